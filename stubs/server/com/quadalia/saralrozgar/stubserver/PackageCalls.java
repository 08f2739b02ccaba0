// Stand-in back end: packages, the card payment gateway, inbox, about us and feedback (see StubServer).
// Table "inbox", one row per message in its receiver's inbox (as common/viewInbox and common/viewMessage answer):
//   messageId (int), senderId (int), senderName, receiverId (int), messageTitle, message, sendDate (millis as text),
//   readStatus (0 unread / 1 read), replyStatus (0 / 1 once its receiver replied), parentMessageId (int, the thread's
//   first message: its own id for a first message), attachmentFlag 0; viewInbox adds messageShortContent and
//   totalMessageCount (the list's size). deliver(s, fromUser, toUser, subject, text) adds one (users rows of AccountCalls);
//   common/replyMessage delivers to the sender in the thread parentMessageId names (the app sends its own id as
//   receiverId); common/deleteMessage/<id> removes the row. unread(s, user) counts readStatus 0.
// Table "orders", one row per card payment begun by common/getRSAkey: transactionId, userId, packId, packName, amount,
//   status ("Initiated", "Success", "Aborted"), requestDate, returnUrl, cancelUrl, privateKey (the order's RSA key).
// A paid order credits its package to the users row (credit(s, user, pack)): userStatus "1", postingCredit and
//   profileCredit (totals bought; ProviderCalls counts postingsUsed, others may count profilesUsed), packId, packName,
//   packImageUrl, activationDate and validityDate (dd-MM-yyyy); remainProfiles(user) = profileCredit - profilesUsed.
// Table "webTransactions": userId, actionId, actionDescription, date (the feedback is action 11).
package com.quadalia.saralrozgar.stubserver;

