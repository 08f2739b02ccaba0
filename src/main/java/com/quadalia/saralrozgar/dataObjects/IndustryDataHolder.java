/*
 * Wraps a list of industries, each an id and a name kept as strings.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class IndustryDataHolder {
    /**
     * Starts empty, not null; the getter exposes this same list, and the setter replaces it
     * without copying.
     */
    private ArrayList<Industry> industryList = new ArrayList<>();

    public ArrayList<Industry> getIndustryList() {
        return industryList;
    }
    public void setIndustryList(ArrayList<Industry> industryList) {
        this.industryList = industryList;
    }

    public static class Industry {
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
