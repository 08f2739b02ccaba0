/*
 * Carries the details for one applied job: how many people applied to the same job, how closely
 * the profile matches it, and a list of matching applied jobs. The two counts stay strings and are
 * never parsed here.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.List;

public class AppliedJobDataHolder {

    private String peopleAppliedSameJob;
    private String profileClosetoThisJob;
    /**
     * Null until setMatchingAppliedJob is called. The getter returns the stored list itself, so
     * changes made through it show up in this holder.
     */
    private List<MatchingAppliedJob> matchingAppliedJob;

    public String getPeopleAppliedSameJob() {
        return peopleAppliedSameJob;
    }

    public void setPeopleAppliedSameJob(String peopleAppliedSameJob) {
        this.peopleAppliedSameJob = peopleAppliedSameJob;
    }

    public String getProfileClosetoThisJob() {
        return profileClosetoThisJob;
    }

    public void setProfileClosetoThisJob(String profileClosetoThisJob) {
        this.profileClosetoThisJob = profileClosetoThisJob;
    }

    public List<MatchingAppliedJob> getMatchingAppliedJob() {
        return matchingAppliedJob;
    }

    public void setMatchingAppliedJob(List<MatchingAppliedJob> matchingAppliedJob) {
        this.matchingAppliedJob = matchingAppliedJob;
    }
}
