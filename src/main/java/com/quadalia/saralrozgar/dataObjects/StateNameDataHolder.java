/*
 * Holds a list of states, each a plain id, name and country id kept as strings.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class StateNameDataHolder {
    /**
     * Starts as an empty list, so getStateList returns a list, not null, until setStateList
     * replaces it.
     */
    private ArrayList<State> stateList = new ArrayList<>();

    /**
     * Returns the live list, so adding to it changes this holder.
     */
    public ArrayList<State> getStateList() {
        return stateList;
    }
    /**
     * Replaces the reference rather than copying, so later edits to the passed list show up here.
     */
    public void setStateList(ArrayList<State> stateList) {
        this.stateList = stateList;
    }

    public static class State {
        private String id;
        private String stateName;
        private String countryId;

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getStateName() {
            return stateName;
        }
        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }
    }
}
