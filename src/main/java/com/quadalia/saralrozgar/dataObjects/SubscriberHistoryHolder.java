/*
 * Holds one subscription record: a logo link, an amount, a pack name, issue and validity dates as
 * strings, and a response message and status. Every field is public, so callers can read it
 * directly or through the accessors, which only get and set.
 */
package com.quadalia.saralrozgar.dataObjects;

public class SubscriberHistoryHolder {

    public String LogoLink;

    /**
     * Boxed Integer, so the value stays null until set rather than reading as zero.
     */
    public Integer amount;

    public String validityDate;

    public String packName;

    public String issueDate;

    public String responseString;

    public Integer responseStatus;

    /**
     * The image-link accessors read and write the LogoLink field; the class has no separate image
     * field.
     */
    public String getImageLink() {
        return LogoLink;
    }

    public void setImageLink(String logoLink) {
        LogoLink = logoLink;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(Integer responseStatus) {
        this.responseStatus = responseStatus;
    }
}
