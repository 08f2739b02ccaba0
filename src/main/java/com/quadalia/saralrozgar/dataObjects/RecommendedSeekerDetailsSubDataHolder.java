/*
 * Holds one candidate record as unparsed, unchecked strings, alongside a boolean selection flag
 * that starts false.
 */
package com.quadalia.saralrozgar.dataObjects;

public class RecommendedSeekerDetailsSubDataHolder {
    private String jobLocation;
    private String qualification;
    /**
     * Both a job id and a user id are kept, each as text, and nothing here relates one to the
     * other.
     */
    private String jobID;
    private String candidateName;
    /**
     * jobExpSal is one combined string; nothing here splits it into separate values.
     */
    private String jobExpSal;
    private String jobStatus;
    /**
     * contact and email are stored without validation, so empty or malformed values pass straight
     * through.
     */
    private String contact;
    private String userid;
    private String email;
    /**
     * False by default and changed only through setIsSelected.
     */
    private boolean isSelected;

    public String getJobLocation() {
        return jobLocation;
    }
    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getQualification() {
        return qualification;
    }
    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getJobID() {
        return jobID;
    }
    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getCandidateName() {
        return candidateName;
    }
    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;
    }

    public String getJobExpSal() {
        return jobExpSal;
    }
    public void setJobExpSal(String jobExpSal) {
        this.jobExpSal = jobExpSal;
    }

    public String getJobStatus() {
        return jobStatus;
    }
    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getContact() {
        return contact;
    }
    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
