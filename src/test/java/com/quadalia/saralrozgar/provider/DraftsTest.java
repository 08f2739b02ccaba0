/*
 * Covers the provider's drafts. A job saved as a draft uses no posting, and it is later published
 * from the Recent Job Post drafts tab or deleted there. A second test closes a ticked row of the
 * Manage Job Posting drafts tab. draftsTab() reaches the drafts page by resetting the dashboard,
 * tapping carousel card 2 and moving the tab pager to page 1. The draft rows are the same
 * JsonObjects the store holds, so the server's changes can be read from them directly.
 */
package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.ManageJobPostingDraft;
import com.quadalia.saralrozgar.fragments.RecentJobPostDraftFragment;
import com.quadalia.saralrozgar.fragments.RecentJobPostTabsFragment;

import org.junit.Test;

public class DraftsTest extends ProviderSteps {
    /** Opens the dashboard's "Recent Job Post" card on its drafts tab and answers the tab's view. */
    static View draftsTab(DrawerMenu pMenu) {
        // dashboard() clears the static dashboard object and waits for it to load again, so the
        // card is read with fresh data.
        dashboard(pMenu);
        card(pMenu, 2).performClick();
        Fragment lTabs = shown(pMenu, R.id.container_body);
        assertTrue(lTabs instanceof RecentJobPostTabsFragment);
        ((ViewPager) lTabs.getView().findViewById(R.id.pager)).setCurrentItem(1);
        shown(pMenu, R.id.container_body);
        for (Fragment lPage : lTabs.getChildFragmentManager().getFragments())
            if (lPage instanceof RecentJobPostDraftFragment)
                return lPage.getView();
        throw new AssertionError("no drafts tab");
    }

    @Test
    public void draftIsSavedWithoutAPostingThenPublishedOrDeleted() throws Exception {
        // A package is bought first, so the later submit can use a posting, and lOld is seeded as
        // a second draft.
        DrawerMenu lMenu = buyPackage(provider());
        JsonObject lOld = job("3", "3", "1", 1);
        fillJob(lMenu, "Night Driver");
        click(lMenu, R.id.btnSaveAsDraft);
        toast("Job saved as draft");
        JsonObject lDraft = server.store.find("jobs", "designation", "Night Driver");
        assertEquals("1", lDraft.get("isSaveDraft").getAsString());
        // Saving a draft does not touch the provider's postingsUsed field.
        assertFalse(provider.has("postingsUsed"));

        // publish: the draft's Edit opens the form filled from it; submitting it uses a posting
        View lDrafts = draftsTab(lMenu);
        // Two rows, lOld and the new draft; row 0's Edit must load "Night Driver", so the new
        // draft is listed first.
        waitUntil(() -> rows(lDrafts, R.id.recycle_view) == 2);
        row(lDrafts, R.id.recycle_view, 0).findViewById(R.id.iv_menu).performClick();
        popup(0);
        waitUntil(() -> "Night Driver".equals(text(lMenu, R.id.etJobTitleOrDesignation)));
        // The currency is selected again (row 1) before the form is submitted.
        pick(shown(lMenu, R.id.container_body).getView(), R.id.spCurrency, 1, 0);
        click(lMenu, R.id.btnSubmit);
        toast("Job posted successfully");
        // lDraft is the stored object itself, so the publish is seen as isSaveDraft turning to
        // "0".
        assertEquals("0", lDraft.get("isSaveDraft").getAsString());
        assertEquals("1", provider.get("postingsUsed").getAsString());

        // delete the other draft, selected, through the tabs' overflow
        View lLeft = draftsTab(lMenu);
        waitUntil(() -> rows(lLeft, R.id.recycle_view) == 1);
        row(lLeft, R.id.recycle_view, 0).findViewById(R.id.checkbox).performClick();
        overflow(lMenu);
        popup(0);
        toast("Draft deleted successfully");
        // find answers null once the server has removed the row.
        assertNull(server.store.find("jobs", "jobId", lOld.get("jobId").getAsString()));
    }

    @Test
    public void tickedDraftsOfManageJobPostingAreDeletedThroughItsMenu() {
        JsonObject lFirst = job("3", "3", "1", 1);
        job("2", "2", "1", 1);
        DrawerMenu lMenu = provider();
        drawer(lMenu, "Jobs", "Manage Job Posting");
        Fragment lTabs = shown(lMenu, R.id.container_body);
        ((ViewPager) lTabs.getView().findViewById(R.id.pager)).setCurrentItem(1);
        shown(lMenu, R.id.container_body);
        // The drafts page is picked by type from the children that exist after page 1 was
        // selected.
        View lDrafts = lTabs.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ManageJobPostingDraft).findFirst().get().getView();
        waitUntil(() -> rows(lDrafts, R.id.recycle_view) == 2);
        // Row 1 is ticked, and the status check below shows it is lFirst, the first seeded job.
        row(lDrafts, R.id.recycle_view, 1).findViewById(R.id.checkbox).performClick();
        overflow(lMenu);
        popup(0);
        toast("Job closed successfully");
        // "2" is the jobStatus that the postings list shows as "Close".
        assertEquals("2", lFirst.get("jobStatus").getAsString());
        waitUntil(() -> rows(lDrafts, R.id.recycle_view) == 1);
    }
}
