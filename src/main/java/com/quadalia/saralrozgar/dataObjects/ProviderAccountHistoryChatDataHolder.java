/*
 * Holds five integer counters as package-private fields with public accessors. They are primitive
 * ints, so an unset counter reads as 0 rather than null.
 */
package com.quadalia.saralrozgar.dataObjects;

public class ProviderAccountHistoryChatDataHolder {
    int usagePattern;
    int viewedProfiles;
    int jobPosted;
    /**
     * The remaining counts are stored on their own and are not computed from the viewed or posted
     * counts. A caller that changes one of those counts must update the matching remainder itself.
     */
    int remainProfiles;
    int remainPosting;

    public int getUsagePattern() {
        return usagePattern;
    }

    public void setUsagePattern(int usagePattern) {
        this.usagePattern = usagePattern;
    }

    public int getViewedProfiles() {
        return viewedProfiles;
    }

    public void setViewedProfiles(int viewedProfiles) {
        this.viewedProfiles = viewedProfiles;
    }

    public int getJobPosted() {
        return jobPosted;
    }

    public void setJobPosted(int jobPosted) {
        this.jobPosted = jobPosted;
    }

    public int getRemainProfiles() {
        return remainProfiles;
    }

    public void setRemainProfiles(int remainProfiles) {
        this.remainProfiles = remainProfiles;
    }

    public int getRemainPosting() {
        return remainPosting;
    }

    public void setRemainPosting(int remainPosting) {
        this.remainPosting = remainPosting;
    }
}
