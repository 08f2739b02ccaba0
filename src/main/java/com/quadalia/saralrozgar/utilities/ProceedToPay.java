/*
 * Builds encrypted JSON requests for prepaid mobile and DTH recharges and for postpaid and utility
 * bill payments, sends them through WSRequestController, and reports each reply with a toast and,
 * on success, PaymentCallback. The caller first fills the instance through its setters, at least
 * the required amount, operator, circle and TPIN, and then calls one public entry method, which
 * parses the amount and hands everything to a private request builder. Recharges are a single
 * request. Bill payments take two requests: step 1 runs first, and only a reply whose message is
 * exactly "Do_You_Want_To_proceed" sends step 2, with that reply's fee and total amount. Builders
 * whose request has debit source "P" send fixed literal ids and TPINs; those with "S" read the
 * merchant id from shared preferences and send the caller's TPIN.
 */
package com.quadalia.saralrozgar.utilities;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.encryption.Encrytion;
import com.quadalia.saralrozgar.fragments.ScratchCardSaleFragment;
import com.quadalia.saralrozgar.interfaces.PaymentCallback;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ProceedToPay {
    /**
     * Static link to the most recently constructed instance; each constructor overwrites it, so it
     * tracks whichever screen built a ProceedToPay last.
     */
    private static ProceedToPay mobjProceedToPay;
    private String mMobileNumber;
    private String mRequiredAmt;
    private String mWalletAmt;
    private String mCurrency = "INR";
    /**
     * Static and shared by all instances; every constructor resets it to null.
     */
    private static String mWalletOrderID;
    /**
     * Static and shared by all instances; every constructor resets it to an empty string.
     */
    private static String TAG_FOR_PROCEED;
    private FragmentActivity mContext;
    private boolean isFromSaralRegister = false;
    /**
     * Public and static, so any class can read or change it; each new instance clears it back to
     * false, so a value set during an earlier payment does not survive into the next one.
     */
    public static boolean HAS_WALLET_UNSUFFICIENT_BAL = false;
    private String mSubscriberId, mTPIN;
    private String mBillerType;
    private String mBillPayFee;
    private String mTotalAmount;
    private String mElectricityNumber;
    private String mGasNumber;
    private String mInsuranceNumber;
    private String mLandLineNumber;
    private String mDob;
    private String mInsuranceDOB;
    private String mElectricityCycle;
    private String mCircleName;
    private String mButtonType;
    /**
     * Public instance flag with the default false; nothing in this class reads or sets it.
     */
    public boolean IS_FROM_CASH;
    private String mOperatorName;
    private String mOrderId;
    private String mAmount;
    /**
     * Receives paymentCallback() once a recharge or the second bill payment step returns status
     * "0000"; it is stored only by the constructor.
     */
    private PaymentCallback paymentCallback;

    public String getmDob() {
        return mDob;
    }

    public void setmDob(String mDob) {
        this.mDob = mDob;
    }

    public boolean isFromSaralRegister() {
        return isFromSaralRegister;
    }

    public void setIsFromSaralRegister(boolean isFromSaralRegister) {
        this.isFromSaralRegister = isFromSaralRegister;
    }

    /**
     * Besides storing the activity and callback, the constructor resets the three static fields
     * and registers itself as the shared instance, so building a second object also changes the
     * statics seen by the first.
     */
    public ProceedToPay(FragmentActivity pContext, PaymentCallback paymentCallback) {
        mContext = pContext;
        this.paymentCallback = paymentCallback;
        HAS_WALLET_UNSUFFICIENT_BAL = false;
        mobjProceedToPay = this;
        mWalletOrderID = null;
        TAG_FOR_PROCEED = "";
    }

    public String getmRequiredAmt() {
        return mRequiredAmt;
    }

    public String getmWalletAmt() {
        return mWalletAmt;
    }

    public String getmOperatorName() {
        return mOperatorName;
    }

    public String getmMobileNumber() {
        return mMobileNumber;
    }

    public void setmRequiredAmt(String mRequiredAmt) {
        this.mRequiredAmt = mRequiredAmt;
    }

    public void setmWalletAmt(String mWalletAmt) {
        this.mWalletAmt = mWalletAmt;
    }

    public void setmOperatorName(String mOperatorName) {
        this.mOperatorName = mOperatorName;
    }

    public void setmCircleName(String mCircleName) {
        this.mCircleName = mCircleName;
    }

    public void setmMobileNumber(String mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }

    public void setmSubscriberId(String mSubscriberId) {
        this.mSubscriberId = mSubscriberId;
    }

    public String getmSubscriberId() {
        return mSubscriberId;
    }

    public void setmTPIN(String mTPIN) {
        this.mTPIN = mTPIN;
    }

    public String getmTPIN() {
        return mTPIN;
    }

    public void setmBillerType(String mBillerType) {
        this.mBillerType = mBillerType;
    }

    public void setmBillPayFee(String mBillPayFee) {
        this.mBillPayFee = mBillPayFee;
    }

    public void setmTotalAmount(String mTotalAmount) {
        this.mTotalAmount = mTotalAmount;
    }

    public void setmElectricityNo(String mElectricityNumber) {
        this.mElectricityNumber = mElectricityNumber;
    }

    public void setmGasNo(String mGasNumber) {
        this.mGasNumber = mGasNumber;
    }

    public void setmInsurancesNo(String mInsuranceNumber) {
        this.mInsuranceNumber = mInsuranceNumber;
    }

    public void setmLandLineNo(String mLandLineNumber) {
        this.mLandLineNumber = mLandLineNumber;
    }

    public String getmElectricityNo() {
        return mElectricityNumber;
    }

    public String getmGasNo() {
        return mGasNumber;
    }

    public String getmInsurancesNo() {
        return mInsuranceNumber;
    }

    public String getmmLandLineNumberNo() {
        return mLandLineNumber;
    }

    public void setmButtonType(String mButtonType) {
        this.mButtonType = mButtonType;
    }

    public String getmButtonType() {
        return mButtonType;
    }

    public String getmBillerType() {
        return mBillerType;
    }

    public String getmElectricityCycle() {
        return mElectricityCycle;
    }

    public String getmInsuranceDOB() {
        return mInsuranceDOB;
    }

    public void setmElectricityCycle(String mElectricityCycle) {
        this.mElectricityCycle = mElectricityCycle;
    }

    public void setmInsuranceDOB(String mInsuranceDOB) {
        this.mInsuranceDOB = mInsuranceDOB;
    }

    /**
     * Pays a postpaid bill, through the scratch card balance when called from the scratch card sale screen.
     */
    public void postPaidPaymentSeekerRegistration(String TAG, String mPin) {
        // The amount must be set before this call: a null mRequiredAmt throws NullPointerException
        // and text such as "abc" throws NumberFormatException, neither caught here. For "20" the
        // value becomes 20.0 and is later sent as "20.0".
        double require_bal = Double.parseDouble(mRequiredAmt);
        // The tag is compared ignoring case, and a null tag throws. The scratch card path debits
        // source "P" and fills both TPIN fields with fixed values, so mPin reaches the request
        // only on the other path, which sends it as merchtpin and subtpin with debit source "S".
        // Both paths send mMobileNumber as the bill reference.
        if (TAG.equalsIgnoreCase(ScratchCardSaleFragment.TAG)) {
            postPaidBillPaymentThroughScratch(require_bal, "mWallet", "mobile", mOperatorName, mPin, mMobileNumber, mBillerType, "");
        } else {
            proceedToPaymentForBillPayFeeScratch(require_bal, "mWallet", "mobile", mOperatorName, mPin, mMobileNumber, mBillerType, "");
        }
    }

    /**
     * Starts a prepaid mobile recharge for the required amount.
     *
     * @param pTAG
     */
    public void logicForProceedToPayment(String pTAG) {
        // Starts at 0.0, so a null or empty required amount still sends a request, with the amount
        // "0.0".
        double require_bal = 0.0;
        // The wallet amount is parsed only when present; text that is not a number throws
        // NumberFormatException to the caller before any request is built.
        if (mWalletAmt != null && !mWalletAmt.equals("")) {
            Double.parseDouble(mWalletAmt);
        }
        // Unlike the postpaid and DTH entry points, an empty or null amount is tolerated here
        // instead of throwing.
        if (mRequiredAmt != null && !mRequiredAmt.equals("")) {
            require_bal = Double.parseDouble(mRequiredAmt);
        }
        // Any tag other than the scratch card sale screen's uses the retailer's own balance (debit
        // source "S"); a null pTAG throws NullPointerException.
        if (!pTAG.equalsIgnoreCase(ScratchCardSaleFragment.TAG)) {
            // With no mobile number set, nothing is sent and the user sees no message.
            if (getmMobileNumber() != null) {
                proceedToPaymentForPrepaidNormalRecharge(require_bal,
                        "mWallet", "mobile", mOperatorName, mTPIN,
                        mMobileNumber, "", "mobile");
            }
        } else {
            // The scratch card path also needs a mobile number and likewise returns silently
            // without one.
            if (getmMobileNumber() != null) {
                proceedToPaymentForPrepaidThroughScratchCard(require_bal,
                        "mWallet", "mobile", mOperatorName, mTPIN,
                        mMobileNumber, "", "mobile");
            }
        }
    }

    /**
     * Picks the reference number, cycle and date of birth for the biller type and starts the utility bill payment.
     *
     * @param pTAg
     */
    public void utilitiesRecharges(String pTAg) {
        // Parsed before the biller type is checked, so a missing or non-numeric amount throws
        // before any request work starts.
        double require_bal = Double.parseDouble(mRequiredAmt);
        // Defaults of "" are sent for every value that the matched biller type does not set.
        String refNo = "", cycle = "", dob = "";
        // Biller types match ignoring case, and a null biller type throws NullPointerException. A
        // type matching none of the four names still sends a request, with an empty reference,
        // cycle and dob. For example "gasbillpay" picks the gas number and leaves cycle and dob as
        // "".
        if (getmBillerType().equalsIgnoreCase("ElectricBillPay")) {
            refNo = getmElectricityNo();
            // Only electricity bills carry a billing cycle into the request.
            cycle = getmElectricityCycle();
        } else if (getmBillerType().equalsIgnoreCase("GasBillPay")) {
            refNo = getmGasNo();
        } else if (getmBillerType().equalsIgnoreCase("LandlineBillPay")) {
            refNo = getmmLandLineNumberNo();
        } else if (getmBillerType().equalsIgnoreCase("InsuranceBillPay")) {
            refNo = getmInsurancesNo();
            // The date of birth comes from mDob, set through setmDob; mInsuranceDOB is not
            // consulted here.
            dob = getmDob();
        }
        // The reference number travels in the pMSISDN parameter and ends up as "refno". The
        // literal "mobile" fills both the device and wid parameters; the request itself sends
        // "wid" as "".
        utilitiesBillPayStep1(require_bal, "mWallet", "mobile", mOperatorName, mTPIN, refNo, getmBillerType(), "mobile", cycle, dob);
    }

    /**
     * Starts a DTH recharge for the given DTH number.
     *
     * @param dthno
     */
    public void dthBillPay(String dthno) {
        // The amount is parsed before the null check on dthno, so a bad amount throws even when no
        // DTH number was given.
        double require_bal = Double.parseDouble(mRequiredAmt);
        // A null DTH number sends nothing. "DTH" is passed as the recharge type and becomes both
        // "serviceCombo" and "rechargeType" in the request.
        if (dthno != null) {
            proceedToPaymentForDthBillPay(require_bal,
                    "mWallet", "DTH", mOperatorName, mTPIN,
                    dthno, "", "mobile");
        }
    }

    /**
     * Prepaid recharge paid from the scratch card balance.
     */
    private void proceedToPaymentForPrepaidThroughScratchCard(double payment, String pPaymentMode, String pRechargeType, String pOperatorName,
                                                              String pTPIN, String pMSISDN, String pUserId, String pDeviceID) {

        // Every request in this class shares this envelope: a top-level "message" of "success" and
        // "status" of "0000", with the real payload nested under "data".
        JSONObject lObjParam = new JSONObject();
        try {
            lObjParam.put("message", "success");
            lObjParam.put("status", "0000");
            // data
            JSONObject lObjParam1 = new JSONObject();
            // Debit source "P" is sent with fixed literal partner, merchant and TPIN values, not
            // the logged-in merchant id from preferences that the "S" requests use.
            lObjParam1.put("amtDebitFrom", "P");
            lObjParam1.put("pmid", "YOUR_MERCHANT_ID");
            lObjParam1.put("pid", "YOUR_PARTNER_ID");
            lObjParam1.put("mid", "YOUR_MERCHANT_ID");
            lObjParam1.put("transtype", "payment");
            // The double is turned into text by concatenation, so 50 becomes "50.0", not "50".
            lObjParam1.put("amount", payment + "");
            // The same recharge type fills both serviceCombo and rechargeType.
            lObjParam1.put("serviceCombo", pRechargeType);
            lObjParam1.put("rechargeType", pRechargeType);
            lObjParam1.put("operatorName", pOperatorName);
            lObjParam1.put("msisdn", pMSISDN);
            // The device id is the literal "mobile"; the pDeviceID argument is not used.
            lObjParam1.put("deviceId", "mobile");
            lObjParam1.put("circleName", mCircleName);
            lObjParam1.put("userAssisted", Constants.TAG_BU);
            lObjParam1.put("role", Constants.TAG_M);
            lObjParam1.put("merchtpin", "YOUR_MERCHANT_TPIN");
            lObjParam1.put("wid", "");
            // Payment mode is always "CASH" here; the "mWallet" passed in as pPaymentMode is not
            // sent.
            lObjParam1.put("paymentMode", "CASH");
            lObjParam.put("data", lObjParam1);

            // The whole envelope, not just "data", is serialised and encrypted into one string,
            // which is the request body.
            String encryt_value = Encrytion.encrypt(lObjParam.toString());
            // Before sending, the retailer mobile number preference is overwritten with the same
            // fixed merchant id used in the request, so later readers of that preference see this
            // value.
            SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.SARAL_RETAILER_MOBILE_NO, "YOUR_MERCHANT_ID");
            WSRequestController.getInstance().requestToServer(mContext, "https://api.payments.example/PayService/WebServices/MobileTransService/Recharges", encryt_value, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    try {
                        // A null reply skips decryption and shows a connection message instead.
                        if (response != null) {
                            // Replies arrive encrypted and must be decrypted with the same
                            // Encrytion class before JSON parsing.
                            String responseStr = Encrytion.decrypt(response);
                            JSONObject lJSONObject = new JSONObject(responseStr);
                            // The callback runs only on status "0000", compared ignoring case.
                            // The toast comes first, so a reply without "message"
                            // throws here, and neither its text nor the callback follows.
                            Toast.makeText(mContext, lJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                            if (lJSONObject.getString("status").equalsIgnoreCase("0000")) {
                                paymentCallback.paymentCallback();
                            }
                        } else {
                            Toast.makeText(mContext, "Unable to connect Server", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Catches every failure in decryption, parsing or callback code alike and
                        // shows one generic message; the exception is not logged here.
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        } catch (Exception je) {
            // Only failures while building or encrypting the request reach this catch; they are
            // logged, and the user sees no toast and no callback runs.
            je.printStackTrace();
        }
    }

    /**
     * Prepaid recharge paid from the retailer's own balance.
     */
    private void proceedToPaymentForPrepaidNormalRecharge(double payment, String pPaymentMode, String pRechargeType, String pOperatorName,
                                                          String pTPIN, String pMSISDN, String pUserId, String pDeviceID) {

        JSONObject lObjParam = new JSONObject();
        try {
            lObjParam.put("message", "success");
            lObjParam.put("status", "0000");
            // data
            JSONObject lObjParam1 = new JSONObject();
            // Debit source "S" charges the logged-in retailer: pmid is left empty and mid is read
            // from the stored BU_MID preference.
            lObjParam1.put("amtDebitFrom", "S");
            lObjParam1.put("pmid", "");
            lObjParam1.put("pid", "YOUR_PARTNER_ID");
            // If the preference has not been stored, the request carries whatever the preference
            // helper returns for a missing key.
            lObjParam1.put("mid", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.BU_MID));
            lObjParam1.put("transtype", "payment");
            lObjParam1.put("amount", payment + "");
            lObjParam1.put("serviceCombo", pRechargeType);
            lObjParam1.put("rechargeType", pRechargeType);
            lObjParam1.put("operatorName", pOperatorName);
            lObjParam1.put("msisdn", pMSISDN);
            lObjParam1.put("deviceId", "mobile");
            lObjParam1.put("circleName", mCircleName);
            lObjParam1.put("userAssisted", Constants.TAG_BU);
            lObjParam1.put("role", Constants.TAG_M);
            // The caller's TPIN (mTPIN from logicForProceedToPayment) authorises this debit,
            // unlike the fixed value in the "P" recharge.
            lObjParam1.put("merchtpin", pTPIN);
            lObjParam1.put("wid", "");
            lObjParam1.put("paymentMode", "CASH");
            lObjParam.put("data", lObjParam1);

            String encryt_value = Encrytion.encrypt(lObjParam.toString());
            // Unlike the scratch card recharge, this path does not rewrite the retailer mobile
            // number preference before sending.
            WSRequestController.getInstance().requestToServer(mContext, "https://api.payments.example/PayService/WebServices/MobileTransService/Recharges", encryt_value, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    try {
                        if (response != null) {
                            String responseStr = Encrytion.decrypt(response);
                            JSONObject lJSONObject = new JSONObject(responseStr);
                            // The callback runs before the toast, and only on status "0000",
                            // compared ignoring case. A reply without "message" then still
                            // triggers paymentCallback and throws, so the server's text is lost.
                            if (lJSONObject.getString("status").equalsIgnoreCase("0000")) {
                                paymentCallback.paymentCallback();
                            }
                            Toast.makeText(mContext, lJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "Unable to connect Server", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // The stack trace is logged before the generic toast.
                        e.printStackTrace();
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Step 1 of a postpaid bill payment from the scratch card balance; on confirmation continues with step 2.
     */
    private void postPaidBillPaymentThroughScratch(double payment, String pPaymentMode, String pDevice, String pOperatorName, String pTPIN,
                                                   String pMSISDN, String pBillerType, String pWid) {
        // Step 1 asks the server for the fee and total; no money moves until step 2 is sent after
        // the confirmation reply.
        JSONObject lObjParam = new JSONObject();
        try {
            lObjParam.put("message", "success");
            lObjParam.put("status", "0000");
            // data
            JSONObject lObjParam1 = new JSONObject();
            // Debit source "P" with fixed literal ids and TPINs, matching the scratch card prepaid
            // recharge.
            lObjParam1.put("amtDebitFrom", "P");
            lObjParam1.put("pmid", "YOUR_MERCHANT_ID");
            lObjParam1.put("pid", "YOUR_PARTNER_ID");
            lObjParam1.put("mid", "YOUR_MERCHANT_ID");
            // The stored retailer auth token is sent on every bill payment request but not on
            // recharges.
            lObjParam1.put("authToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
            lObjParam1.put("merchtpin", "YOUR_MERCHANT_TPIN");
            lObjParam1.put("transtype", "payment");
            // Postpaid bills send empty cycle, dob and crn; only utility payments fill cycle and
            // dob.
            lObjParam1.put("cycle", "");
            lObjParam1.put("paymentMode", "cash");
            lObjParam1.put("billerType", pBillerType);
            lObjParam1.put("circleName", mCircleName);
            lObjParam1.put("amount", "" + payment);
            // The mobile number is the bill reference for postpaid payments.
            lObjParam1.put("refno", pMSISDN);
            lObjParam1.put("operatorName", pOperatorName);
            lObjParam1.put("subtpin", "YOUR_MERCHANT_TPIN");
            lObjParam1.put("wid", "");
            lObjParam1.put("dob", "");
            lObjParam1.put("crn", "");
            lObjParam1.put("tid", "1");
            lObjParam1.put("deviceId", pDevice);
            // Step "1" marks the fee inquiry; step 2 repeats most fields with step "2" plus fee
            // and totalAmount.
            lObjParam1.put("step", "1");
            lObjParam1.put("userAssisted", Constants.TAG_BU);
            lObjParam1.put("role", Constants.TAG_M);
            lObjParam.put("data", lObjParam1);
            String encryt_value = Encrytion.encrypt(lObjParam.toString());
            // Overwrites the retailer mobile number preference with the fixed merchant id, as the
            // scratch card recharge does.
            SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.SARAL_RETAILER_MOBILE_NO, "YOUR_MERCHANT_ID");
            WSRequestController.getInstance().requestToServer(mContext, "https://api.payments.example/PayService/WebServices/MobileTransService/BillPayments", encryt_value, true, new ResponseListener() {

                @Override
                public void onResponseSuccess(String pResponse) {

                    try {
                        // Here the reply is decrypted before the null test, so the test checks the
                        // decrypted text; a null result shows no message at all.
                        String response = Encrytion.decrypt(pResponse);
                        if (response != null) {
                            JSONObject lJSONObject = new JSONObject(response);
                            // The match is exact and case sensitive; any other message is shown as
                            // a toast and the flow stops after step 1. A reply without "message"
                            // throws JSONException and shows the generic toast.
                            if (lJSONObject.getString("message").equals("Do_You_Want_To_proceed")) {
                                // A confirmation without a "data" object throws, so step 2 is
                                // never sent.
                                JSONObject dataJSONObject = lJSONObject.getJSONObject("data");
                                // All original arguments are handed on so step 2 repeats the step
                                // 1 request with the fee details added.
                                postPaidBillPaymentStep2(payment, pPaymentMode, pDevice, pOperatorName, pTPIN, pMSISDN, pBillerType, pWid, dataJSONObject);
                            } else {
                                Toast.makeText(mContext, lJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // Both catches log and show the same generic toast; only the exception
                        // type differs.
                        e.printStackTrace();
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {
                }
            });
        } catch (JSONException je) {
            // Request building or encryption failures are logged only; the user sees nothing.
            je.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Step 1 of a postpaid bill payment from the retailer's own balance; on confirmation continues with step 2.
     */
    private void proceedToPaymentForBillPayFeeScratch(double payment, String pPaymentMode, String pDevice, String pOperatorName, String pTPIN,
                                                      String pMSISDN, String pBillerType, String pWid) {

        JSONObject lObjParam = new JSONObject();
        try {
            lObjParam.put("message", "success");
            lObjParam.put("status", "0000");
            // data
            JSONObject lObjParam1 = new JSONObject();
            // Debit source "S": merchant id from the BU_MID preference, and the caller's TPIN
            // (mPin) as both merchtpin and subtpin.
            lObjParam1.put("amtDebitFrom", "S");
            lObjParam1.put("pmid", "");
            lObjParam1.put("pid", "YOUR_PARTNER_ID");
            lObjParam1.put("mid", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.BU_MID));
            lObjParam1.put("authToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
            lObjParam1.put("merchtpin", pTPIN);
            lObjParam1.put("transtype", "payment");
            lObjParam1.put("cycle", "");
            lObjParam1.put("paymentMode", "cash");
            lObjParam1.put("billerType", pBillerType);
            lObjParam1.put("circleName", mCircleName);
            lObjParam1.put("amount", "" + payment);
            // Despite the parameter name, this is the bill reference number sent to the biller;
            // here it is the mobile number.
            lObjParam1.put("refno", pMSISDN);
            lObjParam1.put("operatorName", pOperatorName);
            lObjParam1.put("subtpin", pTPIN);
            lObjParam1.put("wid", "");
            lObjParam1.put("dob", "");
            lObjParam1.put("crn", "");
            lObjParam1.put("tid", "1");
            lObjParam1.put("deviceId", pDevice);
            lObjParam1.put("step", "1");
            lObjParam1.put("userAssisted", Constants.TAG_BU);
            lObjParam1.put("role", Constants.TAG_M);
            lObjParam.put("data", lObjParam1);
            String encryt_value = Encrytion.encrypt(lObjParam.toString());
            WSRequestController.getInstance().requestToServer(mContext, "https://api.payments.example/PayService/WebServices/MobileTransService/BillPayments", encryt_value, true, new ResponseListener() {

                @Override
                public void onResponseSuccess(String pResponse) {
                    try {
                        // Decrypted before the null test, as in the scratch card step 1.
                        String response = Encrytion.decrypt(pResponse);
                        if (response != null) {
                            JSONObject lJSONObject = new JSONObject(response);
                            // Only the exact confirmation message continues to step 2; otherwise
                            // the server's message ends the flow.
                            if (lJSONObject.getString("message").equals("Do_You_Want_To_proceed")) {
                                JSONObject dataJSONObject = lJSONObject.getJSONObject("data");
                                // Carries forward every step 1 argument plus the reply's data
                                // object.
                                proceedToPaymentForBillPayFeeScratchStep2(payment, pPaymentMode, pDevice, pOperatorName, pTPIN, pMSISDN, pBillerType, pWid, dataJSONObject);
                            } else {
                                Toast.makeText(mContext, lJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // Failures are shown with a toast but not logged, unlike the scratch card
                        // step 1.
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        } catch (JSONException je) {
            je.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Step 2 of a postpaid bill payment from the scratch card balance, sending the fee and total returned by step 1.
     */
    private void postPaidBillPaymentStep2(double payment, String pPaymentMode, String pDevice, String pOperatorName, String pTPIN,
                                          String pMSISDN, String pBillerType, String pWid, JSONObject dataJSONObject) {
        // Fee and total stay "" when missing from the step 1 data; the JSONException is only
        // logged and step 2 is still sent with those empty values. For data
        // {"fee":"5","totalAmount":"105"} the request carries fee "5" and totalAmount "105".
        String fee = "", totalAmount = "";
        try {
            fee = dataJSONObject.getString("fee");
            totalAmount = dataJSONObject.getString("totalAmount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject lObjParam = new JSONObject();
        try {
            lObjParam.put("message", "success");
            lObjParam.put("status", "0000");
            // data
            JSONObject lObjParam1 = new JSONObject();
            // Same fixed "P" values as step 1, so both steps debit the same source.
            lObjParam1.put("amtDebitFrom", "P");
            lObjParam1.put("pmid", "YOUR_MERCHANT_ID");
            lObjParam1.put("pid", "YOUR_PARTNER_ID");
            lObjParam1.put("mid", "YOUR_MERCHANT_ID");
            lObjParam1.put("authToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
            lObjParam1.put("merchtpin", "YOUR_MERCHANT_TPIN");
            lObjParam1.put("transtype", "payment");
            lObjParam1.put("cycle", "");
            lObjParam1.put("paymentMode", "cash");
            lObjParam1.put("billerType", pBillerType);
            lObjParam1.put("circleName", mCircleName);
            // The amount is the original requested amount; the fee is sent separately and
            // totalAmount is copied as the server returned it, not recomputed here.
            lObjParam1.put("amount", "" + payment);
            lObjParam1.put("refno", pMSISDN);
            lObjParam1.put("operatorName", pOperatorName);
            // Step 2 omits subtpin, which step 1 sends.
            lObjParam1.put("wid", "");
            lObjParam1.put("dob", "");
            lObjParam1.put("crn", "");
            lObjParam1.put("tid", "1");
            lObjParam1.put("deviceId", pDevice);
            // Step "2" tells the server this request is the actual payment after the fee inquiry.
            lObjParam1.put("step", "2");
            lObjParam1.put("fee", fee);
            lObjParam1.put("totalAmount", totalAmount);
            lObjParam1.put("userAssisted", Constants.TAG_BU);
            lObjParam1.put("role", Constants.TAG_M);
            lObjParam.put("data", lObjParam1);
            String encryt_value = Encrytion.encrypt(lObjParam.toString());
            WSRequestController.getInstance().requestToServer(mContext, "https://api.payments.example/PayService/WebServices/MobileTransService/BillPayments", encryt_value, true, new ResponseListener() {

                @Override
                public void onResponseSuccess(String pResponse) {
                    try {
                        // Unlike step 1, a null reply is checked before decrypting and reported as
                        // a connection problem.
                        if (pResponse != null) {
                            String responseStr = Encrytion.decrypt(pResponse);
                            JSONObject lJSONObject = new JSONObject(responseStr);
                            // On status "0000", compared ignoring case, the success text from the
                            // string resources is shown before the callback runs; any other status
                            // shows the server's message and skips the callback.
                            if (lJSONObject.getString("status").equalsIgnoreCase("0000")) {
                                Toast.makeText(mContext, mContext.getString(R.string.postpaid_recharge_success_msg), Toast.LENGTH_SHORT).show();
                                paymentCallback.paymentCallback();
                            } else {
                                // A failed reply without "message" throws and falls through to the
                                // generic toast.
                                Toast.makeText(mContext, lJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "Unable to connect Server", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        } catch (JSONException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Step 2 of a postpaid bill payment from the retailer's own balance, sending the fee and total returned by step 1.
     */
    private void proceedToPaymentForBillPayFeeScratchStep2(double payment, String pPaymentMode, String pDevice, String pOperatorName, String pTPIN,
                                                           String pMSISDN, String pBillerType, String pWid, JSONObject dataJSONObject) {
        // Missing fee or total default to "" and step 2 is still sent, the same as the scratch
        // card step 2.
        String fee = "", totalAmount = "";
        try {
            fee = dataJSONObject.getString("fee");
            totalAmount = dataJSONObject.getString("totalAmount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject lObjParam = new JSONObject();
        try {
            lObjParam.put("message", "success");
            lObjParam.put("status", "0000");
            // data
            JSONObject lObjParam1 = new JSONObject();
            // Debit source "S" with the preference merchant id and caller TPIN, matching its step
            // 1.
            lObjParam1.put("amtDebitFrom", "S");
            lObjParam1.put("pmid", "");
            lObjParam1.put("pid", "YOUR_PARTNER_ID");
            lObjParam1.put("mid", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.BU_MID));
            lObjParam1.put("authToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
            lObjParam1.put("merchtpin", pTPIN);
            lObjParam1.put("transtype", "payment");
            lObjParam1.put("cycle", "");
            lObjParam1.put("paymentMode", "cash");
            lObjParam1.put("billerType", pBillerType);
            lObjParam1.put("circleName", mCircleName);
            lObjParam1.put("amount", "" + payment);
            // The same reference number as step 1, so both steps address the same bill.
            lObjParam1.put("refno", pMSISDN);
            lObjParam1.put("operatorName", pOperatorName);
            lObjParam1.put("wid", "");
            lObjParam1.put("dob", "");
            lObjParam1.put("crn", "");
            lObjParam1.put("tid", "1");
            lObjParam1.put("deviceId", pDevice);
            // Step 2 sends the fee and total from the step 1 reply; subtpin is not included.
            lObjParam1.put("step", "2");
            lObjParam1.put("fee", fee);
            lObjParam1.put("totalAmount", totalAmount);
            lObjParam1.put("userAssisted", Constants.TAG_BU);
            lObjParam1.put("role", Constants.TAG_M);
            lObjParam.put("data", lObjParam1);
            String encryt_value = Encrytion.encrypt(lObjParam.toString());
            WSRequestController.getInstance().requestToServer(mContext, "https://api.payments.example/PayService/WebServices/MobileTransService/BillPayments", encryt_value, true, new ResponseListener() {

                @Override
                public void onResponseSuccess(String pResponse) {
                    try {
                        if (pResponse != null) {
                            String responseStr = Encrytion.decrypt(pResponse);
                            JSONObject lJSONObject = new JSONObject(responseStr);
                            // Success is status "0000" ignoring case: success resource toast, then
                            // paymentCallback. Otherwise the server's message is shown.
                            if (lJSONObject.getString("status").equalsIgnoreCase("0000")) {
                                Toast.makeText(mContext, mContext.getString(R.string.postpaid_recharge_success_msg), Toast.LENGTH_SHORT).show();
                                paymentCallback.paymentCallback();
                            } else {
                                Toast.makeText(mContext, lJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "Unable to connect Server", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });


        } catch (JSONException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Step 1 of a utility bill payment (electricity, gas, landline, insurance); on confirmation continues with step 2.
     */
    private void utilitiesBillPayStep1(double payment, String pPaymentMode, String pDevice, String pOperatorName, String pTPIN,
                                       String pMSISDN, String pBillerType, String pWid, String cycle, final String dob) {
        // Same two-step scheme as the postpaid "S" flow, with the cycle and date of birth filled
        // from the chosen biller type.
        JSONObject lObjParam = new JSONObject();
        try {
            lObjParam.put("message", "success");
            lObjParam.put("status", "0000");
            // data
            JSONObject lObjParam1 = new JSONObject();
            // Utility payments always debit the retailer's own balance; there is no scratch card
            // variant.
            lObjParam1.put("amtDebitFrom", "S");
            lObjParam1.put("pmid", "");
            lObjParam1.put("pid", "YOUR_PARTNER_ID");
            lObjParam1.put("mid", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.BU_MID));
            lObjParam1.put("authToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
            lObjParam1.put("merchtpin", pTPIN);
            lObjParam1.put("transtype", "payment");
            // Non-empty only for electricity bills, as chosen in utilitiesRecharges.
            lObjParam1.put("cycle", cycle);
            lObjParam1.put("paymentMode", "cash");
            lObjParam1.put("billerType", pBillerType);
            lObjParam1.put("circleName", mCircleName);
            lObjParam1.put("amount", "" + payment);
            // The biller-specific reference (electricity, gas, landline or insurance number) is
            // sent as "refno".
            lObjParam1.put("refno", pMSISDN);
            lObjParam1.put("operatorName", pOperatorName);
            lObjParam1.put("subtpin", pTPIN);
            lObjParam1.put("wid", "");
            // Non-empty only for insurance payments.
            lObjParam1.put("dob", dob);
            lObjParam1.put("crn", "");
            lObjParam1.put("tid", "1");
            lObjParam1.put("deviceId", pDevice);
            lObjParam1.put("step", "1");
            lObjParam1.put("userAssisted", Constants.TAG_BU);
            lObjParam1.put("role", Constants.TAG_M);
            lObjParam.put("data", lObjParam1);

            String encryt_value = Encrytion.encrypt(lObjParam.toString());
            WSRequestController.getInstance().requestToServer(mContext, "https://api.payments.example/PayService/WebServices/MobileTransService/BillPayments", encryt_value, true, new ResponseListener() {

                @Override
                public void onResponseSuccess(String pResponse) {
                    try {
                        // Decrypted before the null test, as in the other step 1 handlers.
                        String response = Encrytion.decrypt(pResponse);
                        if (response != null) {
                            JSONObject lJSONObject = new JSONObject(response);
                            // The exact confirmation text continues to step 2; any other message
                            // is shown and no payment is made.
                            if (lJSONObject.getString("message").equals("Do_You_Want_To_proceed")) {
                                JSONObject dataJSONObject = lJSONObject.getJSONObject("data");
                                // Cycle and dob are forwarded so the payment request repeats them
                                // from step 1.
                                proceedToPaymentForUtilityBillPaymentsStep2(payment, pPaymentMode, pDevice, pOperatorName, pTPIN, pMSISDN, pBillerType, pWid, cycle, dob, dataJSONObject);
                            } else {
                                Toast.makeText(mContext, lJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // Both catches show the same generic message without logging.
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        } catch (JSONException je) {
            je.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Step 2 of a utility bill payment: repeats the step 1 data with the fee and total amount returned by step 1.
     */
    private void proceedToPaymentForUtilityBillPaymentsStep2(double payment, String pPaymentMode, String pDevice, String pOperatorName, String pTPIN,
                                                             String pMSISDN, String pBillerType, String pWid, String cycle, final String dob, JSONObject dataJSONObject) {
        // Missing fee or total default to "" and the payment request is still sent.
        String fee = "", totalAmount = "";
        try {
            fee = dataJSONObject.getString("fee");
            totalAmount = dataJSONObject.getString("totalAmount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject lObjParam = new JSONObject();
        try {
            lObjParam.put("message", "success");
            lObjParam.put("status", "0000");
            // data
            JSONObject lObjParam1 = new JSONObject();
            // Debit source, merchant id, auth token and TPIN match step 1, so the payment charges
            // the same account that was quoted.
            lObjParam1.put("amtDebitFrom", "S");
            lObjParam1.put("pmid", "");
            lObjParam1.put("pid", "YOUR_PARTNER_ID");
            lObjParam1.put("mid", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.BU_MID));
            lObjParam1.put("authToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
            lObjParam1.put("merchtpin", pTPIN);
            lObjParam1.put("transtype", "payment");
            // The same cycle and dob as step 1 are resent with the payment.
            lObjParam1.put("cycle", cycle);
            lObjParam1.put("paymentMode", "cash");
            lObjParam1.put("billerType", pBillerType);
            lObjParam1.put("circleName", mCircleName);
            lObjParam1.put("amount", "" + payment);
            lObjParam1.put("refno", pMSISDN);
            lObjParam1.put("operatorName", pOperatorName);
            lObjParam1.put("wid", "");
            lObjParam1.put("dob", dob);
            lObjParam1.put("crn", "");
            lObjParam1.put("tid", "1");
            lObjParam1.put("deviceId", pDevice);
            // Step "2" is the actual payment; fee and totalAmount are copied unchanged from the
            // step 1 reply.
            lObjParam1.put("step", "2");
            lObjParam1.put("fee", fee);
            lObjParam1.put("totalAmount", totalAmount);
            lObjParam1.put("userAssisted", Constants.TAG_BU);
            lObjParam1.put("role", Constants.TAG_M);
            lObjParam.put("data", lObjParam1);
            String encryt_value = Encrytion.encrypt(lObjParam.toString());
            WSRequestController.getInstance().requestToServer(mContext, "https://api.payments.example/PayService/WebServices/MobileTransService/BillPayments", encryt_value, true, new ResponseListener() {

                @Override
                public void onResponseSuccess(String pResponse) {
                    try {
                        // A null reply is reported as a connection problem before any decryption.
                        if (pResponse != null) {
                            String responseStr = Encrytion.decrypt(pResponse);
                            JSONObject lJSONObject = new JSONObject(responseStr);
                            // The success text comes from the string resources, not from the
                            // server; the callback runs only on status "0000" ignoring case.
                            if (lJSONObject.getString("status").equalsIgnoreCase("0000")) {
                                Toast.makeText(mContext, mContext.getString(R.string.postpaid_recharge_success_msg), Toast.LENGTH_SHORT).show();
                                paymentCallback.paymentCallback();
                            } else {
                                Toast.makeText(mContext, lJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "Unable to connect Server", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        } catch (JSONException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * DTH recharge paid from the retailer's own balance.
     */
    private void proceedToPaymentForDthBillPay(double payment, String pPaymentMode, String pRechargeType, String pOperatorName,
                                               String pTPIN, String pMSISDN, String pUserId, String pDeviceID) {

        JSONObject lObjParam = new JSONObject();
        try {
            lObjParam.put("message", "success");
            lObjParam.put("status", "0000");
            // data
            JSONObject lObjParam1 = new JSONObject();
            // DTH recharges debit the retailer's own balance with the preference merchant id and
            // the caller's TPIN.
            lObjParam1.put("amtDebitFrom", "S");
            lObjParam1.put("pmid", "");
            lObjParam1.put("pid", "YOUR_PARTNER_ID");
            lObjParam1.put("mid", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.BU_MID));
            lObjParam1.put("transtype", "payment");
            // Concatenation formats the double, so 199 is sent as "199.0".
            lObjParam1.put("amount", payment + "");
            lObjParam1.put("serviceCombo", pRechargeType);
            lObjParam1.put("rechargeType", pRechargeType);
            lObjParam1.put("operatorName", pOperatorName);
            lObjParam1.put("msisdn", pMSISDN);
            // The device id is the literal "mobile"; the pDeviceID argument is not used.
            lObjParam1.put("deviceId", "mobile");
            lObjParam1.put("circleName", mCircleName);
            lObjParam1.put("userAssisted", Constants.TAG_BU);
            lObjParam1.put("role", Constants.TAG_M);
            lObjParam1.put("merchtpin", pTPIN);
            lObjParam1.put("wid", "");
            // Payment mode is fixed at "CASH", whatever pPaymentMode holds.
            lObjParam1.put("paymentMode", "CASH");
            lObjParam.put("data", lObjParam1);

            String encryt_value = Encrytion.encrypt(lObjParam.toString());
            // Posts to the recharge service, the same one the prepaid recharges use, not the bill
            // payment service.
            WSRequestController.getInstance().requestToServer(mContext, "https://api.payments.example/PayService/WebServices/MobileTransService/Recharges", encryt_value, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    try {
                        // A null reply skips decryption and reports a connection problem.
                        if (response != null) {
                            String responseStr = Encrytion.decrypt(response);
                            JSONObject lJSONObject = new JSONObject(responseStr);
                            // The callback runs first, and only on status "0000", compared
                            // ignoring case. A missing "message" loses only the server's text.
                            if (lJSONObject.getString("status").equalsIgnoreCase("0000")) {
                                paymentCallback.paymentCallback();
                            }
                            Toast.makeText(mContext, lJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "Unable to connect Server", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Decryption, parsing and callback failures all end here with the generic
                        // message and are not logged.
                        Toast.makeText(mContext, "Unable to process server response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        } catch (Exception je) {
            // Only request building or encryption failures reach here; they are logged and nothing
            // is shown to the user.
            je.printStackTrace();
        }
    }

}
