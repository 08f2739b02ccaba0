/*
 * Covers buying a package through the payment screen against the stub gateway. `pay` first shows
 * that a purchase is refused until the terms are ticked, with no order created. It then follows to
 * `CAPaymentScreen`, answers the gateway's page and waits for the result text. `StubServer.paid`
 * decides the outcome. Left unset, the order ends "Aborted" and nothing is credited. Set true, the
 * provider's dashboard shows the package credited.
 */
package com.quadalia.saralrozgar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.BuyPackageActivity;
import com.quadalia.saralrozgar.activities.CAPaymentScreen;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.stubserver.StubServer;

import org.junit.Test;

public class BuyPackageTest extends CommonSteps {
    /** Accepts the terms of the first package shown, buys it and answers the gateway's page as the web view would. */
    CAPaymentScreen pay(BuyPackageActivity pBuy) throws Exception {
        // The checkbox exists only once the package view has loaded, so it is polled before
        // anything is tapped.
        waitUntil(() -> pBuy.findViewById(R.id.checkbox) != null);
        click(pBuy, R.id.buy_package_fragment_select_Fragment);
        assertEquals("Please accept terms and conditions", lastToast());
        // An empty orders table after the refused tap shows that the terms check comes before any
        // order is created.
        assertTrue(server.store.table("orders").isEmpty());
        ((CheckBox) pBuy.findViewById(R.id.checkbox)).setChecked(true);
        click(pBuy, R.id.buy_package_fragment_select_Fragment);
        CAPaymentScreen lPay = follow(pBuy, CAPaymentScreen.class);
        answerGateway(lPay);
        waitUntil(() -> lPay.findViewById(R.id.buy_package_result_text) != null);
        return lPay;
    }

    @Test
    public void declinedCardCreditsNothing() throws Exception {
        DrawerMenu lMenu = seeker();
        drawer(lMenu, "My Saral Rozgar", "Buy Packages");
        CAPaymentScreen lPay = pay(follow(lMenu, BuyPackageActivity.class));
        assertEquals(lPay.getString(R.string.msg_smthing_went_wrong), text(lPay, R.id.buy_package_result_text));
        JsonObject lOrder = server.store.table("orders").get(0);
        assertEquals("21", lOrder.get("packId").getAsString());
        assertEquals("Aborted", lOrder.get("status").getAsString());
        // The order records the chosen package and ends "Aborted", and the seeker record gains no
        // `userStatus`.
        assertFalse(seeker.has("userStatus"));
    }

    @Test
    public void paidPackageIsCreditedToTheProvider() throws Exception {
        StubServer.paid = true;
        DrawerMenu lMenu = provider();
        drawer(lMenu, "My Saral Rozgar", "Buy Package");
        CAPaymentScreen lPay = pay(follow(lMenu, BuyPackageActivity.class));
        assertTrue(text(lPay, R.id.buy_package_result_text).startsWith("You have successfully bought \"Recruiter Starter\""));
        click(lPay, R.id.btn_ok);
        follow(lPay, DrawerMenu.class);
        // Polling until `userStatus` reads "1" waits for the dashboard data to refresh before the
        // counts are checked.
        waitUntil(() -> "1".equals(DashBoardFragment.mDashBoardObj.getUserStatus()));
        assertEquals("5", DashBoardFragment.mDashBoardObj.getRemainPosting());
        assertEquals("50", DashBoardFragment.mDashBoardObj.getRemainProfiles());
        // The validity shown equals the date the stub server wrote onto the provider's record.
        assertEquals(provider.get("validityDate").getAsString(), DashBoardFragment.mDashBoardObj.getmValidityTill());
    }
}
