/*
 * Holds one draft job posting: id, category, location, status, response, auto match, minimum
 * salary and experience, posting date, a full job description and a selection flag. Every field
 * except the flag is a String stored as passed in.
 */
package com.quadalia.saralrozgar.dataObjects;

public class ManageJobPostingDraftDataHolder {
    private String jobId;
    private String jobCategory;
    private String jobLocation;
    private String status;
    private String response;
    private String autoMatch;
    private String minSalary;
    /**
     * Only the minimum salary and experience are stored for a draft; this class has no max
     * counterparts.
     */
    private String minExperiance;
    private String postedOn;
    /**
     * completeJobDescription is a single String; nothing here splits or limits it.
     */
    private String completeJobDescription;
    /**
     * This is a primitive boolean, so an unset draft reads as not selected; setIsSelected writes
     * it and isSelected reads it.
     */
    private boolean isSelected;

    public String getJobId() {
        return jobId;
    }
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobCategory() {
        return jobCategory;
    }
    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public String getJobLocation() {
        return jobLocation;
    }
    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setAutoMatch(String autoMatch) {
        this.autoMatch = autoMatch;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setMinExperiance(String minExperiance) {
        this.minExperiance = minExperiance;
    }

    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    public void setCompleteJobDescription(String completeJobDescription) {
        this.completeJobDescription = completeJobDescription;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
