/*
 * Signs the seeded seeker in and checks the dashboard's profile fields, the drawer header name,
 * the four counters and the profile-completion percentage. It then opens each of the four tiles in
 * turn and pops the back stack after each, so the next tile is on screen again.
 */
package com.quadalia.saralrozgar.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.customControls.HeaderViewHolder;
import com.quadalia.saralrozgar.fragments.AppliedJobsFragment;
import com.quadalia.saralrozgar.fragments.RecommendedJobFragment;
import com.quadalia.saralrozgar.fragments.RecruitersContactedFragment;
import com.quadalia.saralrozgar.fragments.ViewedProfileMainFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class DashboardTest extends SeekerTest {
    @Test
    public void dashboardShowsTheSeekerAndItsCountsAndEachTileOpensItsList() {
        DrawerMenu lMenu = signInSeeker();
        assertEquals("Ravi Kumar", text(lMenu, R.id.tv_user_name));
        assertEquals("9811111111", text(lMenu, R.id.tv_mobile));
        assertEquals("12 Park Road", text(lMenu, R.id.tv_address));
        // The drawer header's name view is a static field, so it can be read without finding the
        // header.
        assertEquals("Ravi Kumar", HeaderViewHolder.mName.getText().toString());
        // two seed Driver jobs, none applied, no views or contacts yet
        assertEquals("2", text(lMenu, R.id.tv_recomd_job_count));
        assertEquals("0", text(lMenu, R.id.tv_applied_job_count));
        assertEquals("0", text(lMenu, R.id.tv_count));
        assertEquals("0", text(lMenu, R.id.tv_recruiter_count));
        // 18 of 20 profile fields (no resume, no photo)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The title is read from the progress view's mTitle field by reflection. 18 of 20 fields
        // gives 90%.
        assertEquals("90%", ReflectionHelpers.getField(lMenu.findViewById(R.id.circularprogressbar2), "mTitle"));
        int[] lTiles = {R.id.ll_recommended, R.id.ll_viewd, R.id.ll_applied, R.id.ll_recruiters};
        // Each class matches the tile at the same index in lTiles.
        Class<?>[] lOpens = {RecommendedJobFragment.class, ViewedProfileMainFragment.class, AppliedJobsFragment.class, RecruitersContactedFragment.class};
        for (int i = 0; i < lTiles.length; i++) {
            click(lMenu, lTiles[i]);
            assertTrue(lOpens[i].isInstance(shown(lMenu, R.id.container_body)));
            // Popping the transaction brings the dashboard back, so the next tile can be found and
            // clicked.
            lMenu.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
