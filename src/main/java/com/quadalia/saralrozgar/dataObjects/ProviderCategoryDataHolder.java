/*
 * Holds a list of provider category entries, each one an id and a category name stored as strings
 * in the nested class.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class ProviderCategoryDataHolder {

    ArrayList<ProviderCategory> mProviderCategoryList;

    /**
     * The constructor starts with an empty list, so the getter returns a usable list before any
     * setter call; passing null to the setter undoes that.
     */
    public ProviderCategoryDataHolder() {
        mProviderCategoryList = new ArrayList<ProviderCategory>();
    }

    /**
     * Declared static, so an entry can be created without an outer holder instance.
     */
    public static class ProviderCategory {
        private String id;
        private String providerCategory;

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getProviderCategory() {
            return providerCategory;
        }
        public void setProviderCategory(String languageName) {
            this.providerCategory = languageName;
        }
    }

    public ArrayList<ProviderCategory> getProviderCategoryList() {
        return mProviderCategoryList;
    }

    public void setProviderCategoryList(ArrayList<ProviderCategory> pProviderCategoryList) {
        mProviderCategoryList = pProviderCategoryList;
    }
}
