/*
 * Covers selling a scratch card to a new seeker. seekerForm fills the seeker's details page, next
 * moves to the card page, and cardForm fills the card fields and submits. A successful sale
 * creates the seeker's user record, sends a message to the seeker's number and stores the sale.
 * Refusals on either page leave no user behind.
 */
package com.quadalia.saralrozgar.retailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.ScratchCardSaleFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SaleScratchCardTest extends RetailerSteps {
    /**
     * A nine-digit card number is accepted; the eight-digit variant used later is refused.
     */
    static final String SEEKER = "9811111111", CARD = "123456789";

    /** Opens the sale from the dashboard's tile and fills the seeker's form. */
    DrawerMenu seekerForm() {
        DrawerMenu lMenu = retailer();
        click(lMenu, R.id.rel_sale_new_scratch);
        Spinner lState = lMenu.findViewById(R.id.spinner_curr_state), lCity = lMenu.findViewById(R.id.spinner_curr_location);
        // The state spinner is filled from a server look-up, so the wait is for more than one
        // entry.
        waitUntil(() -> lState.getAdapter().getCount() > 1);
        type(lMenu, R.id.mobile, SEEKER);
        type(lMenu, R.id.fname, "Ravi");
        type(lMenu, R.id.lname, "Kumar");
        click(lMenu, R.id.tv_date);
        // Months count from zero, so 4 is May: the seeker's birth date is 20 May 1990.
        pickDate(1990, 4, 20);
        inTurn(() -> {
            pick(lMenu, R.id.spinner_curr_state, 2);
            // Picking a state reloads the city spinner, so its three entries must arrive before a
            // city can be picked.
            waitUntil(() -> lCity.getAdapter().getCount() == 3);
            pick(lMenu, R.id.spinner_curr_location, 2);
        });
        pick(lMenu, R.id.spinner_job_category, 1);
        // The second button of each group is the one that yields totalExp 5 and expectedSalary
        // 15000 in the assertions below.
        for (int lGroup : new int[]{R.id.radio_exprience, R.id.radio_salary})
            ((RadioGroup) lMenu.findViewById(lGroup)).getChildAt(1).performClick();
        type(lMenu, R.id.zipcode, "411001");
        // the preferred locations open once their look-up has come
        waitUntil(() -> lMenu.findViewById(R.id.textview_prefer_location).performClick() && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog lDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lList = lDialog.getListView();
        // Selecting list item 1 is what leaves preferredLocation "2" on the stored seeker.
        lList.performItemClick(lList.getAdapter().getView(1, null, lList), 1, 1);
        lDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return lMenu;
    }

    static void cardForm(DrawerMenu pMenu, String pCard) {
        type(pMenu, R.id.et_scratch, pCard);
        ((CheckBox) pMenu.findViewById(R.id.cb_avail)).setChecked(true);
        ((CheckBox) pMenu.findViewById(R.id.cb_terms)).setChecked(true);
        pick(pMenu, R.id.spinner_operator, 1);
        pick(pMenu, R.id.spinner_circle, 1);
        click(pMenu, R.id.submit);
    }

    @Test
    public void saleRegistersTheSeekerAndTheWalletRefusesItsSignIn() {
        DrawerMenu lMenu = seekerForm();
        click(lMenu, R.id.next);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ScratchCardSaleFragment);
        cardForm(lMenu, CARD);
        // The sale itself goes through; only the wallet sign-in that follows answers with the mPin
        // error, as the stored records below show.
        waitUntil(() -> "Invalid user id or mPin".equals(lastToast()));
        JsonObject lSeeker = server.store.find("users", "mobile", SEEKER);
        // First and last names are joined with one space into fullName.
        assertEquals("Ravi Kumar", lSeeker.get("fullName").getAsString());
        assertEquals("2", lSeeker.get("userType").getAsString());
        assertEquals("2", lSeeker.get("currentState").getAsString());
        assertEquals("2", lSeeker.get("preferredLocation").getAsString());
        assertEquals(5, lSeeker.get("totalExp").getAsInt());
        assertEquals(15000, lSeeker.get("expectedSalary").getAsInt());
        // The newest outbox entry is addressed to the seeker's mobile number.
        assertEquals(SEEKER, server.store.outbox.get(server.store.outbox.size() - 1).get("to").getAsString());
        assertNull(server.store.find("walletSubscribers", "msisdn", SEEKER));
        menu(lMenu, "Dash Board");
        // The dashboard counts one card and one holder, because this seeker now has a user record.
        waitUntil(() -> "1".equals(text(lMenu, R.id.tv_total_card_registerd_count)) && "1".equals(text(lMenu, R.id.tv_total_active_card_holder_count)));
        assertEquals(CARD, server.store.table("scratchSales").get(0).get("scratchCard").getAsString());
    }

    @Test
    public void shortMobileTakenMobileShortCardAndUsedCardAreRefused() {
        storedSale("1", "2024-01-01");
        // The stored sale is given CARD, so the later attempt to sell the same card meets a used
        // card.
        server.store.table("scratchSales").get(0).addProperty("scratchCard", CARD);
        // A user holding this mobile makes it unavailable for a new seeker.
        JsonObject lTaken = new JsonObject();
        lTaken.addProperty("mobile", "9844444444");
        server.store.table("users").add(lTaken);
        DrawerMenu lMenu = seekerForm();
        type(lMenu, R.id.mobile, "981111111");
        click(lMenu, R.id.next);
        // Nine digits fail on the page itself, so the toast is checked at once.
        assertEquals(lMenu.getString(R.string.mobile_number_error), lastToast());
        type(lMenu, R.id.mobile, "9844444444");
        click(lMenu, R.id.next);
        // A taken mobile is found only by the server check, so its toast is waited for.
        waitUntil(() -> lMenu.getString(R.string.mobile_avail_txt).equals(lastToast()));
        type(lMenu, R.id.mobile, SEEKER);
        click(lMenu, R.id.next);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ScratchCardSaleFragment);
        cardForm(lMenu, "12345678");
        // Eight digits fail the card page's own length check.
        assertEquals(lMenu.getString(R.string.scratch_card_error), lastToast());
        cardForm(lMenu, CARD);
        waitUntil(() -> "This scratch card is already registered".equals(lastToast()));
        // The used card is refused before any seeker is created, so no user with SEEKER's mobile
        // exists.
        assertNull(server.store.find("users", "mobile", SEEKER));
    }
}
