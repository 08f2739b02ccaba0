/*
 * Covers sending feedback as a seeker. A blank message is refused with a field error. A typed one
 * is stored in the stub server's `webTransactions` table with `actionId` "11", the text and the
 * seeker's id, followed by a thank-you toast and a cleared field. The second test sends Devanagari
 * text and checks that the stored value equals the typed text exactly.
 */
package com.quadalia.saralrozgar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;

import org.junit.Test;

public class FeedbackTest extends CommonSteps {
    @Test
    public void sentFeedbackIsKeptAndThanked() {
        DrawerMenu lMenu = seeker();
        menu(lMenu, "Feedback");
        click(lMenu, R.id.imageview_send);
        assertNotNull(((EditText) lMenu.findViewById(R.id.etFeedBack)).getError());
        type(lMenu, R.id.etFeedBack, "Please add more jobs in Pune.");
        click(lMenu, R.id.imageview_send);
        waitUntil(() -> "Thank you for your feedback".equals(lastToast()));
        // A single row shows that the refused blank attempt stored nothing.
        assertEquals(1, server.store.table("webTransactions").size());
        JsonObject lRow = server.store.table("webTransactions").get(0);
        assertEquals("11", lRow.get("actionId").getAsString());
        assertEquals("Please add more jobs in Pune.", lRow.get("actionDescription").getAsString());
        assertEquals(seeker.get("id").getAsString(), lRow.get("userId").getAsString());
        // The field is emptied after a successful send.
        assertTrue(text(lMenu, R.id.etFeedBack).isEmpty());
    }

    @Test
    public void feedbackInHindiReachesTheServerIntact() {
        DrawerMenu lMenu = seeker();
        menu(lMenu, "Feedback");
        type(lMenu, R.id.etFeedBack, "पुणे में और नौकरियाँ चाहिए");
        click(lMenu, R.id.imageview_send);
        waitUntil(() -> "Thank you for your feedback".equals(lastToast()));
        // Equality with the typed Devanagari text shows that the request kept the non-ASCII
        // characters.
        assertEquals("पुणे में और नौकरियाँ चाहिए", server.store.table("webTransactions").get(0).get("actionDescription").getAsString());
    }
}
