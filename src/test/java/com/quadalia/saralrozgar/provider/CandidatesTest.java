/*
 * Checks the provider's Candidate Response screen. A posted job shows the number of seekers who
 * applied and the number auto-matched to it, and each number opens a candidate list whose ticked
 * rows feed the SMS screen. Tests seed a job and seekers through the ProviderSteps helpers before
 * signing the provider in, then open the screen from the drawer and wait until the job's row is
 * laid out. The store is read at the end to confirm that listing auto-matches records profile
 * views.
 */
package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.CandidateResponseFragment;
import com.quadalia.saralrozgar.fragments.ProviderSMSFragment;

import org.junit.Test;

public class CandidatesTest extends ProviderSteps {
    /**
     * Reads the candidate name shown in one list row.
     */
    static String name(View pRow) {
        return ((TextView) pRow.findViewById(R.id.job_candidate_name)).getText().toString();
    }

    @Test
    public void responsesAndAutoMatchesOfAJobReachTheMessageScreens() {
        JsonObject lJob = job("1", "1", "1", 0);
        JsonObject lAsha = seeker("Asha", "1", "1", "3");
        seeker("Ravi", "1", "1", "2");
        // Three seekers are seeded but the auto-match count is 2, so one of them does not meet the
        // job.
        seeker("Mohan", "1", "2", "2");
        applied(lAsha, lJob);
        DrawerMenu lMenu = provider();
        drawer(lMenu, "Jobs", "Candidate Response");
        waitUntil(() -> shown(lMenu, R.id.container_body).getView() != null && rows(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view) == 1);
        View lPosting = row(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view, 0);
        assertEquals("Response: 1", ((TextView) lPosting.findViewById(R.id.tv_response)).getText().toString());
        assertEquals("Automatch: 2", ((TextView) lPosting.findViewById(R.id.text_view_auto_match)).getText().toString());
        lPosting.findViewById(R.id.tv_response).performClick();
        Fragment lApplied = shown(lMenu, R.id.container_body);
        assertTrue(lApplied instanceof CandidateResponseFragment);
        waitUntil(() -> rows(lApplied.getView(), R.id.recycle_view) == 1);
        assertEquals("Asha", name(row(lApplied.getView(), R.id.recycle_view, 0)));
        // The header tick selects the listed responses, and overflow item 1 then opens the SMS
        // screen with Asha's mobile as the receiver.
        lApplied.getView().findViewById(R.id.checkbox).performClick();
        overflow(lMenu);
        popup(1);
        assertTrue(shown(lMenu, R.id.container_body) instanceof ProviderSMSFragment);
        assertEquals(lAsha.get("mobile").getAsString(), shown(lMenu, R.id.container_body).getArguments().getString("sms_receiver_number"));

        // the auto-matches: the seekers whose profile meets the job, each shown counted as a profile view
        drawer(lMenu, "Jobs", "Candidate Response");
        waitUntil(() -> rows(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view) == 1);
        // Tapping the auto-match count opens the matched list, where Ravi is row 1.
        row(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view, 0).findViewById(R.id.text_view_auto_match).performClick();
        Fragment lMatched = shown(lMenu, R.id.container_body);
        waitUntil(() -> rows(lMatched.getView(), R.id.recycle_view) == 2);
        assertEquals("Ravi", name(row(lMatched.getView(), R.id.recycle_view, 1)));
        // Two rows were listed and two views were stored, so listing the responses earlier added
        // no profile views.
        assertEquals(2, server.store.table("profileViews").size());
    }

    @Test
    public void theHeaderTickOfAJobWithoutResponsesLeavesTheScreenOpen() {
        job("1", "1", "1", 0);
        DrawerMenu lMenu = provider();
        drawer(lMenu, "Jobs", "Candidate Response");
        waitUntil(() -> shown(lMenu, R.id.container_body).getView() != null && rows(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view) == 1);
        row(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view, 0).findViewById(R.id.tv_response).performClick();
        Fragment lApplied = shown(lMenu, R.id.container_body);
        // With no responses to select, the header tick leaves the response screen shown instead of
        // moving on.
        lApplied.getView().findViewById(R.id.checkbox).performClick();
        assertTrue(shown(lMenu, R.id.container_body) instanceof CandidateResponseFragment);
    }
}