import static com.quadalia.saralrozgar.stubserver.AccountCalls.answer;
import static com.quadalia.saralrozgar.stubserver.AccountCalls.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public class PackageCalls {
    static void register(StubServer s) {
        s.on("common/viewInbox", r -> signedIn(s, r, u -> {
            JsonArray lList = new JsonArray();
            List<JsonObject> lMine = mine(s, u);
            for (JsonObject lRow : lMine) {
                JsonObject lOut = lRow.deepCopy();
                lOut.addProperty("totalMessageCount", lMine.size());
                String lText = str(lRow, "message");
                lOut.addProperty("messageShortContent", lText.length() > 40 ? lText.substring(0, 40) + "..." : lText);
                lList.add(lOut);
            }
            JsonObject lOut = answer("200", "Success");
            lOut.add("responseMessagesList", lList);
            return lOut;
        }));
        s.on("common/viewMessage", r -> signedIn(s, r, u -> {
            JsonObject lRow = message(s, u, r.arg(0));
            if (lRow == null)
                return answer("404", "Message not found");
            lRow.addProperty("readStatus", 1);
            JsonObject lOut = answer("200", "Success");
            JsonArray lList = new JsonArray();
            lList.add(lRow.deepCopy());
            lOut.add("messages", lList);
            return lOut;
        }));
        s.on("common/replyMessage", r -> signedIn(s, r, u -> {
            JsonObject lIn = r.json(), lTo = null;
            int lThread = lIn.has("parentMessageId") ? lIn.get("parentMessageId").getAsInt() : 0;
            for (JsonObject lRow : mine(s, u))
                if (lRow.get("parentMessageId").getAsInt() == lThread) {
                    lRow.addProperty("replyStatus", 1);
                    lTo = lTo != null ? lTo : s.store.find("users", "id", lRow.get("senderId").getAsString());
                }
            if (lTo == null)
                lTo = s.store.find("users", "id", str(lIn, "receiverId"));
            if (lTo == null || lTo == u)
                return answer("404", "Receiver not found");
            if (str(lIn, "messageTitle").trim().isEmpty() || str(lIn, "message").trim().isEmpty())
                return answer("400", "Please enter the subject and the message");
            deliver(s, u, lTo, str(lIn, "messageTitle"), str(lIn, "message"), lThread);
            return answer("200", "Message sent successfully");
        }));
        s.on("common/deleteMessage", r -> signedIn(s, r, u -> {
            JsonObject lRow = message(s, u, r.arg(0));
            if (lRow == null)
                return answer("404", "Message not found");
            synchronized (s.store) {
                s.store.table("inbox").remove(lRow);
            }
            return answer("200", "Message deleted");
        }));
        s.on("common/aboutUs", r -> {
            JsonObject lIn = r.json();
            for (JsonElement lText : s.store.seed("aboutUs")) {
                JsonObject lRow = lText.getAsJsonObject();
                if (str(lRow, "infoId").equals(str(lIn, "infoId")) && str(lRow, "langId").equals(str(lIn, "langId"))) {
                    JsonObject lOut = answer("200", "Success");
                    lOut.addProperty("metaDesc", str(lRow, "metaDesc"));
                    lOut.addProperty("aboutUs", str(lRow, "aboutUs"));
                    return lOut;
                }
            }
            return answer("404", "No information found");
        });
        s.on("common/addWebTransaction", r -> {
            JsonObject lIn = r.json(), lUser = AccountCalls.user(s, r);
            if (str(lIn, "actionId").isEmpty() || str(lIn, "actionDescription").trim().isEmpty())
                return answer("400", "Please enter your feedback");
            JsonObject lRow = new JsonObject();
            lRow.addProperty("userId", lUser == null ? "" : str(lUser, "id"));
            lRow.addProperty("actionId", str(lIn, "actionId"));
            lRow.addProperty("actionDescription", str(lIn, "actionDescription"));
            lRow.addProperty("date", String.valueOf(System.currentTimeMillis()));
            s.store.table("webTransactions").add(lRow);
            return answer("200", "11".equals(str(lIn, "actionId")) ? "Thank you for your feedback" : "Saved");
        });
        s.on("user/getPackages", r -> {
            JsonObject lIn = r.json();
            JsonArray lList = new JsonArray();
            for (JsonElement lPack : s.store.seed("packages"))
                if (str(lPack.getAsJsonObject(), "userType").equals(str(lIn, "userType")) && str(lPack.getAsJsonObject(), "mode").equals(str(lIn, "mode"))
                        && str(lPack.getAsJsonObject(), "billingType").equals(str(lIn, "billingType")))
                    lList.add(lPack);
            JsonObject lOut = answer(lList.size() > 0 ? "200" : "404", lList.size() > 0 ? "Success" : "No packages found");
            lOut.add("packageMasters", lList);
            return lOut;
        });
        s.on("common/getRSAkey", r -> signedIn(s, r, u -> order(s, u, str(r.json(), "packId"))));
        s.on("transaction/initTrans", r -> gateway(s, r));
        s.on("common/paymentCancel", r -> page(s, r));
        s.on("common/paymentResponse", r -> page(s, r));
        AccountCalls.DETAILS.put("userStatus", (sv, u) -> "1".equals(str(u, "userStatus")) && valid(u) ? "1" : "0");
        AccountCalls.DETAILS.put("userStats/remainProfiles", (sv, u) -> String.valueOf(remainProfiles(u)));
    }

    /** The merchant's page for an order's return or cancel URL. */
    static Object page(StubServer s, StubServer.Req r) {
        JsonObject lOrder = s.store.find("orders", "transactionId", r.arg(0));
        return lOrder == null ? 404 : "<html><body><h3>" + str(lOrder, "status") + "</h3><p>Order " + r.arg(0) + ": " + str(lOrder, "packName")
                + ", Rs " + str(lOrder, "amount") + "</p></body></html>";
    }

    interface UserCall {
        Object answer(JsonObject pUser) throws Exception;
    }

    static Object signedIn(StubServer s, StubServer.Req r, UserCall pCall) throws Exception {
        JsonObject lUser = AccountCalls.user(s, r);
        return lUser == null ? answer("403", "Session Expired.") : pCall.answer(lUser);
    }

    /** The user's inbox, newest first. */
    static List<JsonObject> mine(StubServer s, JsonObject pUser) {
        List<JsonObject> lOut = new ArrayList<>();
        synchronized (s.store) {
            for (JsonObject lRow : s.store.table("inbox"))
                if (lRow.get("receiverId").getAsString().equals(str(pUser, "id")))
                    lOut.add(0, lRow);
        }
        return lOut;
    }

    /** The number of unread messages in the user's inbox. */
    public static int unread(StubServer s, JsonObject pUser) {
        int lCount = 0;
        for (JsonObject lRow : mine(s, pUser))
            lCount += lRow.get("readStatus").getAsInt() == 0 ? 1 : 0;
        return lCount;
    }

    static JsonObject message(StubServer s, JsonObject pUser, String pId) {
        for (JsonObject lRow : mine(s, pUser))
            if (lRow.get("messageId").getAsString().equals(pId))
                return lRow;
        return null;
    }

    /** Puts a message from one user (a users row) into another's inbox and answers the new row. */
    public static JsonObject deliver(StubServer s, JsonObject pFrom, JsonObject pTo, String pSubject, String pText) {
        return deliver(s, pFrom, pTo, pSubject, pText, 0);
    }

    static JsonObject deliver(StubServer s, JsonObject pFrom, JsonObject pTo, String pSubject, String pText, int pThread) {
        JsonObject lRow = new JsonObject();
        int lId = Integer.parseInt(s.store.nextId());
        lRow.addProperty("messageId", lId);
        lRow.addProperty("senderId", Integer.parseInt(str(pFrom, "id")));
        lRow.addProperty("senderName", str(pFrom, "fullName"));
        lRow.addProperty("receiverId", Integer.parseInt(str(pTo, "id")));
        lRow.addProperty("messageTitle", pSubject);
        lRow.addProperty("message", pText);
        lRow.addProperty("sendDate", String.valueOf(System.currentTimeMillis()));
        lRow.addProperty("readStatus", 0);
        lRow.addProperty("replyStatus", 0);
        lRow.addProperty("parentMessageId", pThread > 0 ? pThread : lId);
        lRow.addProperty("attachmentFlag", 0);
        synchronized (s.store) {
            s.store.table("inbox").add(lRow);
        }
        return lRow;
    }

    static JsonObject pack(StubServer s, String pPackId) {
        for (JsonElement lPack : s.store.seed("packages"))
            if (str(lPack.getAsJsonObject(), "packid").equals(pPackId))
                return lPack.getAsJsonObject();
        return null;
    }

    /** Begins a card payment of the package: a new order with its own RSA key pair and the gateway's details. */
    static Object order(StubServer s, JsonObject pUser, String pPackId) throws Exception {
        JsonObject lPack = pack(s, pPackId);
        if (lPack == null || !str(lPack, "userType").equals(str(pUser, "userType")))
            return answer("404", "Package not found");
        KeyPairGenerator lGen = KeyPairGenerator.getInstance("RSA");
        lGen.initialize(2048);
        KeyPair lKeys = lGen.generateKeyPair();
        String lTxn = s.store.nextId(), lBase = s.url() + "/JobApp/rest/common/";
        JsonObject lOrder = new JsonObject();
        lOrder.addProperty("transactionId", lTxn);
        lOrder.addProperty("userId", str(pUser, "id"));
        lOrder.addProperty("packId", pPackId);
        lOrder.addProperty("packName", str(lPack, "packName"));
        lOrder.addProperty("amount", str(lPack, "amount"));
        lOrder.addProperty("status", "Initiated");
        lOrder.addProperty("requestDate", day(0));
        lOrder.addProperty("returnUrl", lBase + "paymentResponse/" + lTxn);
        lOrder.addProperty("cancelUrl", lBase + "paymentCancel/" + lTxn);
        lOrder.addProperty("privateKey", Base64.getEncoder().encodeToString(lKeys.getPrivate().getEncoded()));
        s.store.table("orders").add(lOrder);
        JsonObject lDetails = new JsonObject();
        lDetails.addProperty("id", lTxn);
        lDetails.addProperty("transactionId", lTxn);
        lDetails.addProperty("userId", str(pUser, "id"));
        lDetails.addProperty("mobile", str(pUser, "mobile"));
        lDetails.addProperty("packId", pPackId);
        lDetails.addProperty("subId", str(lPack, "subid"));
        lDetails.addProperty("amount", str(lPack, "amount"));
        lDetails.addProperty("billingType", str(lPack, "billingType"));
        lDetails.addProperty("billingDate", "");
        lDetails.addProperty("bankRefno", "");
        lDetails.addProperty("requestDate", day(0));
        lDetails.addProperty("merchant_id", MERCHANT);
        lDetails.addProperty("accessCode", ACCESS_CODE);
        lDetails.addProperty("rsaKey", Base64.getEncoder().encodeToString(lKeys.getPublic().getEncoded()));
        lDetails.addProperty("returnUrl", str(lOrder, "returnUrl"));
        lDetails.addProperty("cancleUrl", str(lOrder, "cancelUrl"));
        JsonObject lOut = answer("200", "Success");
        lOut.add("paymentDetails", lDetails);
        return lOut;
    }

    static final String MERCHANT = "M4471", ACCESS_CODE = "AVJB31DK";

    /** The card gateway: decrypts the order's amount and currency; declined (to the cancel URL) unless StubServer.paid. */
    static Object gateway(StubServer s, StubServer.Req r) throws Exception {
        Map<String, String> lForm = r.form();
        JsonObject lOrder = s.store.find("orders", "transactionId", String.valueOf(lForm.get("order_id")));
        if (lOrder == null || !MERCHANT.equals(lForm.get("merchant_id")) || !ACCESS_CODE.equals(lForm.get("access_code")))
            return new StubServer.Reply(400, "<html><body>Invalid request</body></html>", "text/html");
        String lPlain = "";
        try {
            Cipher lCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            lCipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(str(lOrder, "privateKey")))));
            lPlain = new String(lCipher.doFinal(Base64.getMimeDecoder().decode(String.valueOf(lForm.get("enc_val")))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // an order that does not decrypt is declined
        }
        boolean lPaid = StubServer.paid && "Initiated".equals(str(lOrder, "status")) && lPlain.equals("amount=" + str(lOrder, "amount") + "&currency=INR");
        lOrder.addProperty("status", lPaid ? "Success" : "Aborted");
        if (lPaid)
            credit(s, s.store.find("users", "id", str(lOrder, "userId")), pack(s, str(lOrder, "packId")));
        String lTo = str(lOrder, lPaid ? "returnUrl" : "cancelUrl");
        r.exchange.getResponseHeaders().set("Location", lTo);
        return new StubServer.Reply(302, "<html><body><a href=\"" + lTo + "\">" + lTo + "</a></body></html>", "text/html");
    }

    /** Credits a bought package to the user's row (see the top of this file). */
    public static synchronized void credit(StubServer s, JsonObject pUser, JsonObject pPack) {
        pUser.addProperty("userStatus", "1");
        pUser.addProperty("postingCredit", String.valueOf(num(pUser, "postingCredit") + num(pPack, "jobPostingCount")));
        pUser.addProperty("profileCredit", String.valueOf(num(pUser, "profileCredit") + num(pPack, "ccvCount")));
        pUser.addProperty("packId", str(pPack, "packid"));
        pUser.addProperty("packName", str(pPack, "packName"));
        pUser.addProperty("packImageUrl", str(pPack, "packImgurl"));
        pUser.addProperty("activationDate", day(0));
        pUser.addProperty("validityDate", day(num(pPack, "ndays")));
    }

    public static int remainProfiles(JsonObject pUser) {
        return num(pUser, "profileCredit") - num(pUser, "profilesUsed");
    }

    /** Whether the user's package is still valid today. */
    public static boolean valid(JsonObject pUser) {
        try {
            return !new SimpleDateFormat("dd-MM-yyyy").parse(str(pUser, "validityDate")).before(new SimpleDateFormat("dd-MM-yyyy").parse(day(0)));
        } catch (Exception e) {
            return false;
        }
    }

    static int num(JsonObject pRow, String pKey) {
        String lValue = str(pRow, pKey);
        return lValue.isEmpty() ? 0 : Integer.parseInt(lValue);
    }

    static String day(int pDaysFromNow) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() + pDaysFromNow * 86400000L));
    }
}
