/*
 * Covers the seeker's own job lists, reached from the drawer or the notification action: saved
 * jobs, notified jobs, applied jobs, and matching against recommended jobs. Tests start from a
 * details screen or from seeded store rows, open the list with list() or drawer(), and check both
 * the rows and the server store. frequency() reads the notify frequency that job 11's savedJobs
 * row keeps, which makes that one row shared state for saving, notifying and removing. Row menus
 * are driven with rowMenu(), and the dialog they open is fetched with
 * ShadowDialog.getLatestDialog() and confirmed.
 */
package com.quadalia.saralrozgar.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.AppliedJobDetailsFragment;
import com.quadalia.saralrozgar.fragments.AppliedJobsFragment;
import com.quadalia.saralrozgar.fragments.JobDetailsFragment;
import com.quadalia.saralrozgar.fragments.ManageNotificationFragment;
import com.quadalia.saralrozgar.fragments.ManageNotificationJobDetailsFragment;
import com.quadalia.saralrozgar.fragments.MatchingJobsFragment;
import com.quadalia.saralrozgar.fragments.RecommendedJobFragment;
import com.quadalia.saralrozgar.fragments.SavedJobsFragment;
import com.quadalia.saralrozgar.utilities.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyJobsTest extends JobSteps {
    /**
     * Returns job 11's notify frequency id, or null once its savedJobs row is gone, which is how
     * the removal test detects that the row was deleted.
     */
    String frequency() {
        JsonObject lRow = server.store.find("savedJobs", "jobId", "11");
        return lRow == null ? null : lRow.get("notifyFrequencyId").getAsString();
    }

    /**
     * Clicks radio child pChoice and submits; the stored id is the child index plus one, so child
     * 1 gives "2" and child 2 gives "3" in the test below.
     */
    static void notify(CustomDialog pDialog, int pChoice) {
        ((RadioGroup) pDialog.findViewById(R.id.radio_notify)).getChildAt(pChoice).performClick();
        pDialog.getmBtnNotifySubmit().performClick();
    }

    @Test
    public void aSavedJobIsListedOpenedAndDiscarded() {
        DrawerMenu lMenu = seeker();
        JobDetailsFragment lJob = details(lMenu, 1, 0);
        choose(lMenu, lJob, 0).getBtnRht().performClick();
        waitUntil(() -> "Job saved successfully".equals(lastToast()));
        // Saving the same job again is refused, so the Saved Jobs list below still holds exactly
        // one row.
        choose(lMenu, lJob, 0).getBtnRht().performClick();
        waitUntil(() -> "You have already saved this job".equals(lastToast()));
        View lList = list(lMenu, "My Saral Rozgar", "Saved Jobs", SavedJobsFragment.class, 1);
        // A saved row opens ManageNotificationJobDetailsFragment rather than the search details
        // screen.
        clickRow(lList, R.id.recycle_view, 0);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ManageNotificationJobDetailsFragment && "Driver".equals(text(lMenu, R.id.tv_job_category)));
        // Opening the row replaced the list in the container, so the list is opened again before
        // its row menu is used.
        lList = list(lMenu, "My Saral Rozgar", "Saved Jobs", SavedJobsFragment.class, 1);
        // Item 0 of a saved row's menu asks to discard it, and the confirm dialog is the latest
        // dialog shown.
        rowMenu(lList, R.id.recycle_view, 0, 0);
        ((CustomDialog) ShadowDialog.getLatestDialog()).getBtnRht().performClick();
        // lList is reassigned above, so the lambda needs this effectively final copy.
        View lShown = lList;
        waitUntil(() -> "Job removed successfully".equals(lastToast()) && lShown.findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
        // Discarding deletes the store row itself, not just the list entry.
        assertEquals(0, server.store.table("savedJobs").size());
    }

    @Test
    public void aSavedJobCanBeReportedFromItsDetails() {
        DrawerMenu lMenu = seeker();
        // Saving job 11 first makes it appear under Saved Jobs.
        choose(lMenu, details(lMenu, 1, 0), 0).getBtnRht().performClick();
        waitUntil(() -> "Job saved successfully".equals(lastToast()));
        clickRow(list(lMenu, "My Saral Rozgar", "Saved Jobs", SavedJobsFragment.class, 1), R.id.recycle_view, 0);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ManageNotificationJobDetailsFragment && "Driver".equals(text(lMenu, R.id.tv_job_category)));
        ManageNotificationJobDetailsFragment lJob = (ManageNotificationJobDetailsFragment) shown(lMenu, R.id.container_body);
        // On this screen, menu item 3 opens the report dialog, while on JobDetailsFragment it is
        // notify; reason row 2 is stored as actionValue 3.
        report(choose(lMenu, lJob, 3), 2);
        waitUntil(() -> review("11", "2") != null);
        assertEquals("3", review("11", "2").get("actionValue").getAsString());
    }

    @Test
    public void aNotifiedJobIsListedRetimedOpenedAndRemoved() {
        DrawerMenu lMenu = seeker();
        // Menu item 3 of the search details screen is notify, and radio child 1 stores frequency
        // "2" in job 11's savedJobs row.
        notify(choose(lMenu, details(lMenu, 1, 0), 3), 1);
        waitUntil(() -> "2".equals(frequency()));
        shadowOf(lMenu).clickMenuItem(R.id.action_notification);
        // The notification action bar item lists the one notified job.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ManageNotificationFragment && rows(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view) == 1);
        View lList = shown(lMenu, R.id.container_body).getView();
        // Row menu item 0 changes the frequency; the dialog's child 2 then stores "3".
        rowMenu(lList, R.id.recycle_view, 0, 0);
        notify((CustomDialog) ShadowDialog.getLatestDialog(), 2);
        waitUntil(() -> "3".equals(frequency()));
        clickRow(lList, R.id.recycle_view, 0);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ManageNotificationJobDetailsFragment && "Driver".equals(text(lMenu, R.id.tv_job_category)));
        // Opening the row replaced the list, so the list is reached again through the drawer.
        View lAgain = list(lMenu, "My Saral Rozgar", "Manage Notification", ManageNotificationFragment.class, 1);
        // Row menu item 1 removes the notification, and confirming deletes the savedJobs row, so
        // frequency() turns null.
        rowMenu(lAgain, R.id.recycle_view, 0, 1);
        ((CustomDialog) ShadowDialog.getLatestDialog()).getBtnRht().performClick();
        waitUntil(() -> frequency() == null && lAgain.findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void appliedJobsListTheJobsAppliedToOrShowTheEmptyView() {
        DrawerMenu lMenu = seeker();
        drawer(lMenu, "Jobs", "Applied Jobs");
        // A new seeker has applied to nothing, so only the empty view is shown at first.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof AppliedJobsFragment
                && shown(lMenu, R.id.container_body).getView().findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
        // The application is seeded after the first visit, and reopening the list fetches again
        // and shows it as one row.
        applied(mSeeker.get("id").getAsString(), "12");
        View lList = list(lMenu, "Jobs", "Applied Jobs", AppliedJobsFragment.class, 1);
        clickRow(lList, R.id.recycle_view, 0);
        // Job 12 is the Electrician posting, so its details confirm which row opened.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof AppliedJobDetailsFragment && "Electrician".equals(text(lMenu, R.id.tv_job_category)));
    }

    @Test
    public void matchingJobsMeetTheWholeProfileAndRecommendedJobsItsCategory() {
        // a Driver job in Pune for up to 2 years: the seeker's category only
        job("15", "1", 3, "0", "2", "9000", "11000");
        DrawerMenu lMenu = seeker();
        // The seeker has already applied to job 14.
        applied(mSeeker.get("id").getAsString(), "14");
        // Matching Jobs shows one row, while the category-only Recommended list below shows two,
        // with job 15 as row 1, identified by its Pune address.
        list(lMenu, "Jobs", "Matching Jobs", MatchingJobsFragment.class, 1);
        View lList = list(lMenu, "Jobs", "Recommended Jobs", RecommendedJobFragment.class, 2);
        clickRow(lList, R.id.recycle_view, 1);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof JobDetailsFragment && "Pune".equals(text(lMenu, R.id.tv_address)));
    }
}
