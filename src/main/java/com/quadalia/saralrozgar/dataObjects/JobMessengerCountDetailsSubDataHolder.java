/*
 * Holds one location's count entry: a location key, its display name and a job count, all kept as
 * strings. Because the count is text, callers must parse it before adding or comparing values.
 */
package com.quadalia.saralrozgar.dataObjects;

public class JobMessengerCountDetailsSubDataHolder {
    private String jobLocation;
    private String jobLocationName;
    private String jobCount;

    public String getJobLocation() {
        return jobLocation;
    }
    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getJobLocationName() {
        return jobLocationName;
    }
    public void setJobLocationName(String jobLocationName) {
        this.jobLocationName = jobLocationName;
    }

    public String getJobCount() {
        return jobCount;
    }
    public void setJobCount(String jobCount) {
        this.jobCount = jobCount;
    }
}
