/*
 * Holds one matched job: id, company, experience range, description and location, all as strings.
 */
package com.quadalia.saralrozgar.dataObjects;

public class MatchingAppliedJob {
    private String jobId;
    private String companyName;
    /**
     * minExp and maxExp are separate strings with no check that they form an ordered or numeric
     * range.
     */
    private String minExp;
    private String maxExp;
    /**
     * jobDescription is a single String, and nothing here limits or splits it.
     */
    private String jobDescription;
    private String jobLocation;

    public String getJobId() {
        return jobId;
    }
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMinExp() {
        return minExp;
    }
    public void setMinExp(String minExp) {
        this.minExp = minExp;
    }

    public void setMaxExp(String maxExp) {
        this.maxExp = maxExp;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public String getJobLocation() {
        return jobLocation;
    }
    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }
}
