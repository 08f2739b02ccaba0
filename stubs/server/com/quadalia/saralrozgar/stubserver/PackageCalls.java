// Stand-in back end: packages, the card payment gateway, inbox, about us and feedback (see StubServer).
// Table "inbox", one row per message in its receiver's inbox (as common/viewInbox and common/viewMessage answer):
//   messageId (int), senderId (int), senderName, receiverId (int), messageTitle, message, sendDate (millis as text),
//   readStatus (0 unread / 1 read), replyStatus (0 / 1 once its receiver replied), parentMessageId (int, 0 for a first
//   message), attachmentFlag 0. deliver(s, fromUser, toUser, subject, text) adds one (the users rows of AccountCalls);
//   common/replyMessage delivers to the sender of the message replied to; common/deleteMessage/<id> removes the row.
// A paid order credits its package to the users row (credit(s, user, pack)): userStatus "1", postingCredit and
//   profileCredit (totals bought; ProviderCalls counts postingsUsed, others may count profilesUsed), packId, packName,
//   packImageUrl, activationDate and validityDate (dd-MM-yyyy); remainProfiles(user) = profileCredit - profilesUsed.
package com.quadalia.saralrozgar.stubserver;

import com.google.gson.JsonObject;

public class PackageCalls {
    static void register(StubServer s) {
    }

    /** Puts a message from one user (a users row) into another's inbox and answers the new row. */
    public static JsonObject deliver(StubServer s, JsonObject pFrom, JsonObject pTo, String pSubject, String pText) {
        return deliver(s, pFrom, pTo, pSubject, pText, 0);
    }

    static synchronized JsonObject deliver(StubServer s, JsonObject pFrom, JsonObject pTo, String pSubject, String pText, int pParent) {
        JsonObject lRow = new JsonObject();
        lRow.addProperty("messageId", Integer.parseInt(s.store.nextId()));
        lRow.addProperty("senderId", Integer.parseInt(AccountCalls.str(pFrom, "id")));
        lRow.addProperty("senderName", AccountCalls.str(pFrom, "fullName"));
        lRow.addProperty("receiverId", Integer.parseInt(AccountCalls.str(pTo, "id")));
        lRow.addProperty("messageTitle", pSubject);
        lRow.addProperty("message", pText);
        lRow.addProperty("sendDate", String.valueOf(System.currentTimeMillis()));
        lRow.addProperty("readStatus", 0);
        lRow.addProperty("replyStatus", 0);
        lRow.addProperty("parentMessageId", pParent);
        lRow.addProperty("attachmentFlag", 0);
        s.store.table("inbox").add(lRow);
        return lRow;
    }
}
