/*
 * Represents one job listing: id, category, company, experience and salary ranges, location, saved
 * id, vacancies, a view-details value and a provider logo link. It implements Serializable and
 * holds only String fields, so default Java serialization covers the whole object, and every field
 * reads null until its setter runs.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.io.Serializable;

public class Jobs implements Serializable {
    private String jobId;
    private String jobCategory;
    private String companyName;
    /**
     * The experience and salary bounds are separate strings; no code here checks that min does not
     * exceed max or that either parses as a number, so "10" and "2" are kept as given.
     */
    private String minExperience;
    private String maxExperience;
    private String minSalary;
    private String maxSalary;
    private String jobLocation;
    private String jobSavedId;
    /**
     * vacancies is text, so a caller must parse any count it needs, and a null value means it was
     * never set.
     */
    private String vacancies;
    /**
     * viewDetails and providerLogoLink are plain strings; nothing here checks that they form valid
     * links.
     */
    private String viewDetails;
    private String providerLogoLink;

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobCategory() {
        return jobCategory;
    }
    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public String getJobLocation() {
        return jobLocation;
    }
    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public void setJobSavedId(String jobSavedId) {
        this.jobSavedId = jobSavedId;
    }

    public void setVacancies(String vacancies) {
        this.vacancies = vacancies;
    }

    public String getViewDetails() {
        return viewDetails;
    }
    public void setViewDetails(String viewDetails) {
        this.viewDetails = viewDetails;
    }

    public String getProviderLogoLink() {
        return providerLogoLink;
    }
    public void setProviderLogoLink(String providerLogoLink) {
        this.providerLogoLink = providerLogoLink;
    }
}
