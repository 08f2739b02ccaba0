/*
 * Wraps the list of messenger entries under one field; it is stored and returned by reference and
 * is null until its setter runs.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class JobMessengerDataHolder {
    private ArrayList<JobMessengerSubDataHolder> jobMessenger;

    public ArrayList<JobMessengerSubDataHolder> getJobMessenger() {
        return jobMessenger;
    }
    public void setJobMessenger(ArrayList<JobMessengerSubDataHolder> jobMessenger) {
        this.jobMessenger = jobMessenger;
    }
}
