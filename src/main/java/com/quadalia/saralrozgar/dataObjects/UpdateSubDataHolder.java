/*
 * Describes one uploaded document: a document id, a user id, an upload type id and name, a storage
 * path, an upload time as a string, and an upload status. Every field is private with a plain
 * getter and setter; the int fields read 0 until set and the String fields read null.
 */
package com.quadalia.saralrozgar.dataObjects;

public class UpdateSubDataHolder {

    /**
     * The snake_case field names match their accessor names, so doc_id pairs with getDoc_id and
     * setDoc_id.
     */
    private int doc_id;


    public int getDoc_id() {
      return doc_id;
    }

    public void setDoc_id(int doc_id) {
       this.doc_id = doc_id;
    }
    private int user_id;

    private int upload_type_id;

    private String upload_type;

    private String upload_path;

    private String uploaded_on;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUpload_type_id() {
        return upload_type_id;
    }

    public void setUpload_type_id(int upload_type_id) {
        this.upload_type_id = upload_type_id;
    }

    public String getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(String upload_type) {
        this.upload_type = upload_type;
    }

    public String getUpload_path() {
        return upload_path;
    }

    public void setUpload_path(String upload_path) {
        this.upload_path = upload_path;
    }

    public String getUploaded_on() {
        return uploaded_on;
    }

    public void setUploaded_on(String uploaded_on) {
        this.uploaded_on = uploaded_on;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    /**
     * Declared after its accessors; in Java the order of field declarations does not affect the
     * methods that use them.
     */
    private int upload_status;
}
