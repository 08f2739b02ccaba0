package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.account.AccountTest;
import com.quadalia.saralrozgar.activities.BuyPackageActivity;
import com.quadalia.saralrozgar.activities.CAPaymentScreen;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.stubserver.StubServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Steps shared by the provider's tests: a provider, seekers and jobs as earlier use left them, the sign-in, the carousel. */
public abstract class ProviderSteps extends AccountTest {
    static final String DESCRIPTION = new String(new char[20]).replace("\0", "Drive vans. ");
    JsonObject provider;

    /** A provider with a finished company profile. */
    @Before
    public void addProvider() {
        provider = addUser("1", "hr@build.example", "9811122244", "secret2");
        provider.addProperty("companyName", "Build Works");
        provider.addProperty("designation", "HR Head");
        provider.addProperty("address", "12 Ring Road");
        provider.addProperty("country", "1");
        provider.addProperty("state", "1");
        provider.addProperty("city", "1");
        provider.addProperty("companyIndustry", 1);
        provider.addProperty("isIndian", 1);
        provider.addProperty("indiaType", 2);
        provider.addProperty("companyProfile", "We build roads.");
    }

    /** Signs the provider in and waits for the dashboard's data. */
    DrawerMenu provider() {
        DrawerMenu lMenu = signIn(startApp(), "hr@build.example", "secret2", false);
        waitUntil(() -> DashBoardFragment.mDashBoardObj != null && "Build Works".equals(DashBoardFragment.mDashBoardObj.getCompanyName()));
        return lMenu;
    }

    /** A seeker with a finished profile: category, current city, years of experience. */
    JsonObject seeker(String pName, String pCategory, String pCity, String pExp) {
        JsonObject lRow = addUser("2", pName.toLowerCase() + "@mail.example", "98" + server.store.nextId() + "00000", "pw");
        lRow.addProperty("fullName", pName);
        lRow.addProperty("jobCategoryId", pCategory);
        lRow.addProperty("currentLocationCity", pCity);
        lRow.addProperty("totalExp", pExp);
        lRow.addProperty("education", "2");
        return lRow;
    }

    /** A job of the provider's, as provider/postJob stores it. */
    JsonObject job(String pCategory, String pCity, String pStatus, int pDraft) {
        JsonObject lJob = new JsonObject();
        lJob.addProperty("jobId", server.store.nextId());
        lJob.addProperty("providerId", provider.get("id").getAsString());
        lJob.addProperty("designation", "Driver");
        lJob.addProperty("jobCategory", pCategory);
        lJob.addProperty("minExp", "1");
        lJob.addProperty("maxExp", "5");
        lJob.addProperty("minSalary", "9000");
        lJob.addProperty("maxSalary", "12000");
        JsonArray lCities = new JsonArray();
        lCities.add(Integer.parseInt(pCity));
        lJob.add("jobLocation", lCities);
        lJob.addProperty("industry", "4");
        lJob.addProperty("qualification", "2");
        lJob.addProperty("gender", "1");
        lJob.addProperty("vacancy", "2");
        lJob.addProperty("jobDesc", DESCRIPTION);
        lJob.addProperty("contactName", "Asha Rao");
        lJob.addProperty("contactNumber", "9811122244");
        lJob.addProperty("contactEmail", "hr@build.example");
        JsonObject lQuestion = new JsonObject();
        lQuestion.addProperty("questionText", "Do you hold a driving licence?");
        lQuestion.addProperty("answerOption", "Yes");
        lQuestion.addProperty("id", "1");
        JsonArray lQuestions = new JsonArray();
        lQuestions.add(lQuestion);
        lJob.add("jobQuestionaireList", lQuestions);
        lJob.addProperty("isSaveDraft", pDraft);
        lJob.addProperty("jobStatus", pStatus);
        lJob.addProperty("jobPostDate", "01-12-2026");
        server.store.table("jobs").add(lJob);
        return lJob;
    }

    void applied(JsonObject pSeeker, JsonObject pJob) {
        JsonObject lRow = new JsonObject();
        lRow.addProperty("applyId", server.store.nextId());
        lRow.addProperty("jobId", pJob.get("jobId").getAsString());
        lRow.addProperty("userId", pSeeker.get("id").getAsString());
        lRow.addProperty("applyDate", "02-12-2026");
        server.store.table("applications").add(lRow);
    }

    /** Buys the first package shown with the gateway stand-in switched to paid, and waits for the dashboard's new data. */
    DrawerMenu buyPackage(DrawerMenu pMenu) throws Exception {
        StubServer.paid = true;
        drawer(pMenu, "My Saral Rozgar", "Buy Package");
        BuyPackageActivity lBuy = follow(pMenu, BuyPackageActivity.class);
        waitUntil(() -> lBuy.findViewById(R.id.checkbox) != null);
        ((CheckBox) lBuy.findViewById(R.id.checkbox)).setChecked(true);
        click(lBuy, R.id.buy_package_fragment_select_Fragment);
        CAPaymentScreen lPay = follow(lBuy, CAPaymentScreen.class);
        answerGateway(lPay);
        waitUntil(() -> lPay.findViewById(R.id.btn_ok) != null);
        click(lPay, R.id.btn_ok);
        DrawerMenu lMenu = follow(lPay, DrawerMenu.class);
        waitUntil(() -> "1".equals(DashBoardFragment.mDashBoardObj.getUserStatus()));
        return lMenu;
    }

