/*
 * Holds one location entry: a location label, latitude and longitude as strings, and a
 * jobsOrSeekers string. The class implements Serializable, so it can pass through Java
 * serialization.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.io.Serializable;

public class JobLocationsDataHolder implements Serializable {
    private String location;
    /**
     * Coordinates stay as strings, so callers must parse them to numbers before using them.
     */
    private String lat;
    private String lng;
    private String jobsOrSeekers;

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLat() {
        return lat;
    }
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }
    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getJobsOrSeekers() {
        return jobsOrSeekers;
    }
    public void setJobsOrSeekers(String jobsOrSeekers) {
        this.jobsOrSeekers = jobsOrSeekers;
    }
}
