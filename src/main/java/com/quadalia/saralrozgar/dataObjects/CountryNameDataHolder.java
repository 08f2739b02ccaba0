/*
 * Wraps a list of countries, each an id and a name. Both the wrapper and each Country implement
 * Serializable, so the whole list can travel through Java serialization.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryNameDataHolder implements Serializable {
    /**
     * Begins as an empty list; the getter returns this live list, and the setter swaps in the
     * caller's list without copying it.
     */
    private ArrayList<Country> countryList = new ArrayList<>();

    public ArrayList<Country> getCountryList() {
        return countryList;
    }
    public void setCountryList(ArrayList<Country> countryList) {
        this.countryList = countryList;
    }

    public static class Country implements Serializable {
        private String id;
        private String countryName;

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getCountryName() {
            return countryName;
        }
        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }
    }
}