    /** Picks a spinner's row and waits for the next spinner's list to load (pNext 0: none). */
    static void pick(View pRoot, int pSpinner, int pPosition, int pNext) {
        Spinner lSpinner = pRoot.findViewById(pSpinner);
        waitUntil(() -> lSpinner.getAdapter().getCount() > pPosition);
        lSpinner.setSelection(pPosition);
        // the screen is drawn (its spinners tell their listeners again) and the next list is loaded
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (pNext != 0)
                waitUntil(() -> ((Spinner) pRoot.findViewById(pNext)).getAdapter().getCount() > 1);
        }
    }

    /** Adds a job location through the add-location dialog: the state and city rows of India. */
    static void location(DrawerMenu pMenu, int pState, int pCity) {
        inTurn(() -> {
            click(pMenu, R.id.ibAddJobLocation);
            View lDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            int[] lIds = {R.id.spCountry, R.id.spState, R.id.spCity, 0}, lRows = {1, pState, pCity};
            // redrawing the dialog may tell a spinner again: pick until they stay
            for (int lTry = 0; lTry < 5 && !picked(lDialog, lIds, lRows); lTry++)
                for (int i = 0; i < 3; i++)
                    pick(lDialog, lIds[i], lRows[i], lIds[i + 1]);
            lDialog.findViewById(R.id.btnLocSubmit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
    }

    static boolean picked(View pDialog, int[] pIds, int[] pRows) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (int i = 0; i < 3; i++)
            if (((Spinner) pDialog.findViewById(pIds[i])).getSelectedItemPosition() != pRows[i])
                return false;
        return true;
    }

    /** Opens "Jobs" > "Post New Job" and fills the form as a valid job with one location and one question. */
    static void fillJob(DrawerMenu pMenu, String pTitle) {
        drawer(pMenu, "Jobs", "Post New Job");
        View lForm = shown(pMenu, R.id.container_body).getView();
        pick(lForm, R.id.spJobCategory, 1, 0);
        type(pMenu, R.id.etJobTitleOrDesignation, pTitle);
        type(pMenu, R.id.etNoOfVacancies, "2");
        type(pMenu, R.id.etJobDescription, DESCRIPTION);
        pick(lForm, R.id.spCurrency, 1, 0);
        type(pMenu, R.id.etMinSalary, "9000");
        type(pMenu, R.id.etMaxSalary, "12000");
        location(pMenu, 1, 1);
        pick(lForm, R.id.spEduQualification, 2, 0);
        pick(lForm, R.id.spGender, 1, 0);
        type(pMenu, R.id.etMinExp, "1");
        type(pMenu, R.id.etMaxExp, "5");
        pick(lForm, R.id.spIndustryType, 4, 0);
        type(pMenu, R.id.etEmail, "hr@build.example");
        type(pMenu, R.id.etContactPersonName, "Asha Rao");
        type(pMenu, R.id.etContactNo, "9811122244");
        click(pMenu, R.id.tvAddMore);
        ViewGroup lQuestion = (ViewGroup) ((ViewGroup) pMenu.findViewById(R.id.llAddViewForQuestions)).getChildAt(0);
        ((EditText) lQuestion.getChildAt(1)).setText("Do you hold a driving licence?");
    }

    /** Waits for the toast with the text (and tells the last one shown if it does not come). */
    static void toast(String pText) {
        try {
            waitUntil(() -> pText.equals(lastToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + pText + "\", last: " + lastToast());
        }
    }

    /** Lays a list out and answers its rows' count. */
    static int rows(View pRoot, int pId) {
        RecyclerView lList = pRoot.findViewById(pId);
        lList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        lList.layout(0, 0, 480, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        return lList.getAdapter() == null ? 0 : lList.getAdapter().getItemCount();
    }

    /** Row i of a list laid out by rows(). */
    static View row(View pRoot, int pId, int pRow) {
        rows(pRoot, pId);
        return ((RecyclerView) pRoot.findViewById(pId)).findViewHolderForAdapterPosition(pRow).itemView;
    }

    /** Clicks the screen's overflow button: its own, or the action bar's (the manage postings tabs). */
    static void overflow(DrawerMenu pMenu) {
        shadowOf(Looper.getMainLooper()).idle();
        View lOwn = pMenu.findViewById(R.id.imgview_over_flow);
        if (lOwn == null || !lOwn.isShown())
            lOwn = ((Toolbar) pMenu.findViewById(R.id.toolBar)).getMenu().findItem(R.id.action_overflow).getActionView();
        assertTrue(lOwn.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks row i of the pop-up menu shown last. */
    static void popup(int pPosition) {
        ListView lList = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        lList.performItemClick(null, pPosition, pPosition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes back to the dashboard through the drawer and waits for its data. */
    static void dashboard(DrawerMenu pMenu) {
        DashBoardFragment.mDashBoardObj = null;
        menu(pMenu, "Dash Board");
        waitUntil(() -> DashBoardFragment.mDashBoardObj != null && DashBoardFragment.mDashBoardObj.getCompanyName() != null);
    }

    /** The dashboard carousel's card at the position (0 viewed profiles .. 4 candidate responses). */
    static View card(DrawerMenu pMenu, int pPosition) {
        ViewPager lPager = pMenu.findViewById(R.id.view_pager);
        return (View) lPager.getAdapter().instantiateItem(lPager, pPosition);
    }

    static String count(DrawerMenu pMenu, int pPosition) {
        return ((TextView) card(pMenu, pPosition).findViewById(R.id.tv_count)).getText().toString();
    }
}
