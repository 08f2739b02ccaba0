package com.quadalia.saralrozgar.seeker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.AppTest;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.utilities.Utils;

/** A signed-in seeker on the dashboard, and the drawer's rows. */
public abstract class SeekerTest extends AppTest {
    protected JsonObject seeker;

    /** Stores a seeker with a full profile (Driver in Mumbai, 3 years). */
    protected JsonObject addSeeker() {
        seeker = new JsonObject();
        String[][] lFields = {{"userType", "2"}, {"fullName", "Ravi Kumar"}, {"email", "ravi@mail.example"}, {"mobile", "9811111111"},
                {"password", Utils.convertToMd5("secret1")}, {"tempRegId", "0"}, {"emailVerified", "1"}, {"mobileNumberVerified", "1"},
                {"address", "12 Park Road"}, {"age", "30"}, {"gender", "1"}, {"country", "1"}, {"state", "2"}, {"city", "2"},
                {"pinCode", "400001"}, {"education", "2"}, {"totalExp", "3"}, {"currentState", "2"}, {"currentLocationCity", "2"},
                {"preferredLocation", "2"}, {"industryType", "4"}, {"currentSalary", "15000"}, {"expectedSalary", "20000"},
                {"jobCategoryId", "1"}, {"isOverseas", "0"}, {"userIdType", "3"}, {"userIdNumber", "123412341234"}, {"currentEmployer", "City Movers"}, {"currentDesignation", "Driver"}};
        for (String[] lField : lFields)
            seeker.addProperty(lField[0], lField[1]);
        seeker.addProperty("id", server.store.nextId());
        seeker.addProperty("isReferred", 0);
        server.store.table("users").add(seeker);
        return seeker;
    }

    /** Signs in as the stored seeker (stored now if not yet) and waits for the dashboard's data. */
    protected DrawerMenu signInSeeker() {
        if (seeker == null)
            addSeeker();
        DrawerMenu lMenu = signIn(startApp(), "9811111111", "secret1", false);
        waitUntil(() -> DashBoardFragment.mDashBoardObj != null && "Ravi Kumar".equals(DashBoardFragment.mDashBoardObj.getUserName()));
        return lMenu;
    }

    /** A provider whose company is in the given city. */
    protected JsonObject provider(String pCompany, String pCity) {
        JsonObject lRow = new JsonObject();
        lRow.addProperty("id", server.store.nextId());
        lRow.addProperty("userType", "1");
        lRow.addProperty("companyName", pCompany);
        lRow.addProperty("city", pCity);
        server.store.table("users").add(lRow);
        return lRow;
    }

    /** Lays the screen out at full length and tells whether a view shows the text. */
    public static boolean shows(Activity pActivity, String pText) {
        View lRoot = pActivity.getWindow().getDecorView();
        lRoot.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        lRoot.layout(0, 0, 720, 8000);
        waitUntil(() -> true);
        return find(lRoot, pText) != null;
    }

    /** Taps the drawer row (a heading or a child of an expanded heading) that shows the text. */
    public static void drawerRow(DrawerMenu pMenu, String pText) {
        View lRow = drawerFind(pMenu, pText);
        assertNotNull("no drawer row " + pText, lRow);
        while (!lRow.hasOnClickListeners() && lRow.getId() != R.id.layout_list_header)
            lRow = (View) lRow.getParent();
        assertTrue(lRow.performClick());
        waitUntil(() -> true);
    }

    /** Taps a child row of a drawer heading, expanding the heading first when it is closed. */
    public static void drawerRow(DrawerMenu pMenu, String pGroup, String pText) {
        if (drawerFind(pMenu, pText) == null)
            drawerRow(pMenu, pGroup);
        drawerRow(pMenu, pText);
    }

    static View drawerFind(DrawerMenu pMenu, String pText) {
        pMenu.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        pMenu.mRecyclerView.layout(0, 0, 600, 20000);
        return find(pMenu.mRecyclerView, pText);
    }

    static View find(View pView, String pText) {
        if (pView instanceof TextView && pText.equals(((TextView) pView).getText().toString()))
            return pView;
        if (pView instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
                View lFound = find(((ViewGroup) pView).getChildAt(i), pText);
                if (lFound != null)
                    return lFound;
            }
        return null;
    }
}
