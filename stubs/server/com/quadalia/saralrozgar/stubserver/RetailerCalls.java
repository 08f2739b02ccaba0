// Stand-in back end: the retailer's calls and the wallet (see StubServer).
// Tables: "scratchOrders" {id, retailerId, count, date}; "scratchSales" {id, retailerId, seekerId, scratchCard, date (yyyy-MM-dd)};
// "walletSessions" {authToken, merchantUserId, corporateId, mobile}; "walletSubscribers" {msisdn, mpin, buUserId};
// "walletTransactions" {id, merchantUserId, service, type, number, operatorName, amount, fee, status}.
// The wallet signs in the retailer row's walletMobile + walletMpin only; its payments are declined unless StubServer.paid.
// Recharges and BillPayments carry the DES text of Encrytion both ways.
package com.quadalia.saralrozgar.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadalia.saralrozgar.encryption.Encrytion;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import static com.quadalia.saralrozgar.stubserver.AccountCalls.answer;
import static com.quadalia.saralrozgar.stubserver.AccountCalls.str;

/**
 * Routes the retailer's dashboard, sales report, card orders and seeker registration, and the
 * wallet login, transfer, subscriber and payment calls, onto the shared store's tables. The
 * retailer calls first resolve the caller through retailer(), which accepts only a user row with
 * userType "6", and answer 403 otherwise. The wallet calls instead look up a walletSessions row by
 * auth token or merchant id, so walletLogin must come first; each login replaces that merchant's
 * earlier session. Rows written by sale feed both the dashboard's counts and the report's date
 * pages of ten, newest date first. A bill payment takes two calls: step "1" quotes the fixed fee
 * and total, and the next call must send back exactly that total.
 */
class RetailerCalls {
    static final int PAGE = 10;
    static final double FEE = 5.0;

    static void register(StubServer s) {
        s.on("common/getLocations", r -> s.store.seed("cities"));
        s.on("user/retailerDashboard", r -> dashboard(s, r));
        s.on("provider/agentReport", r -> report(s, r));
        s.on("user/orderScratchCards", r -> order(s, r));
        s.on("user/scratchCardRegister", r -> sale(s, r));
        s.on("ws/authctrl/userlogin", r -> walletLogin(s, r));
        s.on("ws/merchant/walletToWalletMerchantFundTransfer", r -> transfer(s, r));
        s.on("ws/subscriber/subRegistration/Step1", r -> subscriber(s, r));
        s.on("MobileTransService/Recharges", r -> Encrytion.encrypt(pay(s, r, "Recharges").toString()));
        s.on("MobileTransService/BillPayments", r -> Encrytion.encrypt(pay(s, r, "BillPayments").toString()));
    }

    /** The signed-in retailer, or null. */
    static JsonObject retailer(StubServer s, StubServer.Req r) {
        JsonObject lRow = AccountCalls.user(s, r);
        return lRow != null && "6".equals(str(lRow, "userType")) ? lRow : null;
    }

