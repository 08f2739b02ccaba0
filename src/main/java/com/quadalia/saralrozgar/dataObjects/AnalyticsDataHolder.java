/*
 * Pairs an experience value with a maximum salary. The constructor sets both strings, and the
 * setters can change them later.
 */
package com.quadalia.saralrozgar.dataObjects;

public class AnalyticsDataHolder {

    public AnalyticsDataHolder(String experience, String maxsalary){
        this.mExperience = experience;
        this.mMaxSalary = maxsalary;
    }
    /**
     * Both fields are package-private, so classes in dataObjects can read and write them directly
     * without going through the accessors.
     */
    String mExperience;
    String mMaxSalary;

    public String getmExperience() {
        return mExperience;
    }

    public void setmExperience(String mExperience) {
        this.mExperience = mExperience;
    }

    public String getmMaxSalary() {
        return mMaxSalary;
    }

    public void setmMaxSalary(String mMaxSalary) {
        this.mMaxSalary = mMaxSalary;
    }
}
