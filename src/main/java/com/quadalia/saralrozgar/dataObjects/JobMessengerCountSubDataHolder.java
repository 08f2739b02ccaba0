/*
 * Groups location count entries under one job category string, forming the middle level between
 * the outer count holder and the per-location detail entries. The detail list is stored and handed
 * back by reference, with no copy and no null check.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class JobMessengerCountSubDataHolder {
    private String jobCategory;
    private ArrayList<JobMessengerCountDetailsSubDataHolder> jobMessengerCountDetails;

    public String getJobCategory() {
        return jobCategory;
    }
    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public ArrayList<JobMessengerCountDetailsSubDataHolder> getJobMessengerCountDetails() {
        return jobMessengerCountDetails;
    }
    public void setJobMessengerCountDetails(ArrayList<JobMessengerCountDetailsSubDataHolder> jobMessengerCountDetails) {
        this.jobMessengerCountDetails = jobMessengerCountDetails;
    }
}
