/*
 * Holds one managed user account as strings and turns its authorizedTo code into a display label
 * through authorizedToStatus.
 */
package com.quadalia.saralrozgar.dataObjects;

public class UserManagementHolder {
    private String name;
    private String emailId;
    private String mobileNumber;
    /**
     * authorizedTo is a code string; only "3", "4" and "5" map to labels.
     */
    private String authorizedTo;
    private String roles;
    private String id;
    private String userId;
    private String password;
    private String addedOn;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getEmailId() {
        return emailId;
    }
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAuthorizedTo() {
        return authorizedTo;
    }
    public void setAuthorizedTo(String authorizedTo) {
        this.authorizedTo = authorizedTo;
    }

    public String getRoles() {
        return roles;
    }
    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    /**
     * Calls equals on the constant, so a null authorizedTo fails every branch without throwing.
     * For example, "4" gives "Database", while "6", null or an empty code all give "".
     */
    public String authorizedToStatus() {
        if ("3".equals(authorizedTo)) {
            return "Job Posting";
        } else if ("4".equals(authorizedTo)) {
            return "Database";
        } else if ("5".equals(authorizedTo)) {
            return "Database & Job Posting";
        }
        return "";
    }
}
