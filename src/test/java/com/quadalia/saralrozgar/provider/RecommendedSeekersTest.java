/*
 * Drives the provider's recommended-seekers screens against the stub server's store: the
 * recommended list, a job's paged list of matching seekers, and the job details screen with its
 * popup menu. Jobs and seekers are seeded first, then each step opens a screen through the drawer
 * menu and waits for its data. Later steps re-read the fragment shown in R.id.container_body,
 * because every navigation replaces it. The menu actions change the store in place, so the
 * assertions read counters and job fields straight from the seeded objects.
 */
package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.PostNewJobFragment;
import com.quadalia.saralrozgar.fragments.RecommendedSeekerDetailsFragments;
import com.quadalia.saralrozgar.fragments.RecommendedSeekerFragment;
import com.quadalia.saralrozgar.fragments.RecommendedSeekerJobDetailsFragment;

import org.junit.Test;

public class RecommendedSeekersTest extends ProviderSteps {
    @Test
    public void activeJobsWithTheirMatchingSeekersAndAJobsDetailsWithItsMenu() throws Exception {
        // The job object is kept because the later assertions read its jobId and jobStatus. The
        // close check therefore relies on the store holding this same object.
        JsonObject lJob = job("1", "1", "1", 0);
        // A second job is stored, yet the list later expects exactly one row, so this job is not
        // expected to appear.
        job("1", "1", "2", 0);
        // Twelve seekers make the recommended count end in 12 and need more than one page of ten
        // in the seeker list.
        for (int i = 0; i < 12; i++)
            seeker("Seeker" + i, "1", "1", "2");
        DrawerMenu lMenu = buyPackage(provider());
        card(lMenu, 3).performClick();
        Fragment lList = shown(lMenu, R.id.container_body);
        assertTrue(lList instanceof RecommendedSeekerFragment);
        // The rows arrive after a server round trip, so the count is polled rather than asserted
        // at once.
        waitUntil(() -> rows(lList.getView(), R.id.recycle_view) == 1);
        View lRow = row(lList.getView(), R.id.recycle_view, 0);
        // Only the end of the text is checked, so any label before the count does not matter.
        assertTrue(((TextView) lRow.findViewById(R.id.rry_recommendedvalue).findViewById(R.id.tv_recommended)).getText().toString().endsWith("12"));

        // the seekers: a page of ten, then the next one as the end of the list shows
        lRow.findViewById(R.id.rry_recommendedvalue).performClick();
        Fragment lSeekers = shown(lMenu, R.id.container_body);
        assertTrue(lSeekers instanceof RecommendedSeekerDetailsFragments);
        waitUntil(() -> rows(lSeekers.getView(), R.id.recycle_view) == 12);
        // Showing all twelve seekers leaves twelve records in the profileViews table, one per
        // seeker row loaded.
        assertEquals(12, server.store.table("profileViews").size());

        // a job's details
        dashboard(lMenu);
        // After the dashboard round trip the list is a new fragment, so it is looked up again
        // through shown instead of reusing lList.
        card(lMenu, 3).performClick();
        waitUntil(() -> rows(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view) == 1);
        row(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view, 0).performClick();
        assertTrue(shown(lMenu, R.id.container_body) instanceof RecommendedSeekerJobDetailsFragment);
        waitUntil(() -> lJob.get("jobId").getAsString().equals(((RecommendedSeekerJobDetailsFragment) shown(lMenu, R.id.container_body)).getArguments().getString("jobId")));

        // its menu: share, refresh (a posting used), close, edit
        waitUntil(() -> "2".equals(text(lMenu, R.id.tv_vacancy_desc)));
        lMenu.findViewById(R.id.iv_menu).performClick();
        // The popup positions are 0 share, 1 refresh, 2 edit and 3 close. Close is run before edit
        // so that the edit form is the last screen left shown.
        popup(0);
        // Sharing starts a chooser, so the actual share intent, with its text, sits inside the
        // chooser's EXTRA_INTENT extra.
        Intent lShare = shadowOf(lMenu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(lShare.getStringExtra(Intent.EXTRA_TEXT).startsWith("Build Works"));
        lMenu.findViewById(R.id.iv_menu).performClick();
        popup(1);
        toast("Job refreshed successfully");
        // One refresh spends one posting, taking the provider's postingsUsed to "1".
        assertEquals("1", provider.get("postingsUsed").getAsString());
        lMenu.findViewById(R.id.iv_menu).performClick();
        popup(3);
        toast("Job closed successfully");
        assertEquals("2", lJob.get("jobStatus").getAsString());
        lMenu.findViewById(R.id.iv_menu).performClick();
        popup(2);
        assertTrue(shown(lMenu, R.id.container_body) instanceof PostNewJobFragment);
        // The edit form is filled from the same job, so its title and job id must match the stored
        // job.
        waitUntil(() -> "Driver".equals(text(lMenu, R.id.etJobTitleOrDesignation)));
        assertEquals(lJob.get("jobId").getAsString(), text(lMenu, R.id.tvJobId));
    }

    @Test
    public void theHeaderTickOfAJobThatNoSeekerMatchesLeavesTheEmptyList() throws Exception {
        // This test stores one job, no seekers and no package, so the seeker list behind the row
        // has nothing to show.
        job("1", "1", "1", 0);
        DrawerMenu lMenu = provider();
        card(lMenu, 3).performClick();
        View lList = shown(lMenu, R.id.container_body).getView();
        waitUntil(() -> rows(lList, R.id.recycle_view) == 1);
        row(lList, R.id.recycle_view, 0).findViewById(R.id.rry_recommendedvalue).performClick();
        View lSeekers = shown(lMenu, R.id.container_body).getView();
        // performClick returns true only when a click listener handled it. The tick must therefore
        // be handled and still leave zero rows.
        assertTrue(lSeekers.findViewById(R.id.checkbox).performClick());
        assertEquals(0, rows(lSeekers, R.id.recycle_view));
    }
}
