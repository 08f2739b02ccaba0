/*
 * Holds one saved job as unvalidated strings, including two ids and two link strings, each null
 * until its setter runs.
 */
package com.quadalia.saralrozgar.dataObjects;

public class SavedJobsSubDataHolder {
    private String companyName;
    private String jobLocation;
    private String jobCategory;
    private String jobID;
    /**
     * jobID and jobSavedId are kept side by side, and nothing here ties one to the other.
     */
    private String jobSavedId;
    /**
     * Links are stored as given; no URL format is checked.
     */
    private String jobLink;
    private String providerLogoLink;

    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getJobCategory() {
        return jobCategory;
    }
    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getJobSavedId() {
        return jobSavedId;
    }
    public void setJobSavedId(String jobSavedId) {
        this.jobSavedId = jobSavedId;
    }

    public String getJobLink() {
        return jobLink;
    }
    public void setJobLink(String jobLink) {
        this.jobLink = jobLink;
    }

    public String getProviderLogoLink() {
        return providerLogoLink;
    }
    public void setProviderLogoLink(String providerLogoLink) {
        this.providerLogoLink = providerLogoLink;
    }
}
