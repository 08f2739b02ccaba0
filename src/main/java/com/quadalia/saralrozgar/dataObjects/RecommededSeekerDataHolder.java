package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class RecommededSeekerDataHolder {

    private ArrayList<RecommendedSeekerSubDataHolder> recommendedSeekerJobs;

    /**
     * getAppliedJobs and setAppliedJobs are the accessors for recommendedSeekerJobs. No accessor
     * carries that field's name.
     */
    public ArrayList<RecommendedSeekerSubDataHolder> getAppliedJobs() {
        return recommendedSeekerJobs;
    }
    public void setAppliedJobs(ArrayList<RecommendedSeekerSubDataHolder> recommendedSeekerJobs) {
        this.recommendedSeekerJobs = recommendedSeekerJobs;
    }
}
