/*
 * Collects the fields of a job being edited: designation, experience and salary ranges, category,
 * industry, description, gender, type, qualification, location, vacancy count, contact details and
 * a list of questionnaire entries. Every scalar field is a string stored exactly as passed in, and
 * each setter only assigns, so any input checks belong to the caller.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class EditJobDataHolder {
    private String jobId;
    private String designation;
    private String minExp;
    private String maxExp;
    private String minSalary;
    private String maxSalary;
    private String jobCategory;
    private String industry;
    private String jobDesc;
    private String gender;
    private String jobType;
    private String qualification;
    private String jobLocation;
    /**
     * vacancy is a String, so a count such as "3" stays text here, and nothing rejects a
     * non-numeric value.
     */
    private String vacancy;
    private String contactName;
    private String contactNumber;
    private String contactEmail;
    /**
     * Unlike the lookup holders, this list is not initialised, so it stays null until
     * setJobQuestionaireList runs. The setter keeps the caller's own list rather than a copy.
     */
    private ArrayList<String> jobQuestionaireList;

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setMinExp(String minExp) {
        this.minExp = minExp;
    }

    public void setMaxExp(String maxExp) {
        this.maxExp = maxExp;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public void setVacancy(String vacancy) {
        this.vacancy = vacancy;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setJobQuestionaireList(ArrayList<String> jobQuestionaireList) {
        this.jobQuestionaireList = jobQuestionaireList;
    }
}
