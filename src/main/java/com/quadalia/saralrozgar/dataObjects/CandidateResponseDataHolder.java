/*
 * Carries one candidate's response to a job posting: job details, experience and salary ranges,
 * contact details, education, status and response text, plus a boolean selection flag. Setters
 * store values as given and getters return them unchanged, so nothing converts, validates or
 * orders the fields. Only isSelected is a primitive; every other field is a String that reads null
 * until set.
 */
package com.quadalia.saralrozgar.dataObjects;

public class CandidateResponseDataHolder {
    private String jobId;
    private String jobCategory;
    private String jobLocation;
    /**
     * The experience bounds are two separate strings, and nothing checks that the min is below the
     * max or that either is numeric, so "5" and "2" are both stored exactly as given.
     */
    private String minExperiance;
    private String maxExperiance;
    private String minSalary;
    private String maxSalary;
    private String userId;
    private String email;
    private String contact;
    private String postedOn;
    /**
     * totalCount is a String, not a number, so a caller wanting arithmetic must parse it and
     * handle a null or non-numeric value itself.
     */
    private String totalCount;
    private String fullName;
    private String education;
    private String preferredLocation;
    private String status;
    private String jobResponse;
    /**
     * This is a primitive flag, so it reads false until setIsSelected(true) is called and can
     * never be null.
     */
    private boolean isSelected;

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public void setMinExperiance(String minExperiance) {
        this.minExperiance = minExperiance;
    }

    public String getMaxExperiance() {
        return maxExperiance;
    }
    public void setMaxExperiance(String maxExperiance) {
        this.maxExperiance = maxExperiance;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public String getMaxSalary() {
        return maxSalary;
    }
    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact() {
        return contact;
    }
    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getFullName() {
        return fullName;
    }
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEducation() {
        return education;
    }
    public void setEducation(String education) {
        this.education = education;
    }

    public String getPreferredLocation() {
        return preferredLocation;
    }
    public void setPreferredLocation(String preferredLocation) {
        this.preferredLocation = preferredLocation;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setJobResponse(String jobResponse) {
        this.jobResponse = jobResponse;
    }

    public boolean isSelected() {
        return isSelected;
    }
    /**
     * The writer is named setIsSelected while the reader is isSelected(); both touch the same
     * field.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
