/*
 * Pairs a job id with a view-details link, both strings, each null until its setter runs.
 */
package com.quadalia.saralrozgar.dataObjects;

public class ViewDetailsDataHolder {

    private String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getViewDetailsLink() {
        return viewDetailsLink;
    }

    public void setViewDetailsLink(String viewDetailsLink) {
        this.viewDetailsLink = viewDetailsLink;
    }

    private String viewDetailsLink;


}
