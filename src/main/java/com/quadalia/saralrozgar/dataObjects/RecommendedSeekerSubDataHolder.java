/*
 * Holds one job summary as unparsed strings, each null until its setter runs. userid is the only
 * field that can be set but not read back.
 */
package com.quadalia.saralrozgar.dataObjects;

public class RecommendedSeekerSubDataHolder {
    private String jobLocation;
    private String jobCategory;
    private String jobID;
    /**
     * jobDate is a plain string; no date parsing or format rule applies.
     */
    private String jobDate;
    /**
     * Experience and salary stay text, so comparing or sorting by them needs parsing by the
     * caller.
     */
    private String jobExp;
    private String jobSal;
    /**
     * jobRecommended is text too, even when it carries a count.
     */
    private String jobRecommended;
    private String userid;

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

    public String getJobID() {
        return jobID;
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

    public String getJobExp() {
        return jobExp;
    }
    public void setJobExp(String jobExp) {
        this.jobExp = jobExp;
    }

    public String getJobSal() {
        return jobSal;
    }
    public void setJobSal(String jobSal) {
        this.jobSal = jobSal;
    }

    public String getJobRecommended() {
        return jobRecommended;
    }
    public void setJobRecommended(String jobRecommended) {
        this.jobRecommended = jobRecommended;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
