/*
 * Holds one recommended job as string fields plus a list of view-detail entries, all read and
 * written through plain accessors with no validation. Experience, salary and vacancy values are
 * strings, so ranges are not checked and must be parsed before any comparison. The view-detail
 * list is typed as List rather than ArrayList, so any List implementation can be passed in, and it
 * is stored by reference.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.List;

public class RecommendedJobDataHolder {
    private String jobId;
    private String jobCategoryName;
    private String notifyFrequencyId;
    private String nameOfCompany;
    private String providerLogoLink;
    /**
     * Minimum and maximum experience are separate strings, and nothing checks that the minimum
     * does not exceed the maximum.
     */
    private String minExperienceRequired;
    private String maxExperienceRequired;
    /**
     * Salary bounds work the same way: a minimum of "5000" with a maximum of "3000" would be
     * stored as given.
     */
    private String minSalary;
    private String maxSalary;
    private String jobLocation;
    /**
     * savedJobId is independent of jobId; this class neither links nor checks the two.
     */
    private String savedJobId;
    private String totalNoVacancies;
    /**
     * Null until setViewDetailses runs, and the getter returns the stored list itself rather than
     * a copy.
     */
    private List<ViewDetailsDataHolder> viewDetailses;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobCategoryName() {
        return jobCategoryName;
    }

    public void setJobCategoryName(String jobCategoryName) {
        this.jobCategoryName = jobCategoryName;
    }

    public String getNameOfCompany() {
        return nameOfCompany;
    }

    public void setNameOfCompany(String nameOfCompany) {
        this.nameOfCompany = nameOfCompany;
    }

    public String getMinExperienceRequired() {
        return minExperienceRequired;
    }

    public void setMinExperienceRequired(String minExperienceRequired) {
        this.minExperienceRequired = minExperienceRequired;
    }

    public String getMaxExperienceRequired() {
        return maxExperienceRequired;
    }

    public void setMaxExperienceRequired(String maxExperienceRequired) {
        this.maxExperienceRequired = maxExperienceRequired;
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

    public String getJobLocation() {
        return jobLocation;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getSavedJobId() {
        return savedJobId;
    }

    public void setSavedJobId(String savedJobId) {
        this.savedJobId = savedJobId;
    }

    public String getTotalNoVacancies() {
        return totalNoVacancies;
    }

    public void setTotalNoVacancies(String totalNoVacancies) {
        this.totalNoVacancies = totalNoVacancies;
    }

    public List<ViewDetailsDataHolder> getViewDetailses() {
        return viewDetailses;
    }

    public void setViewDetailses(List<ViewDetailsDataHolder> viewDetailses) {
        this.viewDetailses = viewDetailses;
    }

    public String getProviderLogoLink() {
        return providerLogoLink;
    }

    public void setProviderLogoLink(String providerLogoLink) {
        this.providerLogoLink = providerLogoLink;
    }

    public String getNotifyFrequencyId() {
        return notifyFrequencyId;
    }

    public void setNotifyFrequencyId(String notifyFrequencyId) {
        this.notifyFrequencyId = notifyFrequencyId;
    }
}
