/*
 * Holds one stored search's criteria and bookkeeping as strings, including ranges, flags and
 * timestamps. None of them is parsed, so each getter returns exactly what its setter was given, or
 * null.
 */
package com.quadalia.saralrozgar.dataObjects;

public class SavedSearch {
    private String id;
    private String userId;
    private String searchName;
    /**
     * jobCategories and locations each hold a whole selection in one string; nothing here splits
     * them into items.
     */
    private String jobCategories;
    private String description;
    private String locations;
    /**
     * Both bounds of each range are text, so min is never checked against max, and callers must
     * parse them before comparing.
     */
    private String minExp;
    private String maxExp;
    private String minSalary;
    private String maxSalary;
    private String educationId;
    /**
     * hasAttachment is a string, not a boolean, so callers compare its value as text.
     */
    private String hasAttachment;
    /**
     * addedOn and lastExecute are date strings kept in whatever format was received.
     */
    private String addedOn;
    private String lastExecute;
    private String isVerified;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSearchName() {
        return searchName;
    }
    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getJobCategories() {
        return jobCategories;
    }
    public void setJobCategories(String jobCategories) {
        this.jobCategories = jobCategories;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocations() {
        return locations;
    }
    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getMinExp() {
        return minExp;
    }
    public void setMinExp(String minExp) {
        this.minExp = minExp;
    }

    public String getMaxExp() {
        return maxExp;
    }
    public void setMaxExp(String maxExp) {
        this.maxExp = maxExp;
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

    public String getEducationId() {
        return educationId;
    }
    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getHasAttachment() {
        return hasAttachment;
    }
    public void setHasAttachment(String hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public String getAddedOn() {
        return addedOn;
    }
    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setLastExecute(String lastExecute) {
        this.lastExecute = lastExecute;
    }

    public String getIsVerified() {
        return isVerified;
    }
}
