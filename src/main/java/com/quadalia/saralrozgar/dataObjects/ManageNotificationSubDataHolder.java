/*
 * Holds one notification entry for a job: company, location, category, status, job id, saved id,
 * notify frequency id, job link and provider logo link, all strings passed through unchanged.
 */
package com.quadalia.saralrozgar.dataObjects;

public class ManageNotificationSubDataHolder {
    private String companyName;
    private String jobLocation;
    private String jobCategory;
    private String status;
    private String jobId;
    /**
     * jobSavedId is written by setJobSAvedId and read by getJobSavedId; the two names differ in
     * case, so callers must use each exact spelling.
     */
    private String jobSavedId;
    /**
     * notifyFrequencyId is kept as text; nothing here maps it to a frequency or checks it.
     */
    private String notifyFrequencyId;
    /**
     * jobLink and providerLogoLink are plain strings with no format check.
     */
    private String jobLink;
    private String providerLogoLink;

    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobLocation() {
        return jobLocation;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobSAvedId(String jobSavedId) {
        this.jobSavedId = jobSavedId;
    }
    public String getJobSavedId() {
        return jobSavedId;
    }

    public String getNotifyFrequencyId() {
        return notifyFrequencyId;
    }
    public void setNotifyFrequencyId(String notifyFrequencyId) {
        this.notifyFrequencyId = notifyFrequencyId;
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
