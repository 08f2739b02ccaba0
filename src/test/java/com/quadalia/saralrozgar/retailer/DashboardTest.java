/*
 * Checks the retailer dashboard's counters against stored sales and its user table. It also checks
 * that the sale and order tiles each replace the container with their own fragment, returning to
 * the dashboard through the drawer in between.
 */
package com.quadalia.saralrozgar.retailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.OrderScratchFragment;
import com.quadalia.saralrozgar.fragments.SaleScratchCardFragment;
import com.quadalia.saralrozgar.fragments.SaralRetailerDashBoardFragment;

import org.junit.Test;

public class DashboardTest extends RetailerSteps {
    @Test
    public void dashboardCountsCardsAndHoldersAndTilesOpenSaleAndOrder() {
        // two cards sold, one to a seeker whose account is gone: two cards, one holder
        JsonObject lSeeker = new JsonObject();
        // Only seeker 50 gets a user record, with userType "2". The sale to 999 has no matching
        // user.
        lSeeker.addProperty("id", "50");
        lSeeker.addProperty("userType", "2");
        server.store.table("users").add(lSeeker);
        storedSale("50", "2024-01-02");
        storedSale("999", "2024-01-03");
        DrawerMenu lMenu = retailer();
        assertEquals("2", text(lMenu, R.id.tv_total_card_registerd_count));
        assertEquals("1", text(lMenu, R.id.tv_total_active_card_holder_count));
        // The merchant id is read from the static dashboard object, which the retailer sign-in
        // step already waited for.
        assertEquals("MR1001", SaralRetailerDashBoardFragment.mDashBoardObj.getMerchantId());
        click(lMenu, R.id.rel_sale_new_scratch);
        assertTrue(shown(lMenu, R.id.container_body) instanceof SaleScratchCardFragment);
        menu(lMenu, "Dash Board");
        // The dashboard appears only after the drawer's fragment transaction runs, so the check is
        // polled.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof SaralRetailerDashBoardFragment);
        click(lMenu, R.id.rel_order_more_scratch_card);
        assertTrue(shown(lMenu, R.id.container_body) instanceof OrderScratchFragment);
    }
}
