/*
 * Drives a signed-in seeker through one job's details screen against the seeded server store. Each
 * test makes a seeker with seeker(), reaches a job with details() (category spinner row 1, then a
 * result row) and acts through the job menu with choose(), rate() and report(). Outcomes are
 * checked on screen through text() and lastToast(), and in the store through review() rows keyed
 * by job id and action. Steps that wait on a server reply poll with waitUntil. The apply helper
 * first seeds another user's applications so that the congratulations screen has jobs to list.
 */
package com.quadalia.saralrozgar.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.CongratulationsActivity;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.PeopleAlsoAppliedJobDetailsActivity;
import com.quadalia.saralrozgar.fragments.JobDetailsFragment;
import com.quadalia.saralrozgar.utilities.CustomDialog;

import org.junit.Test;

public class JobDetailsTest extends JobSteps {
    @Test
    public void aResultRowOpensTheJobsDetails() {
        DrawerMenu lMenu = seeker();
        // Category row 1 with result row 0 is job 11, the Driver posting in New Delhi and Noida,
        // as the report test below confirms through review("11", ...).
        details(lMenu, 1, 0);
        assertEquals("Driver", text(lMenu, R.id.tv_job_category));
        assertEquals("Seed Logistics", text(lMenu, R.id.tv_comp_name));
        assertEquals("New Delhi, Noida", text(lMenu, R.id.tv_address));
        assertEquals("12th Pass", text(lMenu, R.id.tv_education_desc));
        assertEquals("3", text(lMenu, R.id.tv_vacancy_desc));
        // Only the leading figure and its space are fixed, so any text after the minimum salary
        // does not break the check.
        assertTrue(text(lMenu, R.id.tv_salary_desc).startsWith("12000 "));
        assertEquals("Drive the delivery van on city routes.", text(lMenu, R.id.tv_brif_desc_content));
    }

    /** Another seeker applied to jobs 11 and 12; the seeker applies to 11 from its details. */
    CongratulationsActivity applyWhereOthersApplied(DrawerMenu pMenu) {
        // User 900 stands for the other applicant, and its application to job 12 is what the
        // congratulations screen offers after the seeker applies to 11.
        applied("900", "11");
        applied("900", "12");
        details(pMenu, 1, 0);
        click(pMenu, R.id.btn_apply_job);
        return follow(pMenu, CongratulationsActivity.class);
    }

    @Test
    public void applyingShowsWhoElseAppliedAndTheJobsTheyAppliedTo() {
        DrawerMenu lMenu = seeker();
        CongratulationsActivity lDone = applyWhereOthersApplied(lMenu);
        // Row 1 of this list is job 12, the Electrician posting, as the click below shows.
        assertEquals(2, rows(lDone.getWindow().getDecorView(), R.id.recycle_view));
        // One other applicant, user 900, and the seeker's own application is not counted.
        assertEquals("1", text(lDone, R.id.tv_applied_people));
        // category, city, experience and education all meet the job
        assertEquals("100", text(lDone, R.id.profile_close_percentage));
        clickRow(lDone.getWindow().getDecorView(), R.id.recycle_view, 1);
        PeopleAlsoAppliedJobDetailsActivity lOther = follow(lDone, PeopleAlsoAppliedJobDetailsActivity.class);
        waitUntil(() -> "Electrician".equals(text(lOther, R.id.tv_job_category)));
        // applying again to the first job gives the server's message
        details(lMenu, 1, 0);
        click(lMenu, R.id.btn_apply_job);
        waitUntil(() -> "You have already applied for this job".equals(lastToast()));
    }

    @Test
    public void aJobOthersAppliedToCanBeSavedRatedReportedAndAppliedTo() {
        CongratulationsActivity lDone = applyWhereOthersApplied(seeker());
        clickRow(lDone.getWindow().getDecorView(), R.id.recycle_view, 1);
        PeopleAlsoAppliedJobDetailsActivity lJob = follow(lDone, PeopleAlsoAppliedJobDetailsActivity.class);
        waitUntil(() -> "Electrician".equals(text(lJob, R.id.tv_job_category)));
        // Menu item 0 opens the save dialog, and getBtnRht confirms it.
        choose(lJob, lJob, 0).getBtnRht().performClick();
        waitUntil(() -> "Job saved successfully".equals(lastToast()));
        rate(choose(lJob, lJob, 2), 4);
        // The rating is stored as a reviews row for job 12 with action 1 and the star count as
        // actionValue.
        waitUntil(() -> review("12", "1") != null);
        assertEquals("4", review("12", "1").get("actionValue").getAsString());
        CustomDialog lReport = choose(lJob, lJob, 4);
        // Submitting with no reason only gives a prompt, and the same dialog stays open for the
        // real submit below.
        report(lReport, -1);
        assertEquals("Please select any one", lastToast());
        // Reason row 1 is stored as actionValue 2, so the value is the row position plus one; row
        // 0 gives 1 in the last test and row 2 gives 3 in MyJobsTest.
        report(lReport, 1);
        waitUntil(() -> review("12", "2") != null);
        assertEquals("2", review("12", "2").get("actionValue").getAsString());
        // Job 12 can still be applied to from this screen, and doing so opens a new
        // congratulations screen.
        click(lJob, R.id.btn_apply_job);
        follow(lJob, CongratulationsActivity.class);
    }

    @Test
    public void theRatingIsKeptAndShownNextTime() {
        DrawerMenu lMenu = seeker();
        JobDetailsFragment lJob = details(lMenu, 1, 1);
        // Result row 1 is rated with three stars through menu item 2.
        rate(choose(lMenu, lJob, 2), 3);
        waitUntil(() -> "Thank you for rating this job".equals(lastToast()));
        // Going back and opening the same row builds a new details screen, and its rate dialog
        // starts at the 3 stars given before.
        lMenu.onBackPressed();
        lJob = details(lMenu, 1, 1);
        CustomDialog lDialog = choose(lMenu, lJob, 2);
        // A delta of 0 demands an exact match, which works here because 3 is exactly representable
        // as a float.
        assertEquals(3f, ((RatingBar) lDialog.findViewById(R.id.rating_bar)).getRating(), 0f);
    }

    @Test
    public void aJobIsReportedWithAReasonAndSharedWithItsText() {
        DrawerMenu lMenu = seeker();
        JobDetailsFragment lJob = details(lMenu, 1, 0);
        CustomDialog lReport = choose(lMenu, lJob, 4);
        // With no reason picked, no action-2 review row exists yet for job 11.
        report(lReport, -1);
        assertNull(review("11", "2"));
        report(lReport, 0);
        waitUntil(() -> "Thank you, this job has been reported".equals(lastToast()));
        assertEquals("1", review("11", "2").get("actionValue").getAsString());
        // Menu item 1 shares the job, which starts a chooser instead of opening a dialog, so its
        // return value is ignored.
        choose(lMenu, lJob, 1);
        Intent lChooser = shadowOf(lMenu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, lChooser.getAction());
        Intent lShare = lChooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Seed Logistics", lShare.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text joins the category and the locations with a newline and the word "for", as
        // built for job 11.
        assertTrue(lShare.getStringExtra(Intent.EXTRA_TEXT).contains("Driver\n for New Delhi, Noida Location"));
    }
}
