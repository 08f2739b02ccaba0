/*
 * Covers a seeker's inbox. Messages are placed in the stub server with `PackageCalls.deliver`,
 * from the provider to the seeker. `openNewest` signs the seeker in, opens the inbox, lays out its
 * list by hand and clicks the first row, then waits for the detail fragment to show the message
 * body. The tests check read marking, the unread count, a reply linked to its message, and
 * deletion after confirmation.
 */
package com.quadalia.saralrozgar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.InboxEmailDetailFragment;
import com.quadalia.saralrozgar.fragments.InboxEmailReplylFragment;
import com.quadalia.saralrozgar.fragments.InboxListFragment;
import com.quadalia.saralrozgar.stubserver.PackageCalls;
import com.quadalia.saralrozgar.utilities.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InboxTest extends CommonSteps {
    /** Signs the seeker in, opens the drawer's inbox and the first (newest) message. */
    DrawerMenu openNewest() {
        DrawerMenu lMenu = seeker();
        menu(lMenu, "Inbox");
        RecyclerView lList = lMenu.findViewById(R.id.rvlRecycler);
        // The adapter is set asynchronously, so rows are only reachable after this wait.
        waitUntil(() -> lList.getAdapter() != null);
        // The list is measured and laid out at a fixed size because a RecyclerView that has not
        // been laid out has no view holders to click.
        lList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lList.layout(0, 0, 480, 2000);
        // Row 0 is the message delivered last. `performClick` returns true only when a click
        // listener handled the tap.
        assertTrue(lList.findViewHolderForAdapterPosition(0).itemView.performClick());
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof InboxEmailDetailFragment && !text(lMenu, R.id.emailData3).isEmpty());
        return lMenu;
    }

    @Test
    public void readingMarksReadAndTheReplyReachesTheSender() {
        // The older message is marked read up front, so the inbox counts one unread message when
        // it loads.
        PackageCalls.deliver(server, provider, seeker, "Interview", "Come on Monday at 10.").addProperty("readStatus", 1);
        JsonObject lNew = PackageCalls.deliver(server, provider, seeker, "Shortlisted", "You are shortlisted for the driver job.");
        DrawerMenu lMenu = openNewest();
        assertEquals(1, InboxListFragment.unreadMails);
        assertEquals("Build Works HR", text(lMenu, R.id.emailTitle));
        assertEquals("Shortlisted", text(lMenu, R.id.emailSubject));
        assertEquals("You are shortlisted for the driver job.", text(lMenu, R.id.emailData3));
        // Opening the message set `readStatus` on the stored record itself.
        assertEquals(1, lNew.get("readStatus").getAsInt());

        click(lMenu, R.id.btnReply);
        assertTrue(shown(lMenu, R.id.container_body) instanceof InboxEmailReplylFragment);
        click(lMenu, R.id.imgArrowRight);
        // Sending an empty reply sets an error on the message field.
        assertNotNull(((EditText) lMenu.findViewById(R.id.emEdtMessage)).getError());
        type(lMenu, R.id.emEdtMessage, "Thank you, I will come.");
        click(lMenu, R.id.imgArrowRight);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof DashBoardFragment);
        JsonObject lReply = server.store.find("inbox", "message", "Thank you, I will come.");
        assertEquals(provider.get("id").getAsInt(), lReply.get("receiverId").getAsInt());
        // The reply is linked through `parentMessageId` and addressed to the sender. The original
        // gains `replyStatus` 1, and the provider now has one unread message.
        assertEquals(lNew.get("messageId").getAsInt(), lReply.get("parentMessageId").getAsInt());
        assertEquals(1, lNew.get("replyStatus").getAsInt());
        assertEquals(1, PackageCalls.unread(server, provider));
    }

    @Test
    public void deletingRemovesTheMessage() {
        PackageCalls.deliver(server, provider, seeker, "Shortlisted", "You are shortlisted.");
        DrawerMenu lMenu = openNewest();
        click(lMenu, R.id.btnDelete);
        // The confirmation is the latest shown `CustomDialog`, and its right button confirms the
        // delete.
        CustomDialog lDialog = (CustomDialog) ShadowDialog.getLatestDialog();
        lDialog.getBtnRht().performClick();
        waitUntil(() -> "Message deleted".equals(lastToast()));
        assertNull(server.store.find("inbox", "message", "You are shortlisted."));
    }
}
