/*
 * Holds package category records, each a Serializable CategoryData of string fields with getters
 * and setters, gathered in a list that is appended to and read back.
 */
package com.quadalia.saralrozgar.adapters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProviderCategoryListingDataHolder {
    /**
     * Starts as an empty list, not null; the getter returns this same list, so changes through it
     * show here too.
     */
    public List<CategoryData> categorylisting = new ArrayList<>();

    public List<CategoryData> getCategorylisting() {
        return categorylisting;
    }

    /**
     * Appends as given, with no check for null or for duplicates.
     */
    public void addCategorylisting(CategoryData categorylisting) {
        this.categorylisting.add(categorylisting);
    }

    /**
     * Serializable so instances can be written with Java serialization; every field, including the
     * id and the dates, is stored as a plain string with no parsing.
     */
    public static class CategoryData implements Serializable {
        String add_date;
        String last_modified_by;
        String last_modified_on;
        String package_category_id;
        String package_category_name;
        String status;

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public String getLast_modified_by() {
            return last_modified_by;
        }

        public void setLast_modified_by(String last_modified_by) {
            this.last_modified_by = last_modified_by;
        }

        public String getLast_modified_on() {
            return last_modified_on;
        }

        public void setLast_modified_on(String last_modified_on) {
            this.last_modified_on = last_modified_on;
        }

        public String getPackage_category_id() {
            return package_category_id;
        }

        public void setPackage_category_id(String package_category_id) {
            this.package_category_id = package_category_id;
        }

        public String getPackage_category_name() {
            return package_category_name;
        }

        public void setPackage_category_name(String package_category_name) {
            this.package_category_name = package_category_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
