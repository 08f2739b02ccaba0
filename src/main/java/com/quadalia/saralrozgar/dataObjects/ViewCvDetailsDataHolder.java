/*
 * Describes one view of a seeker profile by a provider: a record id, seeker and provider profile
 * ids, a view status, download and notify statuses, a view date, a company name, a location, a
 * logo, and latValue and longValue. It implements Serializable, so instances can go through Java
 * serialization. The full constructor sets every field; the short one sets only the company,
 * location and date.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.io.Serializable;

public class ViewCvDetailsDataHolder implements Serializable {
    /**
     * This and the fields below are package-private, so classes in the same package can read them
     * without the accessors.
     */
    int id;

    /**
     * Stores each argument as given, with no checks; the last two arguments set latValue and then
     * longValue.
     */
    public ViewCvDetailsDataHolder(int id, int seekerProfileId, int providerProfileId, int viewStatus,
                                   String downloadStatus, String viewDate, String notifyStatus, String companyName,
                                   String providerLocation, String providerLogo, Double latValue, Double longValue) {
        this.id = id;
        this.seekerProfileId = seekerProfileId;
        this.providerProfileId = providerProfileId;
        this.viewStatus = viewStatus;
        this.downloadStatus = downloadStatus;
        this.viewDate = viewDate;
        this.notifyStatus = notifyStatus;
        this.companyName = companyName;
        this.providerLocation = providerLocation;
        this.providerLogo = providerLogo;
        this.latValue = latValue;
        this.longValue = longValue;
    }

    /**
     * Leaves every other field at its default: id, seekerProfileId, providerProfileId and
     * viewStatus are 0, and the other strings and both Double fields are null. For example, new
     * ViewCvDetailsDataHolder("A", "B", "d").getLatValue() returns null.
     */
    public ViewCvDetailsDataHolder(String companyName, String providerLocation, String viewDate) {
        this.companyName = companyName;
        this.providerLocation = providerLocation;
        this.viewDate = viewDate;
    }

    /**
     * Boxed Double, so a value never set stays null, and unboxing that null into a double throws
     * NullPointerException.
     */
    Double latValue;
    Double longValue;

    public Double getLatValue() {
        return latValue;
    }

    public void setLatValue(Double latValue) {
        this.latValue = latValue;
    }

    public Double getLongValue() {
        return longValue;
    }

    public void setLongValue(Double longValue) {
        this.longValue = longValue;
    }

    int seekerProfileId;

    public String getProviderLogo() {
        return providerLogo;
    }

    public void setProviderLogo(String providerLogo) {
        this.providerLogo = providerLogo;
    }

    String providerLogo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeekerProfileId() {
        return seekerProfileId;
    }

    public void setSeekerProfileId(int seekerProfileId) {
        this.seekerProfileId = seekerProfileId;
    }

    public int getProviderProfileId() {
        return providerProfileId;
    }

    public void setProviderProfileId(int providerProfileId) {
        this.providerProfileId = providerProfileId;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getViewDate() {
        return viewDate;
    }

    public void setViewDate(String viewDate) {
        this.viewDate = viewDate;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    int providerProfileId;
    int viewStatus;
    /**
     * The download and notify statuses are strings, while viewStatus above is an int.
     */
    String downloadStatus;
    String viewDate;
    String notifyStatus;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProviderLocation() {
        return providerLocation;
    }

    public void setProviderLocation(String providerLocation) {
        this.providerLocation = providerLocation;
    }

    String companyName;
    String providerLocation;
}
