/*
 * Checks a provider's Account History screen. With no package it shows the no-records text; with a
 * package it draws two pie charts, one for profile views and one for job postings. pie renders a
 * chart onto an off-screen canvas and reads back each slice's label and rounded sweep angle
 * through Robolectric's canvas shadow. The second test credits another package while the buy
 * screen is open. It then replays the pause-to-resume lifecycle to show the charts refresh on
 * return.
 */
package com.quadalia.saralrozgar.candidates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.BuyPackageActivity;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.AccountHistoryFragment;
import com.quadalia.saralrozgar.fragments.ProviderAnalyticsFragment;
import com.quadalia.saralrozgar.stubserver.PackageCalls;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

public class AccountHistoryTest extends CandidateSteps {
    @Test
    public void noPackageShowsNoRecordsAndAnalyticsOpensForProviders() {
        DrawerMenu lMenu = provider();
        drawer(lMenu, "My Saral Rozgar", "Account History");
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof AccountHistoryFragment
                && lMenu.findViewById(R.id.tv_no_records).getVisibility() == View.VISIBLE);
        menu(lMenu, "Analytics");
        assertTrue(shown(lMenu, R.id.container_body) instanceof ProviderAnalyticsFragment);
    }

    /** The pie drawn in the holder: each slice's label and its angle, e.g. "Profiles Viewed 1 @7;". */
    static String pie(DrawerMenu pMenu, int pHolder) {
        // The chart is the holder's first child; it is laid out at 400 by 400 so that it has a
        // size before drawing.
        View lPie = ((ViewGroup) pMenu.findViewById(pHolder)).getChildAt(0);
        Canvas lCanvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        lPie.layout(0, 0, 400, 400);
        lPie.draw(lCanvas);
        ShadowCanvas lDrawn = shadowOf(lCanvas);
        StringBuilder lOut = new StringBuilder();
        // The i-th drawn text is paired with the i-th arc, one entry per arc, and the sweep is
        // rounded, so 7.06 degrees prints as 7.
        for (int i = 0; i < lDrawn.getArcPaintHistoryCount(); i++)
            lOut.append(lDrawn.getDrawnTextEvent(i).text).append(" @").append(Math.round(lDrawn.getDrawnArc(i).sweepAngle)).append(';');
        return lOut.toString();
    }

    /** Credits the provider with a seeded package, as a paid purchase does. */
    void credit(int pPackId) {
        // Credits the seeded package whose packid matches; an id not in the seed list credits
        // nothing.
        for (JsonElement lPack : server.store.seed("packages"))
            if (lPack.getAsJsonObject().get("packid").getAsInt() == pPackId)
                PackageCalls.credit(server, provider, lPack.getAsJsonObject());
    }

    @Test
    public void boughtPackageShowsBothPiesWithTheirLabelsAndTheUpdateIsShownOnReturn() {
        credit(31);
        JsonObject lView = new JsonObject();
        // One profileViews row links a new seeker to this provider, which gives the single viewed
        // profile in the first pie.
        lView.addProperty("seekerId", seeker("Asha", "1", "1", "3", "15000").get("id").getAsString());
        lView.addProperty("providerId", provider.get("id").getAsString());
        server.store.table("profileViews").add(lView);
        JsonObject lJob = new JsonObject();
        lJob.addProperty("jobId", server.store.nextId());
        lJob.addProperty("providerId", provider.get("id").getAsString());
        lJob.addProperty("isSaveDraft", 0);
        lJob.addProperty("jobStatus", "1");
        // This job row together with postingsUsed "1" gives the one posted job in the second pie.
        lJob.addProperty("jobPostDate", "01-12-2026");
        server.store.table("jobs").add(lJob);
        provider.addProperty("postingsUsed", "1");
        DrawerMenu lMenu = provider();
        drawer(lMenu, "My Saral Rozgar", "Account History");
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof AccountHistoryFragment
                && ((ViewGroup) lMenu.findViewById(R.id.lin_profileview_bar)).getChildCount() > 0);
        assertEquals(View.GONE, lMenu.findViewById(R.id.tv_no_records).getVisibility());
        // 1 viewed plus 50 remaining make 51: 360 × 1/51 = 7.06, drawn as 7, and 360 × 50/51 =
        // 352.94, drawn as 353.
        assertEquals("Profiles Viewed 1 @7;Profiles Remaining 50 @353;", pie(lMenu, R.id.lin_profileview_bar));
        // 4 remaining and 1 posted of 5 give 360 × 4/5 = 288 and 360 × 1/5 = 72 degrees.
        assertEquals("Remaining Jobs 4 @288;Posted Jobs 1 @72;", pie(lMenu, R.id.lin_profileview_bar_two));
        click(lMenu, R.id.button_update_package);
        follow(lMenu, BuyPackageActivity.class);
        credit(32);
        // The activity is driven by hand from pause through resume, as leaving for
        // BuyPackageActivity and coming back would, so the charts must reload during that cycle.
        Instrumentation lSystem = new Instrumentation();
        lSystem.callActivityOnPause(lMenu);
        lSystem.callActivityOnStop(lMenu);
        lSystem.callActivityOnRestart(lMenu);
        lSystem.callActivityOnStart(lMenu);
        lSystem.callActivityOnResume(lMenu);
        // After package 32, 1 viewed and 350 remaining of 351 give 1.03 and 358.97 degrees,
        // rounded to 1 and 359; polled because the reload is asynchronous.
        waitUntil(() -> pie(lMenu, R.id.lin_profileview_bar).equals("Profiles Viewed 1 @1;Profiles Remaining 350 @359;"));
        // 29 remaining and 1 posted of 30 give 360 × 29/30 = 348 and 12 degrees.
        assertEquals("Remaining Jobs 29 @348;Posted Jobs 1 @12;", pie(lMenu, R.id.lin_profileview_bar_two));
    }
}
