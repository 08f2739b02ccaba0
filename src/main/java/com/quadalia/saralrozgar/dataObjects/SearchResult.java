/*
 * Holds a search response mapped by Gson: a jobs list, a response status and a response string,
 * each bound to its JSON key through @SerializedName.
 */
package com.quadalia.saralrozgar.dataObjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResult implements Serializable {
    /**
     * The annotation ties the JSON key "jobs" to this field, so the accessors getmJobList and
     * setmJobList can use a different name without affecting parsing.
     */
    @SerializedName("jobs")
    private ArrayList<Jobs> jobs;
    @SerializedName("responseStatus")
    private String responseStatus;
    @SerializedName("responseString")
    private String responseString;

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public ArrayList<Jobs> getmJobList() {
        return jobs;
    }

    public void setmJobList(ArrayList<Jobs> mJobList) {
        this.jobs = mJobList;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
