/*
 * Wraps a single nested record of string fields: an access code, amount, merchant and user
 * identifiers, return and cancel addresses, an RSA key, and bank and transaction references. The
 * outer class only holds and returns that one nested object. Everything inside is a String with a
 * plain getter and setter, so amounts and dates are kept as text exactly as supplied.
 */
package com.quadalia.saralrozgar.dataObjects;

public class RSAKeyDataHolder {

    /**
     * Null until setPaymentDetails runs, so callers must check it before reading any nested value.
     */
    private PaymentDetailsDataHolder paymentDetails;

    public PaymentDetailsDataHolder getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(PaymentDetailsDataHolder paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    /**
     * Declared static, so a record can be built and filled on its own and then passed to
     * setPaymentDetails.
     */
    public static class PaymentDetailsDataHolder {
        private String accessCode;
        /**
         * The amount is text, so any arithmetic or formatting must parse it first; no currency or
         * decimal rule is applied here.
         */
        private String amount;
        private String bankRefno;
        private String billingDate;
        private String billingType;
        /**
         * The cancel and return addresses are stored as given, with no format check on either.
         */
        private String cancleUrl;
        private String id;
        /**
         * The underscore in this field carries into the accessor names getMerchant_id and
         * setMerchant_id, so callers must use that exact spelling.
         */
        private String merchant_id;
        private String mobile;
        private String packId;
        private String requestDate;
        private String returnUrl;
        /**
         * The key is held as a plain string; this class does no parsing or cryptography with it.
         */
        private String rsaKey;
        private String subId;
        private String transactionId;
        private String userId;


        public String getAccessCode() {
            return accessCode;
        }

        /**
         * Stores into accessCode; the underscore in the parameter name has no effect on the field
         * or the getter name.
         */
        public void setAccessCode(String access_code) {
            this.accessCode = access_code;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBankRefno() {
            return bankRefno;
        }

        public void setBankRefno(String bankRefno) {
            this.bankRefno = bankRefno;
        }

        public String getBillingDate() {
            return billingDate;
        }

        public void setBillingDate(String billingDate) {
            this.billingDate = billingDate;
        }

        public String getBillingType() {
            return billingType;
        }

        public void setBillingType(String billingType) {
            this.billingType = billingType;
        }

        public String getCancleUrl() {
            return cancleUrl;
        }

        public void setCancleUrl(String cancleUrl) {
            this.cancleUrl = cancleUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPackId() {
            return packId;
        }

        public void setPackId(String packId) {
            this.packId = packId;
        }

        public String getRequestDate() {
            return requestDate;
        }

        public void setRequestDate(String requestDate) {
            this.requestDate = requestDate;
        }

        public String getReturnUrl() {
            return returnUrl;
        }

        public void setReturnUrl(String returnUrl) {
            this.returnUrl = returnUrl;
        }
        public String getRsaKey() {
            return rsaKey;
        }

        public void setRsaKey(String rsaKey) {
            this.rsaKey = rsaKey;
        }

        public String getSubId() {
            return subId;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
