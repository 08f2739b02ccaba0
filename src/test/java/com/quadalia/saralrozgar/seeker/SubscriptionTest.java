/*
 * Checks that once a seeker has been credited with the first seeded package, the Subscription
 * History screen shows today as the issue date and thirty days later as the validity date, and
 * that its update button starts BuyPackageActivity.
 */
package com.quadalia.saralrozgar.seeker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.BuyPackageActivity;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.SubscriptionHistoryFragment;
import com.quadalia.saralrozgar.stubserver.PackageCalls;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SubscriptionTest extends SeekerTest {
    @Test
    public void subscriptionHistoryShowsTheBoughtPackagesDatesAndItsButtonOpensThePackages() {
        addSeeker();
        // as a paid order of the 30-day package left it
        PackageCalls.credit(server, seeker, server.store.seed("packages").get(0).getAsJsonObject());
        DrawerMenu lMenu = signInSeeker();
        drawerRow(lMenu, "My Saral Rozgar", "Subscription History");
        // Polls until the history fragment fills the container, so the date fields below are read
        // from that screen.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof SubscriptionHistoryFragment);
        // Locale.ENGLISH fixes the month abbreviations whatever the device locale is.
        SimpleDateFormat lShown = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        Calendar lDay = Calendar.getInstance();
        assertEquals(lShown.format(lDay.getTime()), text(lMenu, R.id.txtIssuDate));
        lDay.add(Calendar.DAY_OF_MONTH, 30);
        assertEquals(lShown.format(lDay.getTime()), text(lMenu, R.id.txtValidDate));
        click(lMenu, R.id.btn_shUpdate);
        assertEquals(BuyPackageActivity.class.getName(), shadowOf(lMenu).getNextStartedActivity().getComponent().getClassName());
    }
}
