/*
 * Holds one subscription package as plain fields set one at a time, with a nested verification
 * block whose entries build up in a list. The outer class and both nested types are Serializable.
 * A whole package, with its verification, can therefore be written out as one object graph, such
 * as an Android Bundle or Intent extra.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.io.Serializable;
import java.util.ArrayList;

public class PackagesDataHolder implements Serializable {
    private int id;
    private int subId;
    private int packId;
    /**
     * pack_category_id and sub_user_count are strings, unlike the int counts around them, so their
     * contents are passed on exactly as given.
     */
    private String pack_category_id;
    private String packName;
    private String packDesc;
    private int userType;
    private int billingType;
    private int operatorId;
    private String channel;
    private int mode;
    /**
     * amount is a whole int; no currency, scale or rounding is applied here.
     */
    private int amount;
    private int nDays;
    /**
     * Each count defaults to 0 until its setter runs, so a package parsed without one of these
     * keys reports zero of that item.
     */
    private int smsCount;
    private int obdCount;
    private int ccvCount;
    private int jobPostingCount;
    private String sub_user_count;
    private int status;
    /**
     * addedOn is a string while lastModified is an int; neither is parsed or checked against the
     * other.
     */
    private String addedOn;
    private int lastModified;
    private String packImgName;
    private String packImgurl;
    private String packAddDesc;
    /**
     * Stays null until setVerification is called, so a package built without a verification block
     * keeps it null.
     */
    private Verification verification;

    public void setId(int id) {
        this.id = id;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getPackId() {
        return packId;
    }
    public void setPackId(int packId) {
        this.packId = packId;
    }

    public void setPack_category_id(String pack_category_id) {
        this.pack_category_id = pack_category_id;
    }

    public String getPackName() {
        return packName;
    }
    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPackDesc(String packDesc) {
        this.packDesc = packDesc;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setBillingType(int billingType) {
        this.billingType = billingType;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getAmount() {
        return amount;
    }
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setnDays(int nDays) {
        this.nDays = nDays;
    }

    public void setSmsCount(int smsCount) {
        this.smsCount = smsCount;
    }

    public void setObdCount(int obdCount) {
        this.obdCount = obdCount;
    }

    public int getCcvCount() {
        return ccvCount;
    }
    public void setCcvCount(int ccvCount) {
        this.ccvCount = ccvCount;
    }

    public int getJobPostingCount() {
        return jobPostingCount;
    }
    public void setJobPostingCount(int jobPostingCount) {
        this.jobPostingCount = jobPostingCount;
    }

    public void setSub_user_count(String sub_user_count) {
        this.sub_user_count = sub_user_count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setLastModified(int lastModified) {
        this.lastModified = lastModified;
    }

    public void setPackImgName(String packImgName) {
        this.packImgName = packImgName;
    }

    public String getPackImgurl() {
        return packImgurl;
    }
    public void setPackImgurl(String packImgurl) {
        this.packImgurl = packImgurl;
    }

    public String getPackAddDesc() {
        return packAddDesc;
    }
    public void setPackAddDesc(String packAddDesc) {
        this.packAddDesc = packAddDesc;
    }

    public void setVerification(Verification verification) {
        this.verification = verification;
    }

    /**
     * Must also be Serializable, or writing out a package that holds one would throw
     * NotSerializableException.
     */
    public static class Verification implements Serializable {
        private String verificationavailable;
        /**
         * Starts as an empty list, so the first append never meets null.
         */
        private ArrayList<VerificationData> verification_data = new ArrayList<>();

        public void setVerificationavailable(String verificationavailable) {
            this.verificationavailable = verificationavailable;
        }

        /**
         * Appends instead of replacing. Each call adds one entry, so one call per parsed item
         * builds the list, and passing the same data twice stores it twice.
         */
        public void setVerification_data(VerificationData pVerificationData) {
            verification_data.add(pVerificationData);
        }
    }

    /**
     * Every field here is a string, amount included, unlike the int amount of the outer package;
     * nothing is parsed.
     */
    public static class VerificationData implements Serializable {
        private String id;
        private String amount;
        private String description;
        private String pack_category;

        public void setId(String id) {
            this.id = id;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPack_category(String pack_category) {
            this.pack_category = pack_category;
        }
    }
}
