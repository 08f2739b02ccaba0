/*
 * Describes one posted job: job id, category, location, experience and salary bounds, posting
 * date, response count, candidate details, status, response text, an automatch value and a
 * selection flag. Apart from the boolean flag, every field is a String that is set and read
 * without conversion, so values keep whatever format the caller gave.
 */
package com.quadalia.saralrozgar.dataObjects;

public class ManageJobPostingDataHolder {
    private String jobId;
    private String jobCategory;
    private String jobLocation;
    private String minExperiance;
    private String maxExperiance;
    private String minSalary;
    private String maxSalary;
    /**
     * postOn holds the posting date as text, so sorting or formatting it needs parsing by the
     * caller.
     */
    private String postOn;
    /**
     * totalCount is text, not an int, so a caller summing or comparing counts must parse it first.
     */
    private String totalCount;
    private String fullName;
    private String education;
    private String preferredLocation;
    private String status;
    private String jobResponse;
    /**
     * automatch is a String, so it can hold any value; nothing here reduces it to true or false.
     */
    private String automatch;
    /**
     * isSelected is a primitive that starts false; isSelected() reads it and setIsSelected writes
     * it.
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

    public String getMinExperiance() {
        return minExperiance;
    }
    public void setMinExperiance(String minExperiance) {
        this.minExperiance = minExperiance;
    }

    public void setMaxExperiance(String maxExperiance) {
        this.maxExperiance = maxExperiance;
    }

    public String getMinSalary() {
        return minSalary;
    }
    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public String getPostOn() {
        return postOn;
    }
    public void setPostOn(String postOn) {
        this.postOn = postOn;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setPreferredLocation(String preferredLocation) {
        this.preferredLocation = preferredLocation;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getJobResponse() {
        return jobResponse;
    }
    public void setJobResponse(String jobResponse) {
        this.jobResponse = jobResponse;
    }

    public String getAutomatch() {
        return automatch;
    }
    public void setAutomatch(String automatch) {
        this.automatch = automatch;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
