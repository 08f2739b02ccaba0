package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class RecommededSeekerDetailsDataHolder {

    private ArrayList<RecommendedSeekerDetailsSubDataHolder> recommendedSeekerJobs;

    /**
     * The same pattern: getAppliedJobs and setAppliedJobs read and write recommendedSeekerJobs,
     * here holding detail entries.
     */
    public ArrayList<RecommendedSeekerDetailsSubDataHolder> getAppliedJobs() {
        return recommendedSeekerJobs;
    }
    public void setAppliedJobs(ArrayList<RecommendedSeekerDetailsSubDataHolder> recommendedSeekerJobs) {
        this.recommendedSeekerJobs = recommendedSeekerJobs;
    }
}
