/*
 * Wraps a list of cities, each an id, a name and a state id kept as strings.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class CityNameDataHolder {
    /**
     * Starts as an empty list, so getCityList returns a list rather than null unless
     * setCityList(null) is called. The getter hands back this same list, so changes made through
     * it change the holder, and the setter keeps the caller's list without copying it.
     */
    private ArrayList<City> cityList = new ArrayList<>();

    public ArrayList<City> getCityList() {
        return cityList;
    }
    public void setCityList(ArrayList<City> cityList) {
        this.cityList = cityList;
    }

    public static class City {
        private String id;
        private String cityName;
        private String stateId;

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getCityName() {
            return cityName;
        }
        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setStateId(String stateId) {
            this.stateId = stateId;
        }
    }
}
