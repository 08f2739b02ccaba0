// Stand-in back end: sign-in, sign-up, verification, password and account calls under user/ and common/ (see StubServer).
// Table "users", one row per account, keyed as user/getUserDetails answers (DashBoardFragment, Utils.setUserProfileData):
//   id, userType ("1" provider, "2" seeker, "6" retailer), fullName, email, mobile, address, age, gender, pinCode, the
//   seeker profile keys (education, totalExp, currentState, currentLocationCity, jobCategoryId ...) and the provider ones
//   (companyName, designation, landlineNumber ...) as the register/update calls send them;
//   password: what the app sends (seeker/provider the MD5 hex; retailer the DES text of Encrytion, compared decrypted);
//   tokenString: issued at sign-in and temp registration, carried back in the tokenString header ("" once logged out);
//   tempRegId: the temp registration id until the profile is finished, then "0"; emailVerified, mobileNumberVerified "0"/"1";
//   emailCode (the code of the pending verification link), isReferred (int), lastLoginTime; retailer only: walletMobile, walletMpin (the wallet stand-in's login).
// user/getUserDetails and user/retailerDashboard answer the row (no password, mPin) plus userStats (all "0"),
//   seekerProfileUploadInfoList ([]), userStatus "0"; other call files put computed keys in DETAILS (key -> value
//   from the server and the row; a key "userStats/x" sets userStats.x), e.g. DETAILS.put("userStats/appliedJobs", ...).
// Mails: mailVerifyLink(s, row) sends the provider's verification mail; its link is a GET of user/verifyEmailLink/<code>.
// The seed's retailer signs in with retailer@shop.example (or 9800000001) and the password retail123.
// user/login answers emailId, mobileNumber, userName, id, userType, tempRegId, tokenString, jobCategory ... (CommonMethods.doLogin).
package com.quadalia.saralrozgar.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.encryption.Encrytion;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public class AccountCalls {
    public static final Map<String, BiFunction<StubServer, JsonObject, Object>> DETAILS = new ConcurrentHashMap<>();
    static final String[] STATS = {"appliedJobs", "viewedProfile", "recommendedJobs", "recuitersContatced", "recommendedSeekers",
            "candidateResponse", "viewedProfiles", "jobPosted", "remainProfiles", "remainPosting"};

    static void register(StubServer s) {
        s.on("user/login", r -> login(s, r));
        s.on("user/getUserDetails", r -> details(s, r));
        s.on("user/verifyEmailLink", r -> {
            JsonObject lRow = r.arg(0).isEmpty() ? null : s.store.find("users", "emailCode", r.arg(0));
            if (lRow == null)
                return new StubServer.Reply(404, "This link is not valid.", "text/html");
            lRow.addProperty("emailVerified", "1");
            lRow.remove("emailCode");
            return "Your e-mail id " + str(lRow, "email") + " is verified.";
        });
        s.on("common/getCompanyType", r -> CommonCalls.filter(s.store.seed("companyTypes"), "locationType", r.arg(0)));
        s.on("common/checkEmail", r -> available(s, r, "email"));
        s.on("common/checkMobile", r -> available(s, r, "mobile"));
        s.on("user/seekerRegister", r -> register(s, r, s.store.find("users", "tempRegId", String.valueOf(r.header("tempRegId"))), "seekerProfileInfo"));
        s.on("user/providerRegister", r -> register(s, r, user(s, r), "providerProfileInfo"));
        s.on("user/updateProvider", r -> {
            JsonObject lRow = user(s, r);
            if (lRow == null)
                return answer("403", "Session Expired.");
            merge(lRow, r.json(), "providerProfileInfo");
            return answer("200", "Profile updated successfully");
        });
    }

    /** The signed-in user: the row whose tokenString the request's tokenString header carries, or null. */
    public static JsonObject user(StubServer s, StubServer.Req r) {
        String lToken = r.header("tokenString");
        return lToken == null || lToken.isEmpty() ? null : s.store.find("users", "tokenString", lToken);
    }

    /** The row whose e-mail or mobile is the given id, or null. */
    static JsonObject byLogin(StubServer s, String pId) {
        if (pId.isEmpty())
            return null;
        JsonObject lRow = s.store.find("users", "email", pId);
        return lRow != null ? lRow : s.store.find("users", "mobile", pId);
    }

    static String str(JsonObject pRow, String pKey) {
        JsonElement lEl = pRow.get(pKey);
        return lEl == null || lEl.isJsonNull() ? "" : lEl.getAsString();
    }

    static String issueToken(JsonObject pRow) {
        String lToken = UUID.randomUUID().toString();
        pRow.addProperty("tokenString", lToken);
        return lToken;
    }

    static JsonObject answer(String pStatus, String pText) {
        JsonObject lObj = new JsonObject();
        lObj.addProperty("responseStatus", pStatus);
        lObj.addProperty("responseString", pText);
        return lObj;
    }

    static boolean samePassword(JsonObject pRow, String pSent) throws Exception {
        String lStored = str(pRow, "password");
        if (pSent.isEmpty())
            return false;
        if ("6".equals(str(pRow, "userType")))
            return Encrytion.decrypt(lStored).equals(Encrytion.decrypt(pSent));
        return lStored.equalsIgnoreCase(pSent);
    }

    static Object login(StubServer s, StubServer.Req r) throws Exception {
        JsonObject lIn = r.json();
        JsonObject lRow = byLogin(s, str(lIn, "userId"));
        boolean lRetailer = "6".equals(str(lIn, "userType"));
        if (lRow == null || lRetailer != "6".equals(str(lRow, "userType")))
            return answer("404", "User does not exist");
        if (!samePassword(lRow, str(lIn, "password")))
            return answer("401", "Invalid user id or password");
        boolean lUnverified = "1".equals(str(lRow, "userType")) && !"1".equals(str(lRow, "emailVerified"));
        JsonObject lOut = answer(lUnverified ? "415" : "200", lUnverified ? "Please verify your email id" : "Login successful");
        lOut.addProperty("id", str(lRow, "id"));
        lOut.addProperty("emailId", str(lRow, "email"));
        lOut.addProperty("mobileNumber", str(lRow, "mobile"));
        lOut.addProperty("userName", str(lRow, "fullName"));
        lOut.addProperty("userType", str(lRow, "userType"));
        lOut.addProperty("emailVerified", str(lRow, "emailVerified"));
        lOut.addProperty("tempRegId", str(lRow, "tempRegId"));
        lOut.addProperty("jobCategory", str(lRow, "jobCategoryId"));
        lOut.addProperty("lastLoginTime", str(lRow, "lastLoginTime"));
        lOut.addProperty("isReferred", lRow.has("isReferred") ? lRow.get("isReferred").getAsInt() : 0);
        lOut.addProperty("newMailsCount", String.valueOf(PackageCalls.unread(s, lRow)));
        lOut.addProperty("notificationCount", "0");
        lOut.addProperty("tokenString", issueToken(lRow));
        lRow.addProperty("lastLoginTime", String.valueOf(System.currentTimeMillis()));
        return lOut;
    }

    /** Sends the verification mail with a new link to the row's e-mail id. */
    public static void mailVerifyLink(StubServer s, JsonObject pRow) {
        String lCode = UUID.randomUUID().toString();
        pRow.addProperty("emailCode", lCode);
        s.store.send(str(pRow, "email"), "Verify your e-mail id", "Open this link to verify your e-mail id: " + s.url() + "/JobApp/rest/user/verifyEmailLink/" + lCode);
    }

    static Object tempRegistration(StubServer s, StubServer.Req r) {
        JsonObject lIn = r.json();
        String lEmail = str(lIn, "emailId"), lMobile = str(lIn, "mobileNumber");
        if (!lEmail.isEmpty() && s.store.find("users", "email", lEmail) != null)
            return answer("201", "This email ID is already registered");
        if (!lMobile.isEmpty() && s.store.find("users", "mobile", lMobile) != null)
            return answer("201", "This mobile number is already registered");
        JsonObject lRow = new JsonObject();
        String lId = s.store.nextId();
        lRow.addProperty("id", lId);
        lRow.addProperty("userType", str(lIn, "userType"));
        lRow.addProperty("fullName", str(lIn, "fullName"));
        lRow.addProperty("email", lEmail);
        lRow.addProperty("mobile", lMobile);
        lRow.addProperty("password", str(lIn, "password"));
        lRow.addProperty("jobCategoryId", str(lIn, "jobCategory"));
        lRow.addProperty("tempRegId", lId);
        lRow.addProperty("emailVerified", "0");
        lRow.addProperty("mobileNumberVerified", "0");
        // a new seeker is offered the referral code dialog (1); others are never asked (0)
        lRow.addProperty("isReferred", "2".equals(str(lIn, "userType")) ? 1 : 0);
        s.store.table("users").add(lRow);
        if (!lEmail.isEmpty())
            mailVerifyLink(s, lRow);
        JsonObject lOut = answer("200", "Registration successful");
        lOut.addProperty("userId", lId);
        lOut.addProperty("userRegistrationId", lId);
        lOut.addProperty("tokenString", issueToken(lRow));
        return lOut;
    }

    /** 202 when no other account has the e-mail id or mobile number, 201 when one has. */
    static Object available(StubServer s, StubServer.Req r, String pField) {
        JsonObject lRow = s.store.find("users", pField, r.arg(0)), lMe = user(s, r);
        if (r.arg(0).isEmpty())
            return answer("400", "Please enter a value");
        return lRow == null || lRow == lMe ? answer("202", "Available") : answer("201", "Already registered");
    }

    /** Copies userInfo and the profile part of the request into the row (the password and type stay). */
    static void merge(JsonObject pRow, JsonObject pIn, String pProfile) {
        for (String lPart : new String[]{"userInfo", pProfile})
            if (pIn.has(lPart) && pIn.get(lPart).isJsonObject())
                for (Map.Entry<String, JsonElement> lEntry : pIn.getAsJsonObject(lPart).entrySet())
                    if (!lEntry.getKey().matches("password|userType|accessChannel"))
                        pRow.add(lEntry.getKey(), lEntry.getValue());
    }

    /** Finishes a temp registration: the profile is stored and tempRegId becomes "0". */
    static Object register(StubServer s, StubServer.Req r, JsonObject pRow, String pProfile) {
        if (pRow == null || "0".equals(str(pRow, "tempRegId")))
            return answer("401", "Registration not found");
        JsonObject lIn = r.json();
        for (String lKey : new String[]{"email", "mobile"}) {
            String lValue = lIn.has("userInfo") ? str(lIn.getAsJsonObject("userInfo"), lKey) : "";
            JsonObject lOther = lValue.isEmpty() ? null : s.store.find("users", lKey, lValue);
            if (lOther != null && lOther != pRow)
                return answer("201", "email".equals(lKey) ? "This email ID is already registered" : "This mobile number is already registered");
        }
        merge(pRow, lIn, pProfile);
        pRow.addProperty("tempRegId", "0");
        JsonObject lOut = answer("200", "Registration completed successfully");
        lOut.addProperty("userId", str(pRow, "id"));
        lOut.addProperty("userRegistrationId", "0");
        lOut.addProperty("tokenString", issueToken(pRow));
        return lOut;
    }

    static Object details(StubServer s, StubServer.Req r) {
        JsonObject lRow = user(s, r);
        if (lRow == null)
            return answer("403", "Session Expired.");
        JsonObject lOut = lRow.deepCopy();
        lOut.remove("password");
        lOut.remove("walletMpin");
        lOut.addProperty("responseStatus", "200");
        lOut.addProperty("responseString", "Success");
        lOut.addProperty("userId", str(lRow, "id"));
        JsonObject lStats = new JsonObject();
        for (String lKey : STATS)
            lStats.addProperty(lKey, "0");
        lOut.add("userStats", lStats);
        lOut.add("seekerProfileUploadInfoList", new JsonArray());
        lOut.addProperty("userStatus", "0");
        for (Map.Entry<String, BiFunction<StubServer, JsonObject, Object>> lEntry : DETAILS.entrySet()) {
            String lKey = lEntry.getKey();
            JsonObject lTo = lKey.startsWith("userStats/") ? lStats : lOut;
            lTo.add(lKey.substring(lKey.indexOf('/') + 1), new com.google.gson.Gson().toJsonTree(lEntry.getValue().apply(s, lRow)));
        }
        return lOut;
    }
}
