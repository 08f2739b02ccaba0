/*
 * Wraps one list of recommended seeker entries. The list is stored and returned by reference with
 * no copy, so edits to the returned list change this holder's contents, and it reads null until
 * set.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class RecommededSeekerDataHolder {

    private ArrayList<RecommendedSeekerSubDataHolder> recommendedSeekerJobs;

    /**
     * getRecommendedSeekerJobs and setRecommendedSeekerJobs are the accessors for recommendedSeekerJobs.
     */
    public ArrayList<RecommendedSeekerSubDataHolder> getRecommendedSeekerJobs() {
        return recommendedSeekerJobs;
    }
    public void setRecommendedSeekerJobs(ArrayList<RecommendedSeekerSubDataHolder> recommendedSeekerJobs) {
        this.recommendedSeekerJobs = recommendedSeekerJobs;
    }
}
