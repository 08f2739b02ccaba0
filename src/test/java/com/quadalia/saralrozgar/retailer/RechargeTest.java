/*
 * Covers the retailer's mobile recharge form. fill enters each field in form order and presses
 * proceed. StubServer.paid decides whether the wallet declines or pays, and every payment attempt
 * becomes a row in walletTransactions. Local field checks and a wrong mPin both stop before any
 * such row is written.
 */
package com.quadalia.saralrozgar.retailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.stubserver.StubServer;

import org.junit.Test;

public class RechargeTest extends RetailerSteps {
    /**
     * Shared with UtilitiesTest, whose declined bill payments show the same message.
     */
    static final String DECLINED = "Transaction declined: insufficient wallet balance";

    /**
     * Fills the form in the order the checks run. The radio button picks prepaid or postpaid, and
     * the given mPin goes last before proceed.
     */
    static void fill(DrawerMenu pMenu, int pRadio, String pMobile, String pMpin) {
        click(pMenu, pRadio);
        type(pMenu, R.id.et_mobile_no, pMobile);
        pick(pMenu, R.id.sp_circle, 1);
        pick(pMenu, R.id.sp_operator, 1);
        type(pMenu, R.id.et_amount, "100");
        type(pMenu, R.id.et_mpin, pMpin);
        click(pMenu, R.id.btn_proceed);
    }

    /**
     * Returns the newest wallet transaction. It is only called after a payment is expected,
     * because an empty table would make the index -1.
     */
    JsonObject lastPayment() {
        return server.store.table("walletTransactions").get(server.store.table("walletTransactions").size() - 1);
    }

    @Test
    public void prepaidRechargeIsDeclinedWithItsMessage() {
        DrawerMenu lMenu = retailer();
        menu(lMenu, "Recharge");
        // Without StubServer.paid set, the wallet answers with the decline.
        fill(lMenu, R.id.radio_prepaid, "9822222222", MPIN);
        waitUntil(() -> DECLINED.equals(lastToast()));
        assertEquals("declined", lastPayment().get("status").getAsString());
        assertEquals("9822222222", lastPayment().get("number").getAsString());
    }

    @Test
    public void declinedPrepaidRechargeKeepsItsForm() {
        DrawerMenu lMenu = retailer();
        menu(lMenu, "Recharge");
        fill(lMenu, R.id.radio_prepaid, "9822222222", MPIN);
        waitUntil(() -> DECLINED.equals(lastToast()));
        // A decline leaves the form filled, unlike the successful recharge, which clears the
        // mobile number.
        assertEquals("9822222222", text(lMenu, R.id.et_mobile_no));
    }

    @Test
    public void paidPrepaidSucceedsAndPostpaidGoesThroughTheFeeStep() {
        StubServer.paid = true;
        DrawerMenu lMenu = retailer();
        menu(lMenu, "Recharge");
        fill(lMenu, R.id.radio_prepaid, "9822222222", MPIN);
        // The typed amount "100" comes back in the message as 100.0.
        waitUntil(() -> lastToast().startsWith("Recharge of Rs 100.0 for 9822222222 successful"));
        assertEquals("", text(lMenu, R.id.et_mobile_no));
        fill(lMenu, R.id.radio_postpaid, "9833333333", MPIN);
        // Postpaid goes through a fee step. Its success message differs from prepaid, and the
        // stored payment carries a fee of 5.0.
        waitUntil(() -> lMenu.getString(R.string.postpaid_recharge_success_msg).equals(lastToast()));
        assertEquals("MobilePostpaid", lastPayment().get("type").getAsString());
        // A delta of 0 requires the fee to be exactly 5.0.
        assertEquals(5.0, lastPayment().get("fee").getAsDouble(), 0);
        assertEquals("", text(lMenu, R.id.et_amount));
    }

    @Test
    public void formChecksAndAWrongMpinStopBeforeAnyPayment() {
        DrawerMenu lMenu = retailer();
        menu(lMenu, "Recharge");
        // Each press of proceed reports the first missing or wrong field. The test then fills just
        // that field, so the toasts follow the form's check order.
        click(lMenu, R.id.btn_proceed);
        assertEquals(lMenu.getString(R.string.blank_nobile_no), lastToast());
        // Nine digits are one short of a valid mobile number.
        type(lMenu, R.id.et_mobile_no, "982222222");
        click(lMenu, R.id.btn_proceed);
        assertEquals(lMenu.getString(R.string.invalid_mobile_no), lastToast());
        type(lMenu, R.id.et_mobile_no, "9822222222");
        click(lMenu, R.id.btn_proceed);
        assertEquals(lMenu.getString(R.string.no_circle), lastToast());
        pick(lMenu, R.id.sp_circle, 1);
        click(lMenu, R.id.btn_proceed);
        assertEquals(lMenu.getString(R.string.no_operator), lastToast());
        pick(lMenu, R.id.sp_operator, 1);
        click(lMenu, R.id.btn_proceed);
        assertEquals(lMenu.getString(R.string.blank_amount_msg), lastToast());
        type(lMenu, R.id.et_amount, "100");
        click(lMenu, R.id.btn_proceed);
        assertEquals(lMenu.getString(R.string.blank_mpin), lastToast());
        // "9999" differs from MPIN, so the server's sign-in refuses it and no wallet transaction
        // is written.
        type(lMenu, R.id.et_mpin, "9999");
        click(lMenu, R.id.btn_proceed);
        waitUntil(() -> "Invalid user id or mPin".equals(lastToast()));
        assertTrue(server.store.table("walletTransactions").isEmpty());
    }
}
