/*
 * Walks a new seeker through the whole sign-up: the short registration form, then the job list,
 * the personal and professional profile pages, the attachment screen and the dashboard. Spinners
 * are filled through pick, which waits for their lists to load and re-picks if a late list resets
 * them. The stub server's user row is checked at the end. A fresh SplashActivity start must then
 * land straight on the dashboard.
 */
package com.quadalia.saralrozgar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.CreateProfileAttachment;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.activities.SplashActivity;
import com.quadalia.saralrozgar.fragments.CreateProfilePersonalInfoFragment;
import com.quadalia.saralrozgar.fragments.CreateProfileProfessionalInfoFragment;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.SeekerTempRegistrationFragment;
import com.quadalia.saralrozgar.fragments.ShowJobsToSeekerFragment;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SeekerSignUpTest extends AccountTest {
    /** Picks an entry of a spinner once its list has loaded, again if a late list resets it, as a user would. */
    static void pick(Fragment pPage, int pSpinner, int pPosition) {
        Spinner lSpinner = pPage.getView().findViewById(pSpinner);
        // Counts consecutive polls that found the wanted position already selected; it is a
        // one-slot array because the lambda cannot change a local variable.
        int[] lSteady = {0};
        waitUntil(() -> {
            // Until an adapter exists and holds more than pPosition entries, selecting would be
            // out of range, so the poll just keeps waiting.
            if (lSpinner.getAdapter() == null || lSpinner.getAdapter().getCount() <= pPosition)
                return false;
            if (lSpinner.getSelectedItemPosition() != pPosition) {
                // Any poll that finds a different selection, for example after a late list
                // replaced the adapter, picks again and restarts the count.
                lSpinner.setSelection(pPosition);
                lSteady[0] = 0;
            }
            // Finishes only on the 31st consecutive poll with the right selection; a reset on poll
            // 10 means waiting until poll 40.
            return ++lSteady[0] > 30;
        });
    }

    @Test
    public void seekerSignsUpThroughJobsAndProfileToTheDashboard() {
        // SubscriberInfo fields are static and outlive a single test, so the e-mail is cleared
        // before the flow starts.
        SubscriberInfo.userEmail = "";
        // Seeds one open job with category "2" and an empty location array, so that the job list
        // after registration can show a row to tap.
        JsonObject lJob = new JsonObject();
        lJob.addProperty("jobId", "500");
        lJob.addProperty("jobCategory", "2");
        lJob.addProperty("designation", "Site Electrician");
        lJob.addProperty("jobStatus", "1");
        lJob.add("jobLocation", new JsonArray());
        server.store.table("jobs").add(lJob);

        SignInSignUpActivity lActivity = startApp();
        click(lActivity, R.id.button_sign_up_now);
        SeekerTempRegistrationFragment lPage = page(lActivity, SeekerTempRegistrationFragment.class);
        type(lPage, R.id.edittext_name, "Neha Singh");
        type(lPage, R.id.edittext_mobile_number, "9833344455");
        type(lPage, R.id.edittext_password, "secret7");
        type(lPage, R.id.edittext_confirm_password, "secret7");
        ((CheckBox) lPage.getView().findViewById(R.id.checkbox)).setChecked(true);
        pick(lPage, R.id.sp_job_category, 2);
        click(lPage, R.id.button_submit);

        ShowJobsToSeekerFragment lJobs = page(lActivity, ShowJobsToSeekerFragment.class);
        RecyclerView lList = lJobs.getView().findViewById(R.id.job_list_recycler);
        // The list fills asynchronously; tapping its first row leads to the personal profile page
        // awaited next.
        waitUntil(() -> lList.getChildCount() > 0);
        lList.getChildAt(0).performClick();

        CreateProfilePersonalInfoFragment lPersonal = page(lActivity, CreateProfilePersonalInfoFragment.class);
        type(lPersonal, R.id.edittext_create_profile_email_id, "neha@mail.example");
        type(lPersonal, R.id.edittext_create_profile_address, "4 Lake Road");
        pick(lPersonal, R.id.spinner_age, 5);
        pick(lPersonal, R.id.spinner_gender, 2);
        inTurn(() -> {
            pick(lPersonal, R.id.spinner_country, 1);
            pick(lPersonal, R.id.spinner_state, 2);
            pick(lPersonal, R.id.spinner_city, 1);
        });
        click(lPersonal, R.id.button_create_profile_next);

        CreateProfileProfessionalInfoFragment lWork = page(lActivity, CreateProfileProfessionalInfoFragment.class);
        pick(lWork, R.id.spinner_educational_qual, 4);
        pick(lWork, R.id.spinner_total_experience_year, 2);
        inTurn(() -> {
            pick(lWork, R.id.spinner_curr_state, 2);
            pick(lWork, R.id.spinner_curr_location, 1);
        });
        pick(lWork, R.id.spinner_industry_type, 1);
        pick(lWork, R.id.spinner_job_category, 2);
        type(lWork, R.id.spinner_curr_salary, "12000");
        type(lWork, R.id.spinner_expected_salary, "15000");
        click(lWork, R.id.radio_btn_no);
        click(lWork, R.id.textview_prefer_location);
        // The preferred-location tap opens a list dialog; item 1 is chosen and confirmed with the
        // positive button before the form is submitted.
        AlertDialog lDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        lDialog.getListView().performItemClick(null, 1, 1);
        lDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(lWork, R.id.button_submit);

        // Submitting the professional page starts CreateProfileAttachment, which follow picks up
        // as the next screen.
        CreateProfileAttachment lDocuments = follow(lActivity, CreateProfileAttachment.class);
        click(lDocuments, R.id.button_submit);
        // Submitting the attachment screen shows a popup whose left button leads on to DrawerMenu.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_popup_leftbtn).performClick();
        DrawerMenu lDrawer = follow(lDocuments, DrawerMenu.class);
        assertTrue(shown(lDrawer, R.id.container_body) instanceof DashBoardFragment);
        // The stored row is looked up by the typed mobile and must hold tempRegId "0" and the
        // e-mail typed on the personal page.
        JsonObject lRow = server.store.find("users", "mobile", "9833344455");
        assertEquals("0", lRow.get("tempRegId").getAsString());
        assertEquals("neha@mail.example", lRow.get("email").getAsString());

        // the app started again goes straight to the dashboard
        DrawerMenu lAgain = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), DrawerMenu.class);
        assertTrue(shown(lAgain, R.id.container_body) instanceof DashBoardFragment);
        // The header name is polled because it is filled asynchronously.
        waitUntil(() -> "Neha Singh".equals(text(lAgain, R.id.tv_user_name)));
    }
}
