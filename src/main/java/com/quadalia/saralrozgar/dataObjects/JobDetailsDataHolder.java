/*
 * Holds one job posting as plain mutable fields that are filled and read through paired getters
 * and setters, with no checks or conversion. Every value except the questionnaire list is a
 * String. Experience, salary, vacancy counts, rating and dates therefore arrive and leave in
 * whatever text form the caller supplies, and any arithmetic or date handling must parse them
 * first. No constructor sets a field, so each getter returns null until its setter has run.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class JobDetailsDataHolder {

    private String nameOfCompany;
    private String jobCategoryName;
    /**
     * Experience bounds are two separate strings, and nothing here checks that the minimum is
     * below the maximum or that either one parses as a number.
     */
    private String minimumExperience;
    private String maximumExperience;
    /**
     * Salary bounds follow the same rule: a minimum of "20000" with a maximum of "15000" would be
     * stored exactly as given.
     */
    private String minimumSalary;
    private String maximumSalary;
    /**
     * Location text and its identifier are set independently, so nothing keeps them in step; a
     * caller that changes one must set the other as well.
     */
    private String jobLocations;
    private String JobLocationsID;
    private String designationOfJob;
    private String numberOfVacancies;
    private String jobRating;
    private String completeJobDescription;
    private String educationalQualification;
    private String providerContactName;
    private String providerContactNumber;
    private String providerEmailId;
    private String typeOfJob;
    private String jobCategoryId;
    private String gender;
    /**
     * Posting and expiry dates are raw strings, with no format imposed and no check that expiry
     * comes after posting.
     */
    private String jobPostingDate;
    private String jobExpiryDate;
    private String jobActivationStatus;
    /**
     * This is the only field that is not a String, and it stays null until setJobQuestionaireList
     * is called.
     */
    private ArrayList<String> jobQuestionaireList;
    private String industry;
    private String jobId;
    private String providerProfileId;
    private String providerLogoLink;

    /**
     * jobStatus is separate from jobActivationStatus; each has its own accessor pair, and neither
     * is derived from the other.
     */
    private String jobStatus;

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getProviderLogoLink() {
        return providerLogoLink;
    }

    public void setProviderLogoLink(String providerLogoLink) {
        this.providerLogoLink = providerLogoLink;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getProviderProfileId() {
        return providerProfileId;
    }

    public void setProviderProfileId(String providerProfileId) {
        this.providerProfileId = providerProfileId;
    }

    public String getJobCategoryName() {
        return jobCategoryName;
    }

    public void setJobCategoryName(String jobCategoryName) {
        this.jobCategoryName = jobCategoryName;
    }

    public String getJobCategoryId() {
        return jobCategoryId;
    }

    public void setJobCategoryId(String jobCategoryId) {
        this.jobCategoryId = jobCategoryId;
    }

    public String getNameOfCompany() {
        return nameOfCompany;
    }

    public void setNameOfCompany(String nameOfCompany) {
        this.nameOfCompany = nameOfCompany;
    }

    public String getMinimumExperience() {
        return minimumExperience;
    }

    public void setMinimumExperience(String minimumExperience) {
        this.minimumExperience = minimumExperience;
    }

    public String getMaximumExperience() {
        return maximumExperience;
    }

    public void setMaximumExperience(String maximumExperience) {
        this.maximumExperience = maximumExperience;
    }

    public String getMinimumSalary() {
        return minimumSalary;
    }

    public void setMinimumSalary(String minimumSalary) {
        this.minimumSalary = minimumSalary;
    }

    public String getMaximumSalary() {
        return maximumSalary;
    }

    public void setMaximumSalary(String maximumSalary) {
        this.maximumSalary = maximumSalary;
    }

    public String getJobLocations() {
        return jobLocations;
    }

    public void setJobLocations(String jobLocations) {
        this.jobLocations = jobLocations;
    }

    public String getJobLocationsID() {
        return JobLocationsID;
    }

    public void setJobLocationsID(String jobLocationsID) {
        // The field name starts with a capital J, so it differs from the lower-case parameter and
        // the assignment needs no this qualifier. Giving the parameter the same name as the field
        // would turn this line into a self-assignment.
        JobLocationsID = jobLocationsID;
    }

    public String getDesignationOfJob() {
        return designationOfJob;
    }

    public void setDesignationOfJob(String designationOfJob) {
        this.designationOfJob = designationOfJob;
    }

    public String getNumberOfVacancies() {
        return numberOfVacancies;
    }

    public void setNumberOfVacancies(String numberOfVacancies) {
        this.numberOfVacancies = numberOfVacancies;
    }

    public String getJobRating() {
        return jobRating;
    }

    public void setJobRating(String jobRating) {
        this.jobRating = jobRating;
    }

    public String getCompleteJobDescription() {
        return completeJobDescription;
    }

    public void setCompleteJobDescription(String completeJobDescription) {
        this.completeJobDescription = completeJobDescription;
    }

    public String getEducationalQualification() {
        return educationalQualification;
    }

    public void setEducationalQualification(String educationalQualification) {
        this.educationalQualification = educationalQualification;
    }

    public String getProviderContactName() {
        return providerContactName;
    }

    public void setProviderContactName(String providerContactName) {
        this.providerContactName = providerContactName;
    }

    public String getProviderContactNumber() {
        return providerContactNumber;
    }

    public void setProviderContactNumber(String providerContactNumber) {
        this.providerContactNumber = providerContactNumber;
    }

    public String getProviderEmailId() {
        return providerEmailId;
    }

    public void setProviderEmailId(String providerEmailId) {
        this.providerEmailId = providerEmailId;
    }

    public String getTypeOfJob() {
        return typeOfJob;
    }

    public void setTypeOfJob(String typeOfJob) {
        this.typeOfJob = typeOfJob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    public String getJobPostingDate() {
        return jobPostingDate;
    }

    public void setJobPostingDate(String jobPostingDate) {
        this.jobPostingDate = jobPostingDate;
    }

    public String getJobExpiryDate() {
        return jobExpiryDate;
    }

    public void setJobExpiryDate(String jobExpiryDate) {
        this.jobExpiryDate = jobExpiryDate;
    }

    public String getJobActivationStatus() {
        return jobActivationStatus;
    }

    public void setJobActivationStatus(String jobActivationStatus) {
        this.jobActivationStatus = jobActivationStatus;
    }

    public ArrayList<String> getJobQuestionaireList() {
        // Returns the stored list itself rather than a copy, so changes the caller makes to it
        // show up in this holder.
        return jobQuestionaireList;
    }

    public void setJobQuestionaireList(ArrayList<String> jobQuestionaireList) {
        // Keeps the caller's list reference, so later edits to that list are seen here; passing
        // null makes the getter return null.
        this.jobQuestionaireList = jobQuestionaireList;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}
