/*
 * Carries one candidate search result that joins job criteria, the candidate's details and the
 * application state. All of these are strings except a boolean selection flag. Being Serializable,
 * a result can be written out whole, as in a Bundle or Intent extra.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.io.Serializable;

public class SearchCandidate implements Serializable {
    /**
     * The job-side bounds for experience and salary are kept as text, so min and max are not
     * compared here.
     */
    private String jobId;
    private String jobCategory;
    private String jobLocation;
    private String minExperience;
    private String maxExperience;
    private String minSalary;
    private String maxSalary;
    private String postedOn;
    /**
     * Candidate fields follow; contact and email are stored without validation.
     */
    private String userId;
    private String fullName;
    private String contact;
    private String email;
    private String education;
    private String preferredLocation;
    private String status;
    /**
     * jobResponse, status and candidateStatus are three separate strings; setting one never
     * changes the others.
     */
    private String jobResponse;
    private String candidateStatus;
    /**
     * Not transient, so a serialized copy carries the selection state with it; a new object starts
     * false.
     */
    private boolean isSelected;
    /**
     * totalCount is stored on each result, not computed from any list here.
     */
    private String totalCount;
    /**
     * applyId and channel are kept as the strings received.
     */
    private String applyId;
    private String channel;
    /**
     * candidateImage holds whatever string was given for the image; nothing here loads or checks
     * it.
     */
    private String candidateImage;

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

    public String getMinExperience() {
        return minExperience;
    }
    public void setMinExperience(String minExperience) {
        this.minExperience = minExperience;
    }

    public String getMaxExperience() {
        return maxExperience;
    }
    public void setMaxExperience(String maxExperience) {
        this.maxExperience = maxExperience;
    }

    public String getMinSalary() {
        return minSalary;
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

    /**
     * postedOn is a date string and is not parsed.
     */
    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getContact() {
        return contact;
    }
    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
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

    public void setCandidateStatus(String candidateStatus) {
        this.candidateStatus = candidateStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCandidateImage() {
        return candidateImage;
    }
    public void setCandidateImage(String candidateImage) {
        this.candidateImage = candidateImage;
    }
}
