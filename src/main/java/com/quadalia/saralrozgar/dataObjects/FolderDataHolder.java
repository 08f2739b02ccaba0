/*
 * Describes one folder by its creation date (kept as a string), its name, a numeric id and an item
 * count, all set and read through plain accessors.
 */
package com.quadalia.saralrozgar.dataObjects;

public class FolderDataHolder {

    private String mCreateDate;
    private String mFolderName;
    /**
     * mFolderId and mDataCount are ints and default to 0 when never set, so an unset id cannot be
     * told apart from an id of 0.
     */
    private int mFolderId;
    private int mDataCount;

    public String getmCreateDate() {
        return mCreateDate;
    }

    public void setmCreateDate(String mCreateDate) {
        this.mCreateDate = mCreateDate;
    }

    public String getmFolderName() {
        return mFolderName;
    }

    public void setmFolderName(String mFolderName) {
        this.mFolderName = mFolderName;
    }

    public int getmFolderId() {
        return mFolderId;
    }

    public void setmFolderId(int mFolderId) {
        this.mFolderId = mFolderId;
    }

    public int getmDataCount() {
        return mDataCount;
    }

    public void setmDataCount(int mDataCount) {
        this.mDataCount = mDataCount;
    }
}
