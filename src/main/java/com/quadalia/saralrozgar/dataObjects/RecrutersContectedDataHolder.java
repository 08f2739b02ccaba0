/*
 * Holds one record that links a provider profile to a seeker profile: ids, a view status, download
 * and notify values, a view date, company name and location, a logo, and latitude and longitude.
 * It implements Serializable, and every field is a primitive, a String or a Double, so an instance
 * can go through Java serialization whole. Two constructors fill different subsets of the fields,
 * and the rest are set through setters.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.io.Serializable;

public class RecrutersContectedDataHolder implements Serializable {
    int id;
    int seekerProfileId;
    int providerProfileId;
    int viewStatus;
    String downloadStatus;
    String viewDate;
    String notifyStatus;
    String companyName;
    String providerLocation;

    public String getProviderLogo() {
        return providerLogo;
    }

    public void setProviderLogo(String providerLogo) {
        this.providerLogo = providerLogo;
    }

    String providerLogo;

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

    /**
     * These are boxed Doubles, so the coordinates read as null rather than 0.0 until set. Unboxing
     * a null into a double throws NullPointerException.
     */
    Double latValue,longValue;

    /**
     * Fills the three ids, the view date, the company name and the location from its arguments.
     */
    public RecrutersContectedDataHolder(int id, int seekerProfileId, int providerProfileId, String viewDate, String companyName, String providerLocation) {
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
        this.latValue= latValue;
        this.longValue = longValue;
    }
    /**
     * Sets only company, location and date. The int ids and viewStatus stay 0, and every other
     * reference field stays null.
     */
    public RecrutersContectedDataHolder( String companyName, String providerLocation, String viewDate) {
        this.companyName = companyName;
        this.providerLocation = providerLocation;
        this.viewDate=viewDate;
    }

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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProviderLocation() {
        // Substitutes the text "Not Available" when no location is set. A record built with a null
        // location returns "Not Available" instead of null, while an empty string is returned as
        // is.
        return providerLocation != null ? providerLocation :"Not Available";
    }

    public void setProviderLocation(String providerLocation) {
        this.providerLocation = providerLocation;
    }


}
