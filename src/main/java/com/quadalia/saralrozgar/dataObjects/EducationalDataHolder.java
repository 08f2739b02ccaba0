/*
 * Wraps a list of education entries, each an id, an education type and a positionBy string.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class EducationalDataHolder {
    /**
     * Initialised empty, so getEducationList returns a list rather than null until a null is set;
     * every caller shares this one list.
     */
    private ArrayList<Education> educationList = new ArrayList<>();

    public ArrayList<Education> getEducationList() {
        return educationList;
    }
    public void setEducationList(ArrayList<Education> educationList) {
        this.educationList = educationList;
    }

    public static class Education {
        private String id;
        private String educationType;
        /**
         * positionBy is held as a string; nothing here sorts the list by it or parses it as a
         * number.
         */
        private String positionBy;

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getEducationType() {
            return educationType;
        }
        public void setEducationType(String educationType) {
            this.educationType = educationType;
        }

        public String getPositionBy() {
            return positionBy;
        }
        public void setPositionBy(String positionBy) {
            this.positionBy = positionBy;
        }
    }
}
