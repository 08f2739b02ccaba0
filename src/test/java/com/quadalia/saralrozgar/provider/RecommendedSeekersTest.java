package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.RecommendedSeekerDetailsFragments;
import com.quadalia.saralrozgar.fragments.RecommendedSeekerFragment;
import com.quadalia.saralrozgar.fragments.RecommendedSeekerJobDetailsFragment;

import org.junit.Test;

public class RecommendedSeekersTest extends ProviderSteps {
    @Test
    public void activeJobsWithTheirMatchingSeekersAndAJobsDetails() {
        JsonObject lJob = job("1", "1", "1", 0);
        job("1", "1", "2", 0);
        for (int i = 0; i < 12; i++)
            seeker("Seeker" + i, "1", "1", "2");
        DrawerMenu lMenu = provider();
        card(lMenu, 3).performClick();
        Fragment lList = shown(lMenu, R.id.container_body);
        assertTrue(lList instanceof RecommendedSeekerFragment);
        waitUntil(() -> rows(lList.getView(), R.id.recycle_view) == 1);
        View lRow = row(lList.getView(), R.id.recycle_view, 0);
        assertTrue(((TextView) lRow.findViewById(R.id.rry_recommendedvalue).findViewById(R.id.tv_recommended)).getText().toString().endsWith("12"));

        // the seekers: a page of ten, then the next one as the end of the list shows
        lRow.findViewById(R.id.rry_recommendedvalue).performClick();
        Fragment lSeekers = shown(lMenu, R.id.container_body);
        assertTrue(lSeekers instanceof RecommendedSeekerDetailsFragments);
        waitUntil(() -> rows(lSeekers.getView(), R.id.recycle_view) == 12);
        assertEquals(12, server.store.table("profileViews").size());

        // a job's details
        dashboard(lMenu);
        card(lMenu, 3).performClick();
        waitUntil(() -> rows(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view) == 1);
        row(shown(lMenu, R.id.container_body).getView(), R.id.recycle_view, 0).performClick();
        assertTrue(shown(lMenu, R.id.container_body) instanceof RecommendedSeekerJobDetailsFragment);
        waitUntil(() -> lJob.get("jobId").getAsString().equals(((RecommendedSeekerJobDetailsFragment) shown(lMenu, R.id.container_body)).getArguments().getString("jobId")));
    }
}
