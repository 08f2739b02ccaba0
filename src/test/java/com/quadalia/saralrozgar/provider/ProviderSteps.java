package com.quadalia.saralrozgar.provider;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.account.AccountTest;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;

import org.junit.Before;

/** Steps shared by the provider's tests: a provider, seekers and jobs as earlier use left them, the sign-in, the carousel. */
public abstract class ProviderSteps extends AccountTest {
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
        lJob.add("jobQuestionaireList", new JsonArray());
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

    /** The dashboard carousel's card at the position (0 viewed profiles .. 4 candidate responses). */
    static View card(DrawerMenu pMenu, int pPosition) {
        ViewPager lPager = pMenu.findViewById(R.id.view_pager);
        return (View) lPager.getAdapter().instantiateItem(lPager, pPosition);
    }

    static String count(DrawerMenu pMenu, int pPosition) {
        return ((TextView) card(pMenu, pPosition).findViewById(R.id.tv_count)).getText().toString();
    }
}
