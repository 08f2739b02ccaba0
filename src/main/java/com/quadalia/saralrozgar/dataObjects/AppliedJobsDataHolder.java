/*
 * Wraps the list of applied-job entries; the field starts null, and the setter stores the given
 * list itself rather than a copy.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class AppliedJobsDataHolder {

    private ArrayList<AppliedJobsDataSubDataHolder> appliedjobs;

    public ArrayList<AppliedJobsDataSubDataHolder> getAppliedJobs() {
        return appliedjobs;
    }

    public void setAppliedJobs(ArrayList<AppliedJobsDataSubDataHolder> appliedjobs) {
        this.appliedjobs = appliedjobs;
    }

}
