/*
 * Checks that the dashboard's carousel cards show counts that fit the rows seeded in the server's
 * store, and that tapping the last three cards opens their screens. Three jobs, two seekers and
 * one application are stored before the provider signs in, so the dashboard loads them on its
 * first fetch. Cards are taken from the pager's adapter through card() in ProviderSteps.
 */
package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.ManageJobPostingViewPagerFragment;
import com.quadalia.saralrozgar.fragments.RecentJobPostTabsFragment;
import com.quadalia.saralrozgar.fragments.RecommendedSeekerFragment;

import org.junit.Test;

public class DashboardTest extends ProviderSteps {
    @Test
    public void cardsCountTheStoredDataAndOpenTheirScreens() {
        // job(category, city, status, draft): this job and the next are published (draft 0), the
        // third is a draft, and only lJob gets an application.
        JsonObject lJob = job("1", "1", "1", 0);
        job("2", "2", "2", 0);
        job("1", "1", "1", 1);
        JsonObject lAsha = seeker("Asha", "1", "1", "3");
        seeker("Ravi", "1", "1", "9");
        applied(lAsha, lJob);
        DrawerMenu lMenu = provider();
        assertEquals("0", count(lMenu, 0));
        assertEquals("0", count(lMenu, 1));
        assertEquals("2", count(lMenu, 2));
        assertEquals("1", count(lMenu, 3));
        // Card 4 is the candidate responses card, and its 1 matches the single applied() row.
        assertEquals("1", count(lMenu, 4));
        View[] lCards = {card(lMenu, 2), card(lMenu, 3), card(lMenu, 4)};
        Class<?>[] lScreens = {RecentJobPostTabsFragment.class, RecommendedSeekerFragment.class, ManageJobPostingViewPagerFragment.class};
        // Cards and screen classes are paired by index, so each click must be handled and must
        // leave the matching fragment in container_body.
        for (int i = 0; i < 3; i++) {
            assertTrue(lCards[i].performClick());
            assertTrue(lScreens[i].isInstance(shown(lMenu, R.id.container_body)));
        }
    }
}
