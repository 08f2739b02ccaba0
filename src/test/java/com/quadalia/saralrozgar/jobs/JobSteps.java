package com.quadalia.saralrozgar.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.account.AccountTest;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.JobDetailsFragment;
import com.quadalia.saralrozgar.fragments.Search;
import com.quadalia.saralrozgar.fragments.SearchResultViewPagerFragment;
import com.quadalia.saralrozgar.utilities.CustomDialog;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Steps shared by the seeker's job tests: a signed-in seeker, posted jobs, the search screen, lists and popups. */
public abstract class JobSteps extends AccountTest {
    JsonObject mSeeker;

    /** Signs in a seeker (Driver, 3 years, living in Mumbai, preferring New Delhi or Noida, 12th pass). */
    DrawerMenu seeker() {
        mSeeker = addUser("2", "", "9811122233", "secret1");
        mSeeker.addProperty("totalExp", "3");
        mSeeker.addProperty("currentLocationCity", "2");
        mSeeker.addProperty("preferredLocation", "1|5");
        mSeeker.addProperty("education", "2");
        DrawerMenu lMenu = signIn(startApp(), "9811122233", "secret1", false);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof DashBoardFragment);
        return lMenu;
    }

    /** A job posted as provider/postJob stores it (by the seeded provider). */
    JsonObject job(String pId, String pCategory, int pCity, String pMinExp, String pMaxExp, String pMinSalary, String pMaxSalary) {
        JsonObject lJob = server.store.find("jobs", "jobId", "11").deepCopy();
        lJob.addProperty("jobId", pId);
        lJob.addProperty("jobCategory", pCategory);
        JsonArray lCities = new JsonArray();
        lCities.add(pCity);
        lJob.add("jobLocation", lCities);
        lJob.addProperty("minExp", pMinExp);
        lJob.addProperty("maxExp", pMaxExp);
        lJob.addProperty("minSalary", pMinSalary);
        lJob.addProperty("maxSalary", pMaxSalary);
        server.store.table("jobs").add(lJob);
        return lJob;
    }

    /** An application another seeker made earlier. */
    void applied(String pUserId, String pJobId) {
        JsonObject lRow = new JsonObject();
        lRow.addProperty("applyId", server.store.nextId());
        lRow.addProperty("jobId", pJobId);
        lRow.addProperty("userId", pUserId);
        lRow.addProperty("applyDate", "01-12-2026");
        server.store.table("applications").add(lRow);
    }

    /** Opens the search screen from the action bar and waits for its two lists. */
    static Search search(DrawerMenu pMenu) {
        shadowOf(pMenu).clickMenuItem(R.id.action_search);
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof Search && count(pMenu, R.id.sp_category) > 1 && count(pMenu, R.id.sp_location) > 1);
        return (Search) shown(pMenu, R.id.container_body);
    }

    static int count(Activity pActivity, int pId) {
        AdapterView<?> lView = pActivity.findViewById(pId);
        return lView == null || lView.getAdapter() == null ? 0 : lView.getAdapter().getCount();
    }

    /** Selects a spinner row as the user's pick does. */
    static void pick(Activity pActivity, int pId, int pPosition) {
        AdapterView<?> lSpinner = pActivity.findViewById(pId);
        lSpinner.setSelection(pPosition);
        lSpinner.getOnItemSelectedListener().onItemSelected(lSpinner, null, pPosition, pPosition);
    }

    /** Lays a list out on a phone-sized screen and returns its rows' count. */
    static int rows(View pRoot, int pId) {
        RecyclerView lList = pRoot.findViewById(pId);
        lList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lList.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return lList.getAdapter() == null ? 0 : lList.getAdapter().getItemCount();
    }

    /** Clicks row i of a list laid out by rows(). */
    static void clickRow(View pRoot, int pId, int pRow) {
        rows(pRoot, pId);
        RecyclerView lList = pRoot.findViewById(pId);
        assertTrue(lList.findViewHolderForAdapterPosition(pRow).itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a view under the activity's window shows the text (e.g. a Snackbar). */
    static boolean showing(FragmentActivity pActivity, String pText) {
        return has(pActivity.getWindow().getDecorView(), pText);
    }

    static boolean has(View pView, String pText) {
        if (pView instanceof TextView && pText.equals(((TextView) pView).getText().toString()))
            return true;
        if (pView instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
                if (has(((ViewGroup) pView).getChildAt(i), pText))
                    return true;
        return false;
    }

    /** A private field of an app or stand-in object (the map stand-in keeps its markers to itself). */
    static Object field(Object pObject, String pName) throws Exception {
        Field lField = pObject.getClass().getDeclaredField(pName);
        lField.setAccessible(true);
        return lField.get(pObject);
    }

    /** Searches by category (spinner row) and opens result row pRow's details. */
    static JobDetailsFragment details(DrawerMenu pMenu, int pCategory, int pRow) {
        search(pMenu);
        pick(pMenu, R.id.sp_category, pCategory);
        click(pMenu, R.id.bt_search);
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof SearchResultViewPagerFragment);
        clickRow(shown(pMenu, R.id.container_body).getView(), R.id.recycler_job_search, pRow);
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof JobDetailsFragment && !text(pMenu, R.id.tv_job_category).isEmpty());
        return (JobDetailsFragment) shown(pMenu, R.id.container_body);
    }

    /** Picks item pItem of a job's menu (0 save, 1 share, 2 rate, 3 notify, 4 report) and returns the dialog it opens. */
    static CustomDialog choose(Activity pActivity, AdapterView.OnItemClickListener pScreen, int pItem) {
        // as a user reading the screen: its menu is used once the screen has its report reasons
        waitUntil(() -> {
            try {
                return !((java.util.List<?>) field(pScreen, "mReportModelData")).isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        click(pActivity, R.id.iv_menu);
        pScreen.onItemClick(null, null, pItem, pItem);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog() instanceof CustomDialog ? (CustomDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** Picks reason pRow in the report dialog (pRow < 0 picks none) and submits it. */
    static void report(CustomDialog pDialog, int pRow) {
        View lRoot = pDialog.getWindow().getDecorView();
        assertTrue(rows(lRoot, R.id.list_radio) > 0);
        if (pRow >= 0)
            ((RecyclerView) lRoot.findViewById(R.id.list_radio)).findViewHolderForAdapterPosition(pRow).itemView.findViewById(R.id.radio_button).performClick();
        pDialog.getmBtnReportSubmit().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rates in the rate dialog. */
    static void rate(CustomDialog pDialog, int pStars) {
        ((RatingBar) pDialog.findViewById(R.id.rating_bar)).setRating(pStars);
        pDialog.getBtnSubmit().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's stored review row of a job (action "1" rating, "2" report), or null. */
    JsonObject review(String pJobId, String pAction) {
        for (JsonObject lRow : server.store.table("reviews"))
            if (lRow.get("jobId").getAsString().equals(pJobId) && lRow.get("reviewAction").getAsString().equals(pAction))
                return lRow;
        return null;
    }

    /** Picks item pItem of the menu of list row pRow (the list's adapter handles the menu). */
    static void rowMenu(View pRoot, int pList, int pRow, int pItem) {
        rows(pRoot, pList);
        RecyclerView lList = pRoot.findViewById(pList);
        assertTrue(lList.findViewHolderForAdapterPosition(pRow).itemView.findViewById(R.id.iv_menu).performClick());
        ((AdapterView.OnItemClickListener) lList.getAdapter()).onItemClick(null, null, pItem, pItem);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a drawer list and waits for the screen and its rows. */
    static View list(DrawerMenu pMenu, String pGroup, String pChild, Class<?> pScreen, int pRows) {
        drawer(pMenu, pGroup, pChild);
        waitUntil(() -> pScreen.isInstance(shown(pMenu, R.id.container_body)) && rows(shown(pMenu, R.id.container_body).getView(), R.id.recycle_view) == pRows);
        return shown(pMenu, R.id.container_body).getView();
    }
}
