/*
 * Has the same single-list shape as the summary holder, but its list holds detail entries. The
 * reference is kept as passed, so changes made through either side are shared, and the list reads
 * null until the setter runs.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class RecommededSeekerDetailsDataHolder {

    private ArrayList<RecommendedSeekerDetailsSubDataHolder> recommendedSeekerJobs;

    /**
     * getRecommendedSeekerJobs and setRecommendedSeekerJobs read and write recommendedSeekerJobs,
     * here holding detail entries.
     */
    public ArrayList<RecommendedSeekerDetailsSubDataHolder> getRecommendedSeekerJobs() {
        return recommendedSeekerJobs;
    }
    public void setRecommendedSeekerJobs(ArrayList<RecommendedSeekerDetailsSubDataHolder> recommendedSeekerJobs) {
        this.recommendedSeekerJobs = recommendedSeekerJobs;
    }
}