    static List<JsonObject> sales(StubServer s, JsonObject pRetailer) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lSale : s.store.table("scratchSales"))
            if (str(lSale, "retailerId").equals(str(pRetailer, "id")))
                lOut.add(lSale);
        return lOut;
    }

    static Object dashboard(StubServer s, StubServer.Req r) {
        JsonObject lRow = retailer(s, r);
        if (lRow == null)
            return answer("403", "Session Expired.");
        JsonObject lOut = (JsonObject) AccountCalls.details(s, r);
        Set<String> lHolders = new HashSet<>();
        List<JsonObject> lSales = sales(s, lRow);
        for (JsonObject lSale : lSales)
            if (s.store.find("users", "id", str(lSale, "seekerId")) != null)
                lHolders.add(str(lSale, "seekerId"));
        lOut.addProperty("merchantId", merchant(lRow));
        lOut.addProperty("cardRegistered", lSales.size());
        lOut.addProperty("seekerCardHolders", lHolders.size());
        return lOut;
    }

    static Object report(StubServer s, StubServer.Req r) {
        JsonObject lRow = retailer(s, r);
        if (lRow == null)
            return answer("403", "Session Expired.");
        TreeMap<String, Integer> lByDate = new TreeMap<>();
        for (JsonObject lSale : sales(s, lRow))
            lByDate.merge(str(lSale, "date"), 1, Integer::sum);
        List<String> lDates = new ArrayList<>(lByDate.descendingKeySet());
        int lPage = r.arg(0).matches("\\d+") ? Integer.parseInt(r.arg(0)) : 0;
        if (lPage < 1 || (lPage - 1) * PAGE >= lDates.size())
            return answer("204", "No more records");
        JsonArray lList = new JsonArray();
        for (String lDate : lDates.subList((lPage - 1) * PAGE, Math.min(lDates.size(), lPage * PAGE))) {
            JsonObject lItem = new JsonObject();
            lItem.addProperty("date", lDate);
            lItem.addProperty("cardSold", String.valueOf(lByDate.get(lDate)));
            lList.add(lItem);
        }
        JsonObject lOut = answer("200", "Success");
        lOut.add("responseList", lList);
        return lOut;
    }

    static Object order(StubServer s, StubServer.Req r) {
        JsonObject lRow = retailer(s, r);
        if (lRow == null)
            return answer("403", "Session Expired.");
        int lCount = r.arg(0).matches("\\d{1,6}") ? Integer.parseInt(r.arg(0)) : 0;
        if (lCount < 1)
            return answer("400", "Invalid number of scratch cards");
        JsonObject lOrder = new JsonObject();
        lOrder.addProperty("id", s.store.nextId());
        lOrder.addProperty("retailerId", str(lRow, "id"));
        lOrder.addProperty("count", lCount);
        lOrder.addProperty("date", LocalDate.now().toString());
        s.store.table("scratchOrders").add(lOrder);
        s.store.send(str(lRow, "email"), "Scratch card order " + str(lOrder, "id"), "Your order of " + lCount + " scratch cards is confirmed.");
        return answer("200", "Order placed");
    }

    /** Registers the seeker of a scratch card sale: a seeker account whose password goes to the seeker by SMS. */
    static Object sale(StubServer s, StubServer.Req r) throws Exception {
        JsonObject lRow = retailer(s, r);
        if (lRow == null)
            return answer("403", "Session Expired.");
        JsonObject lIn = r.json();
        JsonObject lInfo = lIn.has("userInfo") ? lIn.getAsJsonObject("userInfo") : new JsonObject();
        String lCard = str(lIn, "scratchCard"), lMobile = str(lInfo, "mobile");
        if (lCard.length() < 9 || lMobile.length() < 10 || str(lInfo, "fullName").isEmpty())
            return answer("400", "Incomplete seeker details");
        if (s.store.find("scratchSales", "scratchCard", lCard) != null)
            return answer("409", "This scratch card is already registered");
        if (AccountCalls.byLogin(s, lMobile) != null)
            return answer("409", "This mobile number is already registered");
        JsonObject lSeeker = new JsonObject();
        AccountCalls.merge(lSeeker, lIn, "seekerProfileInfo");
        String lPassword = UUID.randomUUID().toString().substring(0, 8);
        lSeeker.addProperty("id", s.store.nextId());
        lSeeker.addProperty("userType", "2");
        lSeeker.addProperty("email", "");
        lSeeker.addProperty("password", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(lPassword.getBytes("UTF-8")))));
        lSeeker.addProperty("tempRegId", "0");
        lSeeker.addProperty("emailVerified", "0");
        lSeeker.addProperty("mobileNumberVerified", "1");
        lSeeker.addProperty("isReferred", 0);
        s.store.table("users").add(lSeeker);
        JsonObject lSale = new JsonObject();
        lSale.addProperty("id", s.store.nextId());
        lSale.addProperty("retailerId", str(lRow, "id"));
        lSale.addProperty("seekerId", str(lSeeker, "id"));
        lSale.addProperty("scratchCard", lCard);
        lSale.addProperty("date", LocalDate.now().toString());
        s.store.table("scratchSales").add(lSale);
        s.store.send(lMobile, "Welcome", "You are registered. Sign in with " + lMobile + " and password " + lPassword);
        return answer("200", "Seeker registered");
    }

    static String merchant(JsonObject pRow) {
        return str(pRow, "merchantId").isEmpty() ? "M" + str(pRow, "id") : str(pRow, "merchantId");
    }

    static JsonObject srv(String pCode, String pText) {
        JsonObject lSrv = new JsonObject();
        lSrv.addProperty("responseCode", pCode);
        lSrv.addProperty("responseDescription", pText);
        JsonObject lOut = new JsonObject();
        lOut.add("srvResp", lSrv);
        return lOut;
    }

    static JsonObject session(StubServer s, String pField, String pValue) {
        return pValue == null || pValue.isEmpty() ? null : s.store.find("walletSessions", pField, pValue);
    }

    static Object walletLogin(StubServer s, StubServer.Req r) {
        JsonObject lIn = r.json();
        JsonObject lRow = s.store.find("users", "walletMobile", str(lIn, "userId"));
        if (lRow == null || str(lRow, "walletMpin").isEmpty() || !str(lRow, "walletMpin").equals(str(lIn, "password")))
            return srv("401", "Invalid user id or mPin");
        JsonObject lSession = new JsonObject();
        lSession.addProperty("authToken", UUID.randomUUID().toString());
        lSession.addProperty("merchantUserId", merchant(lRow));
        lSession.addProperty("corporateId", "C" + str(lRow, "id"));
        lSession.addProperty("mobile", str(lRow, "walletMobile"));
        s.store.table("walletSessions").removeIf(o -> str(o, "merchantUserId").equals(merchant(lRow)));
        s.store.table("walletSessions").add(lSession);
        JsonObject lOut = srv("200", "Login successful");
        lOut.add("loginResponse", lSession);
        return lOut;
    }

    static Object transfer(StubServer s, StubServer.Req r) {
        JsonObject lIn = r.json();
        if (session(s, "authToken", r.header("AuthToken")) == null)
            return srv("401", "Session expired, please login again");
        if (!str(lIn, "transferAmount").matches("\\d+(\\.\\d+)?") || str(lIn, "benefuserId").isEmpty())
            return srv("400", "Invalid transfer details");
        return StubServer.paid ? srv("200", "Fund transfer successful") : srv("402", "Transaction declined: insufficient wallet balance");
    }

    static Object subscriber(StubServer s, StubServer.Req r) {
        JsonObject lIn = r.json();
        String lMsisdn = str(lIn, "subscriberMsisdn");
        if (session(s, "authToken", str(lIn, "authToken")) == null)
            return srv("401", "Session expired, please login again");
        if (!lMsisdn.matches("\\d{10}"))
            return srv("400", "Invalid subscriber mobile number");
        JsonObject lSub = s.store.find("walletSubscribers", "msisdn", lMsisdn);
        boolean lKnown = lSub != null;
        if (!lKnown) {
            lSub = new JsonObject();
            lSub.addProperty("msisdn", lMsisdn);
            lSub.addProperty("mpin", String.format("%04d", new java.util.Random().nextInt(10000)));
            lSub.addProperty("buUserId", str(lIn, "buUserId"));
            s.store.table("walletSubscribers").add(lSub);
            s.store.send(lMsisdn, "Wallet registration", "Your wallet mPin is " + str(lSub, "mpin"));
        }
        JsonObject lOut = lKnown ? srv("146", "Subscriber already registered") : srv("200", "Subscriber registered");
        lOut.addProperty("userMpin", str(lSub, "mpin"));
        return lOut;
    }

    static JsonObject reply(String pStatus, String pMessage) {
        JsonObject lOut = new JsonObject();
        lOut.addProperty("status", pStatus);
        lOut.addProperty("message", pMessage);
        return lOut;
    }

    /** A recharge or a bill payment (step 1 quotes the fee, step 2 pays amount + fee). */
    static JsonObject pay(StubServer s, StubServer.Req r, String pService) throws Exception {
        JsonObject lIn = JsonParser.parseString(Encrytion.decrypt(r.body)).getAsJsonObject();
        JsonObject lData = lIn.has("data") ? lIn.getAsJsonObject("data") : new JsonObject();
        boolean lBill = pService.equals("BillPayments");
        JsonObject lSession = session(s, "merchantUserId", str(lData, "mid"));
        if (lSession == null || (lBill && !str(lSession, "authToken").equals(str(lData, "authToken"))))
            return reply("0401", "Session expired, please login to the wallet again");
        if (!str(s.store.find("users", "walletMobile", str(lSession, "mobile")), "walletMpin").equals(str(lData, "merchtpin")))
            return reply("0403", "Invalid mPin");
        String lAmountText = str(lData, "amount");
        double lAmount = lAmountText.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(lAmountText) : 0;
        String lNumber = lBill ? str(lData, "refno") : str(lData, "msisdn");
        if (lAmount <= 0 || lNumber.isEmpty() || str(lData, "operatorName").isEmpty())
            return reply("0400", "Invalid amount, number or operator");
        if (lBill && str(lData, "step").equals("1")) {
            JsonObject lQuote = reply("0000", "Do_You_Want_To_proceed");
            JsonObject lFee = new JsonObject();
            lFee.addProperty("fee", String.valueOf(FEE));
            lFee.addProperty("totalAmount", String.valueOf(lAmount + FEE));
            lQuote.add("data", lFee);
            return lQuote;
        }
        double lFee = lBill ? FEE : 0;
        if (lBill && !str(lData, "totalAmount").equals(String.valueOf(lAmount + lFee)))
            return reply("0400", "Fee does not match, please start the payment again");
        JsonObject lTxn = new JsonObject();
        lTxn.addProperty("id", s.store.nextId());
        lTxn.addProperty("merchantUserId", str(lSession, "merchantUserId"));
        lTxn.addProperty("service", pService);
        lTxn.addProperty("type", lBill ? str(lData, "billerType") : str(lData, "rechargeType"));
        lTxn.addProperty("number", lNumber);
        lTxn.addProperty("operatorName", str(lData, "operatorName"));
        lTxn.addProperty("amount", lAmount);
        lTxn.addProperty("fee", lFee);
        lTxn.addProperty("status", StubServer.paid ? "paid" : "declined");
        s.store.table("walletTransactions").add(lTxn);
        if (!StubServer.paid)
            return reply("0402", "Transaction declined: insufficient wallet balance");
        return reply("0000", (lBill ? "Bill payment" : "Recharge") + " of Rs " + lAmount + " for " + lNumber + " successful, transaction id " + str(lTxn, "id"));
    }
}
