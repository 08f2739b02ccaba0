/*
 * Covers posting a job from the form. A paid provider's post is stored and then found by a
 * seeker's category search. Without a package the submit is refused, and a draft saved after that
 * refusal still has one question. The form's checks are walked field by field, and at most three
 * locations are accepted. Form filling and location picking come from ProviderSteps, which waits
 * for each dependent spinner to load before going on.
 */
package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.fragments.Search;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;


public class PostJobTest extends ProviderSteps {
    @Test
    public void jobIsPostedWithAPackageCountedDownAndFoundBySeekers() throws Exception {
        DrawerMenu lPaid = buyPackage(provider());
        fillJob(lPaid, "Van Driver");
        click(lPaid, R.id.btnSubmit);
        toast("Job posted successfully");
        // One post is taken from the bought package, leaving 4 in the stored preference.
        assertEquals(4, SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT));
        JsonObject lJob = server.store.find("jobs", "designation", "Van Driver");
        // fillJob adds the location through location(pMenu, 1, 1), stored as the single city id 1.
        assertEquals("[1]", lJob.get("jobLocation").toString());
        assertEquals("1", lJob.get("jobStatus").getAsString());
        assertEquals("1", provider.get("postingsUsed").getAsString());
        // a seeker's search by its category finds it beside the two seeded jobs
        addUser("2", "", "9811133344", "secret1");
        menu(lPaid, "Log Out");
        DrawerMenu lSeeker = signIn(follow(lPaid, SignInSignUpActivity.class), "9811133344", "secret1", false);
        shadowOf(lSeeker).clickMenuItem(R.id.action_search);
        waitUntil(() -> shown(lSeeker, R.id.container_body) instanceof Search && ((Spinner) lSeeker.findViewById(R.id.sp_category)).getCount() > 1);
        Spinner lCategory = lSeeker.findViewById(R.id.sp_category);
        lCategory.setSelection(1);
        // setSelection does not call the listener at once, so it is called directly to load the
        // category's search.
        lCategory.getOnItemSelectedListener().onItemSelected(lCategory, null, 1, 1);
        click(lSeeker, R.id.bt_search);
        // The results view may not exist yet, so the null check keeps text() from reading a
        // missing view while waiting.
        waitUntil(() -> "Total Results Found 3".equals(lSeeker.findViewById(R.id.tv_total_results) == null ? null : text(lSeeker, R.id.tv_total_results)));
    }

    @Test
    public void jobIsRefusedWithoutAPackage() {
        DrawerMenu lMenu = provider();
        fillJob(lMenu, "Van Driver");
        click(lMenu, R.id.btnSubmit);
        assertEquals("Please buy a pack", lastToast());
        // No stored job carries the title, so the refused submit sent nothing.
        assertTrue(server.store.table("jobs").stream().noneMatch(j -> "Van Driver".equals(j.get("designation").getAsString())));
    }

    @Test
    public void aDraftSavedAfterTheBuyAPackToastSendsItsQuestionOnce() {
        DrawerMenu lMenu = provider();
        fillJob(lMenu, "Van Driver");
        click(lMenu, R.id.btnSubmit);
        assertEquals("Please buy a pack", lastToast());
        click(lMenu, R.id.btnSaveAsDraft);
        toast("Job saved as draft");
        // The refused submit and then the draft save together leave exactly one question in the
        // stored list.
        assertEquals(1, server.store.find("jobs", "designation", "Van Driver").getAsJsonArray("jobQuestionaireList").size());
    }

    @Test
    public void formChecksEachFieldInTurnAndAllowsThreeLocations() {
        DrawerMenu lMenu = provider();
        drawer(lMenu, "Jobs", "Post New Job");
        View lForm = shown(lMenu, R.id.container_body).getView();
        // Steps, toasts and texts are matched by index: after step i the form is submitted, and
        // the toast names the next field still wrong. For example, step 9 sets max salary 8000
        // below min 9000 and gets maxSalaryShouldBeGreater, and step 10 fixes it, so a location is
        // asked for.
        Runnable[] lSteps = {() -> { }, () -> pick(lForm, R.id.spJobCategory, 1, 0), () -> type(lMenu, R.id.etJobTitleOrDesignation, "Driver"),
                () -> type(lMenu, R.id.etNoOfVacancies, "0"), () -> type(lMenu, R.id.etNoOfVacancies, "2"), () -> type(lMenu, R.id.etJobDescription, "Short."),
                () -> type(lMenu, R.id.etJobDescription, DESCRIPTION), () -> pick(lForm, R.id.spCurrency, 1, 0), () -> type(lMenu, R.id.etMinSalary, "9000"),
                () -> type(lMenu, R.id.etMaxSalary, "8000"), () -> type(lMenu, R.id.etMaxSalary, "12000"), () -> location(lMenu, 1, 1),
                () -> pick(lForm, R.id.spEduQualification, 2, 0), () -> pick(lForm, R.id.spGender, 1, 0), () -> type(lMenu, R.id.etMinExp, "3"),
                () -> type(lMenu, R.id.etMaxExp, "2"), () -> type(lMenu, R.id.etMaxExp, "5"), () -> pick(lForm, R.id.spIndustryType, 4, 0),
                () -> type(lMenu, R.id.etEmail, "hr@build"), () -> type(lMenu, R.id.etEmail, "hr@build.example"), () -> type(lMenu, R.id.etContactPersonName, "123"),
                () -> type(lMenu, R.id.etContactPersonName, "Asha Rao"), () -> type(lMenu, R.id.etContactNo, "98111"), () -> type(lMenu, R.id.etContactNo, "9811122244"),
                () -> click(lMenu, R.id.tvAddMore)};
        int[] lToasts = {R.string.selectJobCategory, R.string.enterJobTitleOrDesignation, 0, 0, R.string.enterJobDescription, R.string.enterJobDescriptionLength,
                R.string.selectCurrency, 0, 0, R.string.maxSalaryShouldBeGreater, R.string.selectAtleastOneLocation, R.string.selectEducationalQualification,
                R.string.selectGender, 0, 0, R.string.maxExpShouldBeGreater, R.string.selectIndustryType, R.string.enterValidEmailId, R.string.enterValidEmailId,
                R.string.enterContactPersonName, R.string.enterContactPersonName, R.string.enter_mobile_no, R.string.WRONG_MOBILE_NUMBER_MESSAGE,
                R.string.addAtleastOneQuestion, R.string.enterQuestion};
        // Read only where lToasts is 0 (steps 2, 3, 7, 8, 13 and 14), so its 15 entries are enough
        // for the 25 steps.
        String[] lTexts = {"", "", "Please enter No. of Vacancies", "No. of Vacancies should be greater than zero", "", "", "", "Please enter Min. Salary",
                "Please enter Max. Salary", "", "", "", "", "Please enter Min. Experience", "Please enter Max. Experience"};
        for (int i = 0; i < lSteps.length; i++) {
            lSteps[i].run();
            click(lMenu, R.id.btnSubmit);
            assertEquals("step " + i, lToasts[i] != 0 ? lMenu.getString(lToasts[i]) : lTexts[i], lastToast());
        }
        // at most three locations
        location(lMenu, 1, 1);
        assertEquals(lMenu.getString(R.string.locationExists), lastToast());
        location(lMenu, 2, 1);
        location(lMenu, 2, 2);
        click(lMenu, R.id.ibAddJobLocation);
        assertEquals(lMenu.getString(R.string.cannotAddMoreThanThree), lastToast());
        // The fourth tap is refused, so the holder keeps the three location views.
        assertEquals(3, ((ViewGroup) lMenu.findViewById(R.id.llAddJobLocationHolder)).getChildCount());
    }
}
