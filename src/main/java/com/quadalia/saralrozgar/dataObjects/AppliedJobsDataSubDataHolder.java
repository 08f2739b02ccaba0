/*
 * Holds one row of job data as plain strings: company, location, category, identifier, date,
 * experience, status and two links. Each setter stores the reference it is given and each getter
 * returns it, with no parsing, trimming or null checks, so a field never set reads as null.
 */
package com.quadalia.saralrozgar.dataObjects;

public class AppliedJobsDataSubDataHolder {
    /**
     * Every field starts as null, and nothing here supplies a default, so a caller that reads
     * before the matching setter runs gets null back.
     */
    private String companyName;
    private String jobLocation;
    private String jobCategory;
    private String jobID;
    /**
     * jobDate and jobExperience are free text; no date or number format is checked, so any parsing
     * is up to the caller.
     */
    private String jobDate;
    private String jobExperience;
    private String jobStatus;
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

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getJobDate() {
        return jobDate;
    }
    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getJobExperience() {
        return jobExperience;
    }
    public void setJobExperience(String jobExperience) {
        this.jobExperience = jobExperience;
    }

    public String getJobStatus() {
        return jobStatus;
    }
    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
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
