/*
 * Carries one job post as strings, exactly as received, plus a boolean selection flag that does
 * not depend on any server field. Nothing is parsed, defaulted or cross-checked, so each getter
 * returns null until its setter has run.
 */
package com.quadalia.saralrozgar.dataObjects;

public class RecentJobPostDataHolder {
    private String id;
    private String jobTitle;
    private String address;
    private String status;
    private String companyName;
    /**
     * response and autoMatch are strings even when they hold counts; a caller needing numbers must
     * parse them.
     */
    private String response;
    private String autoMatch;
    /**
     * Salary and both experience bounds stay text, so nothing here checks that minExperiance does
     * not exceed maxExperiance.
     */
    private String minSalary;
    private String minExperiance;
    private String maxExperiance;
    /**
     * postedOn keeps whatever date format it arrived in.
     */
    private String postedOn;
    private String completeJobDescription;
    /**
     * A primitive, so it is false on a new object until setIsSelected is called.
     */
    private boolean isSelected;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getJobTitle() {
        return jobTitle;
    }
    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getResponse() {
        return response;
    }
    public void setResponse(String response) {
        this.response = response;
    }

    public String getAutoMatch() {
        return autoMatch;
    }
    public void setAutoMatch(String autoMatch) {
        this.autoMatch = autoMatch;
    }

    public String getMinSalary() {
        return minSalary;
    }
    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public String getMinExperiance() {
        return minExperiance;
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

    public String getPostedOn() {
        return postedOn;
    }
    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    public String getCompleteJobDescription() {
        return completeJobDescription;
    }
    public void setCompleteJobDescription(String completeJobDescription) {
        this.completeJobDescription = completeJobDescription;
    }

    public boolean isSelected() {
        return isSelected;
    }
    /**
     * The setter is named setIsSelected while the getter is isSelected; code that pairs accessors
     * by name must use this pair.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
