package com.quadalia.saralrozgar.candidates;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.account.AccountTest;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.SavedSearchFragment;
import com.quadalia.saralrozgar.fragments.SearchResult;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the candidate tests: a provider with a finished profile, seekers, the drawer's children. */
public abstract class CandidateSteps extends AccountTest {
    JsonObject provider;

    @Before
    public void addProvider() {
        provider = addUser("1", "hr@build.example", "9811122244", "secret2");
        provider.addProperty("fullName", "Build Works HR");
        provider.addProperty("companyName", "Build Works");
    }

    DrawerMenu provider() {
        DrawerMenu lMenu = signIn(startApp(), "hr@build.example", "secret2", false);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof DashBoardFragment);
        return lMenu;
    }

    /** A seeker with a finished profile: category, current city, years of experience, expected salary. */
    JsonObject seeker(String pName, String pCategory, String pCity, String pExp, String pSalary) {
        JsonObject lRow = addUser("2", pName.toLowerCase() + "@mail.example", "97" + server.store.nextId() + "00000", "pw");
        lRow.addProperty("fullName", pName);
        lRow.addProperty("jobCategoryId", pCategory);
        lRow.addProperty("currentLocationCity", pCity);
        lRow.addProperty("totalExp", pExp);
        lRow.addProperty("expectedSalary", pSalary);
        lRow.addProperty("education", "2");
        return lRow;
    }

    /** Lays a list out on a phone-sized screen and returns its rows' count. */
    static int rows(RecyclerView pList) {
        pList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        pList.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        return pList.getAdapter() == null ? 0 : pList.getAdapter().getItemCount();
    }

    static void pick(AdapterView<?> pSpinner, int pPosition) {
        pSpinner.setSelection(pPosition);
        pSpinner.getOnItemSelectedListener().onItemSelected(pSpinner, null, pPosition, pPosition);
    }

    /** A saved search of the provider's, as provider/savedSearch stores it. */
    JsonObject savedSearch(String pName, String pCategory) {
        JsonObject lRow = new JsonObject();
        lRow.addProperty("id", server.store.nextId());
        lRow.addProperty("userId", provider.get("id").getAsString());
        lRow.addProperty("searchName", pName);
        lRow.addProperty("searchDesc", "Drivers in town");
        lRow.addProperty("jobCategories", pCategory);
        lRow.addProperty("addedOn", "01-12-2026");
        server.store.table("savedSearches").add(lRow);
        return lRow;
    }

    /** Picks a row of the list popup shown last (the overflow menus). */
    static void popup(int pPosition) {
        ListView lList = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        lList.performItemClick(null, pPosition, pPosition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Touches a view that acts on touches (the folder and template dialogs' buttons). */
    static void touch(View pView, int pAction) {
        pView.dispatchTouchEvent(MotionEvent.obtain(0, 0, pAction, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the only saved search from the drawer and returns its results screen. */
    static SearchResult run(DrawerMenu pMenu) {
        drawer(pMenu, "Jobs", "Saved Search");
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof SavedSearchFragment && rows(pMenu.findViewById(R.id.recycle_view)) == 1);
        RecyclerView lList = pMenu.findViewById(R.id.recycle_view);
        lList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_outer).performClick();
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof SearchResult);
        return (SearchResult) shown(pMenu, R.id.container_body);
    }

    /** Picks an entry of the saved search results' header menu (0 e-mail, 1 SMS, 2 save, 3 folder). */
    static void action(DrawerMenu pMenu, int pPosition) {
        click(pMenu, R.id.imgview_over_flow);
        popup(pPosition);
    }
}
