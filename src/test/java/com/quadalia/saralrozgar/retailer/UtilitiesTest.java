/*
 * Covers the retailer's bill payments: electricity, gas, landline, insurance and DTH. open picks a
 * tile and fills the bill's own number, and pay completes the shared fields and presses proceed.
 * With StubServer.paid set, each successful payment closes its form back to UtilitiesFragment.
 * Local field checks stop before any wallet session is opened.
 */
package com.quadalia.saralrozgar.retailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.UtilitiesFragment;
import com.quadalia.saralrozgar.stubserver.StubServer;

import org.junit.Test;

public class UtilitiesTest extends RetailerSteps {
    /** Opens a bill's form from the utilities menu and fills its own field (none when pField is 0). */
    static void open(DrawerMenu pMenu, int pTile, int pField, String pValue) {
        click(pMenu, pTile);
        // A field of 0 leaves the bill's number blank, which the field-check test relies on.
        if (pField != 0)
            type(pMenu, pField, pValue);
    }

    /**
     * Fills the fields shared by every bill form and presses proceed.
     */
    static void pay(DrawerMenu pMenu, String pAmount) {
        pick(pMenu, R.id.sp_operator, 1);
        pick(pMenu, R.id.sp_circle, 1);
        type(pMenu, R.id.et_amount, pAmount);
        type(pMenu, R.id.et_mpin, MPIN);
        click(pMenu, R.id.btn_proceed);
    }

    /**
     * Returns the newest wallet transaction, so it needs at least one payment stored.
     */
    JsonObject lastPayment() {
        return server.store.table("walletTransactions").get(server.store.table("walletTransactions").size() - 1);
    }

    @Test
    public void electricityBillIsDeclinedAfterItsFeeStep() {
        DrawerMenu lMenu = retailer();
        menu(lMenu, "Utilities");
        // The account number entered here is what the payment stores as its number.
        open(lMenu, R.id.lin_electricity, R.id.et_account_no, "EL-1001");
        type(lMenu, R.id.et_cycle, "2");
        pay(lMenu, "500");
        waitUntil(() -> RechargeTest.DECLINED.equals(lastToast()));
        assertEquals("ElectricBillPay", lastPayment().get("type").getAsString());
        assertEquals("EL-1001", lastPayment().get("number").getAsString());
        assertEquals("declined", lastPayment().get("status").getAsString());
    }

    @Test
    public void paidBillsAndDthRechargeGoThroughAndCloseTheirForm() {
        // With paid set, all four payments below succeed.
        StubServer.paid = true;
        DrawerMenu lMenu = retailer();
        menu(lMenu, "Utilities");
        String lPaid = lMenu.getString(R.string.postpaid_recharge_success_msg);
        open(lMenu, R.id.lin_gas, R.id.et_account_no, "GAS-77");
        pay(lMenu, "300");
        // Waiting for UtilitiesFragment makes sure the gas form has closed before the next tile is
        // clicked.
        waitUntil(() -> lPaid.equals(lastToast()) && shown(lMenu, R.id.container_body) instanceof UtilitiesFragment);
        open(lMenu, R.id.lin_landline, R.id.et_landline_no, "01122334455");
        pay(lMenu, "400");
        // Landline shows the same message that gas already showed, so its finish is told apart by
        // the newest payment's type.
        waitUntil(() -> "LandlineBillPay".equals(lastPayment().get("type").getAsString()) && shown(lMenu, R.id.container_body) instanceof UtilitiesFragment);
        open(lMenu, R.id.lin_insurance, R.id.et_policy_no, "POL-9");
        click(lMenu, R.id.tv_date);
        pickDate(1980, 0, 1);
        pay(lMenu, "1000");
        waitUntil(() -> "InsuranceBillPay".equals(lastPayment().get("type").getAsString()) && shown(lMenu, R.id.container_body) instanceof UtilitiesFragment);
        open(lMenu, R.id.lin_dth, R.id.et_dth_no, "DTH-5");
        pay(lMenu, "250");
        // DTH answers in recharge wording, with the typed 250 shown as 250.0.
        waitUntil(() -> lastToast().startsWith("Recharge of Rs 250.0 for DTH-5 successful") && shown(lMenu, R.id.container_body) instanceof UtilitiesFragment);
        // Four payments are stored, one per bill, and each of them is paid.
        assertEquals(4, server.store.table("walletTransactions").size());
        for (JsonObject lPayment : server.store.table("walletTransactions"))
            assertEquals("paid", lPayment.get("status").getAsString());
    }

    /**
     * Builds the expected error message: it keeps all but the last character of the label, then
     * adds a space and field_name_error. A label of n characters keeps its first n - 1.
     */
    static String missing(DrawerMenu pMenu, int pLabel) {
        String lLabel = pMenu.getString(pLabel);
        return lLabel.substring(0, lLabel.length() - 1) + " " + pMenu.getString(R.string.field_name_error);
    }

    @Test
    public void eachFormChecksItsFieldsBeforeSignIn() {
        DrawerMenu lMenu = retailer();
        menu(lMenu, "Utilities");
        // With no field given, the electricity form keeps its customer number blank, so its check
        // fires first.
        open(lMenu, R.id.lin_electricity, 0, null);
        pay(lMenu, "100");
        assertEquals(missing(lMenu, R.string.customer_no), lastToast());
        // Going back returns to the utilities menu so the next tile can be clicked.
        lMenu.onBackPressed();
        open(lMenu, R.id.lin_landline, R.id.et_landline_no, "22334455");
        pay(lMenu, "100");
        // The landline number is typed without an STD code, and this message is checked literally,
        // including its trailing space.
        assertEquals("Please enter Std code ", lastToast());
        lMenu.onBackPressed();
        open(lMenu, R.id.lin_insurance, R.id.et_policy_no, "POL-9");
        pay(lMenu, "100");
        assertEquals(missing(lMenu, R.string.dob), lastToast());
        lMenu.onBackPressed();
        open(lMenu, R.id.lin_dth, 0, null);
        pay(lMenu, "100");
        assertEquals(missing(lMenu, R.string.dth), lastToast());
        lMenu.onBackPressed();
        open(lMenu, R.id.lin_gas, R.id.et_account_no, "GAS-77");
        // Proceed is pressed without pay, so no operator is picked and that check fires first.
        click(lMenu, R.id.btn_proceed);
        assertEquals(lMenu.getString(R.string.no_operator), lastToast());
        // Every refusal above happened before any wallet sign-in, so no session was stored.
        assertTrue(server.store.table("walletSessions").isEmpty());
    }
}
