/*
 * Wraps a list of saved-job entries; the list is kept and returned by reference and is null until
 * it is set.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class SavedJobsDataHolder {
    private ArrayList<SavedJobsSubDataHolder> savedjobs;

    public ArrayList<SavedJobsSubDataHolder> getSavedJobs() {
        return savedjobs;
    }
    public void setSavedJobs(ArrayList<SavedJobsSubDataHolder> savedjobs) {
        this.savedjobs = savedjobs;
    }
}
