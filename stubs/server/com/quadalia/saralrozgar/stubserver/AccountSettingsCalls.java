// Stand-in back end: forgot and change password, contact verification, referral and logout calls (see StubServer).
// Rows of AccountCalls' "users" table gain: mobileCode (the SMS code last sent), referredBy (id of the user whose
// referral code was entered). A user's referral code is "SR" + id. E-mail links: AccountCalls.mailVerifyLink.
package com.quadalia.saralrozgar.stubserver;

import static com.quadalia.saralrozgar.stubserver.AccountCalls.answer;
import static com.quadalia.saralrozgar.stubserver.AccountCalls.str;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.encryption.Encrytion;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class AccountSettingsCalls {
    static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.on("common/forgot", r -> forgot(s, r));
        s.on("user/updatePassword", r -> updatePassword(s, r));
        s.on("common/verifyEmail", r -> verifyEmail(s, r));
        s.on("common/verifyMobile", r -> verifyMobile(s, r));
        s.on("user/contactVerified", r -> contactVerified(s, r));
        s.on("user/referral", r -> referral(s, r));
        s.on("user/logout", r -> logout(s, r));
    }

    /** The referral code the stand-in issues to a user. */
    public static String referralCode(JsonObject pRow) {
        return "SR" + str(pRow, "id");
    }

    static Object forgot(StubServer s, StubServer.Req r) throws Exception {
        JsonObject lIn = r.json();
        JsonObject lRow = AccountCalls.byLogin(s, str(lIn, "userId"));
        if (lRow == null || "6".equals(str(lIn, "userType")) != "6".equals(str(lRow, "userType")))
            return answer("404", "User does not exist");
        String lPassword = Long.toString(100000000L + RANDOM.nextInt(900000000), 36);
        lRow.addProperty("password", "6".equals(str(lRow, "userType")) ? Encrytion.encrypt(lPassword) : md5(lPassword));
        s.store.send(str(lIn, "userId"), "Your new password", "Your new password is " + lPassword);
        return answer("200", "New password sent");
    }

    static Object updatePassword(StubServer s, StubServer.Req r) throws Exception {
        JsonObject lRow = AccountCalls.user(s, r), lIn = r.json();
        if (lRow == null)
            return answer("403", "Session Expired.");
        if (!AccountCalls.samePassword(lRow, str(lIn, "oldPassword")) || str(lIn, "password").isEmpty())
            return answer("401", "Old password is not correct");
        lRow.addProperty("password", str(lIn, "password"));
        return answer("200", "Password changed successfully");
    }

    static Object verifyEmail(StubServer s, StubServer.Req r) {
        JsonObject lIn = r.json();
        JsonObject lRow = s.store.find("users", "email", str(lIn, "emailId"));
        if (lRow == null || str(lIn, "emailId").isEmpty())
            return answer("404", "Email id not registered");
        if ("1".equals(str(lRow, "emailVerified")))
            return answer("201", "Email id already verified");
        AccountCalls.mailVerifyLink(s, lRow);
        return answer("200", "Verification link sent to " + str(lRow, "email"));
    }

    static Object verifyMobile(StubServer s, StubServer.Req r) {
        JsonObject lRow = AccountCalls.user(s, r);
        if (lRow == null)
            return answer("403", "Session Expired.");
        String lCode = String.valueOf(1000 + RANDOM.nextInt(9000));
        lRow.addProperty("mobileCode", lCode);
        s.store.send(str(lRow, "mobile"), "Verification code", "Your verification code is " + lCode);
        JsonObject lOut = answer("200", "Verification code sent");
        lOut.addProperty("password", lCode);
        return lOut;
    }

    static Object contactVerified(StubServer s, StubServer.Req r) {
        JsonObject lRow = AccountCalls.user(s, r);
        boolean lMobile = "2".equals(str(r.json(), "emailMobile"));
        if (lRow == null)
            return answer("403", "Session Expired.");
        if (lMobile ? str(lRow, "mobileCode").isEmpty() : str(lRow, "emailCode").isEmpty())
            return answer("401", "No verification code was sent");
        lRow.remove(lMobile ? "mobileCode" : "emailCode");
        lRow.addProperty(lMobile ? "mobileNumberVerified" : "emailVerified", "1");
        return answer("200", "Contact Verified successfully");
    }

    static Object referral(StubServer s, StubServer.Req r) {
        JsonObject lRow = AccountCalls.user(s, r), lReferrer = null;
        if (lRow == null)
            return answer("403", "Session Expired.");
        if (!str(lRow, "referredBy").isEmpty())
            return answer("201", "Referral code already used");
        for (JsonObject lUser : s.store.table("users"))
            if (lUser != lRow && referralCode(lUser).equalsIgnoreCase(r.arg(0)))
                lReferrer = lUser;
        if (lReferrer == null)
            return answer("401", "Invalid referral code");
        lRow.addProperty("referredBy", str(lReferrer, "id"));
        lRow.addProperty("isReferred", 2);
        return answer("200", "Referral code accepted");
    }

    static Object logout(StubServer s, StubServer.Req r) {
        JsonObject lRow = AccountCalls.user(s, r);
        if (lRow == null)
            return answer("403", "Session Expired.");
        lRow.addProperty("tokenString", "");
        return answer("200", "Logged out");
    }

    static String md5(String pText) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(pText.getBytes("UTF-8"))));
    }
}
