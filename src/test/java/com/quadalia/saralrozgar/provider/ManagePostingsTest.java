/*
 * Walks one active posting through the Manage Job Posting list. It is shared, edited with its
 * location list, refreshed and closed, while a seeded closed job stays unchanged. Jobs are seeded
 * in the server's store and read back from the same objects after each server reply. Each action
 * uses the row's menu or the screen's overflow and ends with the toast.
 */
package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;

import org.junit.Test;

public class ManagePostingsTest extends ProviderSteps {
    /**
     * Reads the status label of a postings row.
     */
    static String status(View pRow) {
        return ((TextView) pRow.findViewById(R.id.job_status)).getText().toString();
    }

    @Test
    public void postingsShowTheirStatusAndAreEditedWithTheirPlacesListedThenClosed() throws Exception {
        // Seeded before the package is bought with status "2", so it lists as closed; lJob below
        // is active, category 1, city 5.
        JsonObject lClosed = job("2", "2", "2", 0);
        DrawerMenu lMenu = buyPackage(provider());
        JsonObject lJob = job("1", "5", "1", 0);
        drawer(lMenu, "Jobs", "Manage Job Posting");
        View lList = shown(lMenu, R.id.container_body).getView();
        waitUntil(() -> rows(lList, R.id.recycle_view) == 2);
        // The closed job is row 1 and the active job row 0, which the later row indexes rely on.
        assertEquals("Close", status(row(lList, R.id.recycle_view, 1)));
        View lActive = row(lList, R.id.recycle_view, 0);
        assertEquals("Active", status(lActive));

        // share: the chooser with the posting's id as its text
        lActive.findViewById(R.id.iv_menu).performClick();
        popup(0);
        Intent lShare = shadowOf(lMenu).getNextStartedActivity();
        // Sharing starts a chooser, and the posting's id is the text of the intent wrapped inside
        // it under EXTRA_INTENT.
        assertEquals(lJob.get("jobId").getAsString(), ((Intent) lShare.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // edit: the form filled from the job, its place listed (so not added again), one more place stored after it
        lActive.findViewById(R.id.iv_menu).performClick();
        popup(2);
        waitUntil(() -> "Driver".equals(text(lMenu, R.id.etJobTitleOrDesignation)));
        assertEquals(lJob.get("jobId").getAsString(), text(lMenu, R.id.tvJobId));
        type(lMenu, R.id.etNoOfVacancies, "7");
        pick(shown(lMenu, R.id.container_body).getView(), R.id.spCurrency, 1, 0);
        // State row 3, city row 2 is refused with locationExists, so the form already lists the
        // job's stored city.
        location(lMenu, 3, 2);
        assertEquals(lMenu.getString(R.string.locationExists), lastToast());
        location(lMenu, 1, 1);
        click(lMenu, R.id.btnSubmit);
        toast("Job updated successfully");
        assertEquals("7", lJob.get("vacancy").getAsString());
        // The job keeps its first city and gains the new one, and the regex accepts either order
        // of the two.
        assertTrue(lJob.get("jobLocation").toString().matches("\\[5,1]|\\[1,5]"));
        assertEquals("1", lJob.get("jobCategory").getAsString());

        // refresh the selected active job: it uses a posting; then close it; a closed one is not refreshed
        drawer(lMenu, "Jobs", "Manage Job Posting");
        View lAgain = shown(lMenu, R.id.container_body).getView();
        waitUntil(() -> rows(lAgain, R.id.recycle_view) == 2);
        // Reloading the list sets a new adapter, so the old one is kept to wait for the change
        // after the refresh.
        Object lBefore = ((RecyclerView) lAgain.findViewById(R.id.recycle_view)).getAdapter();
        row(lAgain, R.id.recycle_view, 0).findViewById(R.id.checkbox).performClick();
        overflow(lMenu);
        popup(0);
        toast("Job refreshed successfully");
        // Only the refresh used a posting; the edit did not.
        assertEquals("1", provider.get("postingsUsed").getAsString());
        waitUntil(() -> ((RecyclerView) lAgain.findViewById(R.id.recycle_view)).getAdapter() != lBefore);
        row(lAgain, R.id.recycle_view, 0).findViewById(R.id.checkbox).performClick();
        overflow(lMenu);
        popup(1);
        toast("Job closed successfully");
        assertEquals("2", lJob.get("jobStatus").getAsString());
        // After closing, both rows read "Close", so neither can be refreshed.
        waitUntil(() -> "Close".equals(status(row(lAgain, R.id.recycle_view, 0))) && "Close".equals(status(row(lAgain, R.id.recycle_view, 1))));
        row(lAgain, R.id.recycle_view, 1).findViewById(R.id.checkbox).performClick();
        overflow(lMenu);
        popup(0);
        // The refusal comes as a toast, and the seeded closed job keeps status "2".
        assertEquals("You can only refresh Active Jobs", lastToast());
        assertEquals("2", lClosed.get("jobStatus").getAsString());
    }
}
