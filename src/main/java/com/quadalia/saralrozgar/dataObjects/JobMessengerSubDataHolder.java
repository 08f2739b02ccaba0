/*
 * Holds one job messenger entry: location and category, each kept both in jobLocation and
 * jobCategory and in the separate ...Name fields, plus an id, experience, status, salary and
 * frequency, all strings. Setters assign and getters return without checks, so the paired fields
 * are not kept in step with each other.
 */
package com.quadalia.saralrozgar.dataObjects;

public class JobMessengerSubDataHolder {
    private String jobLocation;
    private String jobCategory;
    private String jobMessengerId;
    private String jobExperience;
    private String jobStatus;
    private String jobSalary;
    /**
     * The reader for jobFrequency is getJobFrequecny, so callers must use that exact name to get
     * back the value set by setJobFrequency.
     */
    private String jobFrequency;
    /**
     * jobCategoryName and jobLocationName are set separately from jobCategory and jobLocation;
     * nothing derives one from the other.
     */
    private String jobCategoryName;
    private String jobLocationName;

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

    public String getJobMessengerId() {
        return jobMessengerId;
    }
    public void setJobMessengerId(String jobMessengerId) {
        this.jobMessengerId = jobMessengerId;
    }

    public String getJobExperience() {
        return jobExperience;
    }
    public void setJobExperience(String jobExperience) {
        this.jobExperience = jobExperience;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getJobSalary() {
        return jobSalary;
    }
    public void setJobSalary(String jobSalary) {
        this.jobSalary = jobSalary;
    }

    public void setJobFrequency(String jobFrequency) {
        this.jobFrequency = jobFrequency;
    }
    public String getJobFrequecny() {
        return jobFrequency;
    }

    public String getJobCategoryName() {
        return jobCategoryName;
    }
    public void setJobCategoryName(String jobCategoryName) {
        this.jobCategoryName = jobCategoryName;
    }

    public String getJobLocationName() {
        return jobLocationName;
    }
    public void setJobLocationName(String jobLocationName) {
        this.jobLocationName = jobLocationName;
    }
}
