/*
 * Holds one row of profile-view counts: a month, a count and extra view data, all strings set
 * together by the constructor and replaceable through setters.
 */
package com.quadalia.saralrozgar.dataObjects;

public class ViewedProfileCountDataHolder {
    public ViewedProfileCountDataHolder(String month, String viewCount, String viewData) {
        this.month = month;
        this.viewCount = viewCount;
        this.viewData = viewData;
    }

    String month;
    /**
     * Stored as text, so any numeric use needs the caller to parse it.
     */
    String viewCount;
    String viewData;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewData() {
        return viewData;
    }

    public void setViewData(String viewData) {
        this.viewData = viewData;
    }
}
