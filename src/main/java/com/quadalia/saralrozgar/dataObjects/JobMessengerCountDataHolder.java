/*
 * Wraps a list of per-category count entries under a single field; the list is stored and returned
 * by reference and stays null until it is set.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class JobMessengerCountDataHolder {
    private ArrayList<JobMessengerCountSubDataHolder> jobMessengerCount;

    public ArrayList<JobMessengerCountSubDataHolder> getJobMessengerCount() {
        return jobMessengerCount;
    }
    public void setJobMessengerCount(ArrayList<JobMessengerCountSubDataHolder> jbMessengerCount) {
        this.jobMessengerCount = jbMessengerCount;
    }
}
