/*
 * Keeps a list of upload types, each held in the nested UploadType class as a string id and a
 * string name.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class UploadDataHolder {
    public static class UploadType{
        private String id;
        private String uploadType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUploadTypeName() {
            return uploadType;
        }

        public void setUploadTypeName(String name) {
            this.uploadType = name;
        }

    }
    /**
     * Starts as an empty list. The getter returns this same list, so changes a caller makes to it
     * show up here, and setUploadTypeList replaces the reference outright.
     */
    ArrayList<UploadType> mList = new ArrayList<>();

    public ArrayList<UploadType> getUploadTypeList() {
        return mList;
    }

    public void setUploadTypeList(ArrayList<UploadType> mList) {
        this.mList = mList;
    }
}
