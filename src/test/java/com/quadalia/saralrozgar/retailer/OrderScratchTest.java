/*
 * Covers ordering scratch cards. A valid count is stored as an order and confirmed by a message to
 * the retailer's address. Empty or zero counts are refused on the form, and an oversized count is
 * refused by the server.
 */
package com.quadalia.saralrozgar.retailer;

import static org.junit.Assert.assertEquals;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;

import org.junit.Test;

public class OrderScratchTest extends RetailerSteps {
    @Test
    public void orderIsPlacedAndConfirmed() {
        DrawerMenu lMenu = retailer();
        menu(lMenu, "Order Scratch Card");
        type(lMenu, R.id.et_scratch_count, "25");
        click(lMenu, R.id.btn_submit);
        waitUntil(() -> lMenu.getString(R.string.order_scratch_card_success_msg).equals(lastToast()));
        // A successful order clears the count field.
        assertEquals("", text(lMenu, R.id.et_scratch_count));
        assertEquals(25, server.store.table("scratchOrders").get(0).get("count").getAsInt());
        // The confirmation is the newest outbox entry, addressed to the retailer's mail.
        assertEquals("retailer@shop.example", server.store.outbox.get(server.store.outbox.size() - 1).get("to").getAsString());
    }

    @Test
    public void emptyOrZeroCountIsRefused() {
        DrawerMenu lMenu = retailer();
        menu(lMenu, "Order Scratch Card");
        // Both the empty and the "0" counts are refused before any request is made, so the toast
        // is checked at once without waiting.
        for (String lCount : new String[]{"", "0"}) {
            type(lMenu, R.id.et_scratch_count, lCount);
            click(lMenu, R.id.btn_submit);
            assertEquals(lMenu.getString(R.string.no_scratch_card_ordered_error), lastToast());
        }
        assertEquals(0, server.store.table("scratchOrders").size());
        // A million passes the form's own check but the server refuses it. Its message comes back
        // asynchronously, hence the wait.
        type(lMenu, R.id.et_scratch_count, "1000000");
        click(lMenu, R.id.btn_submit);
        waitUntil(() -> "Invalid number of scratch cards".equals(lastToast()));
    }
}
