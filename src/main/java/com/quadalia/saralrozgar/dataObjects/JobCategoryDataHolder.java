/*
 * Wraps a list of job categories, each an id and a name, both strings.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class JobCategoryDataHolder {
    /**
     * Initialised to an empty list, so a holder that was never filled still yields a list to
     * iterate; setJobCategoryList(null) would undo that.
     */
    private ArrayList<JobCategory> jobCategoryList = new ArrayList<>();

    public ArrayList<JobCategory> getJobCategoryList() {
        return jobCategoryList;
    }
    public void setJobCategoryList(ArrayList<JobCategory> jobCategoryList) {
        this.jobCategoryList = jobCategoryList;
    }

    public static class JobCategory {
        private String id;
        private String name;

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
    }
}
