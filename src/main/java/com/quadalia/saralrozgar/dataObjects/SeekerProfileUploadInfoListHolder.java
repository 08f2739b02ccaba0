/*
 * Holds one upload record as strings. Being Serializable, a record can be written out whole.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.io.Serializable;

public class SeekerProfileUploadInfoListHolder implements Serializable {
    private String id;
    /**
     * uploadedOn is a plain string; no date parsing happens here.
     */
    private String uploadedOn;
    private String uploadPath;
    private String uploadStatus;
    /**
     * uploadType and uploadStatus are free text, not enums, so any value is accepted.
     */
    private String uploadType;
    private String userId;
    /**
     * Separate fields are kept for the upload's path and its image path.
     */
    private String imagePath;

    public void setId(String id) {
        this.id = id;
    }

    public void setUploadedOn(String uploadedOn) {
        this.uploadedOn = uploadedOn;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getUploadType() {
        return uploadType;
    }
    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImagePath() {
        return imagePath;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
