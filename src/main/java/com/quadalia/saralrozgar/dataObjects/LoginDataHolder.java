/*
 * Carries the data of one login as strings: the user's id, email, mobile number, name, type and
 * password, a token string, a temporary registration id, counts of new mails and notifications, a
 * response string and the last login time. Setters store the given reference and getters return it
 * with no trimming or checks, so whatever one caller puts in is exactly what a later caller reads.
 */
package com.quadalia.saralrozgar.dataObjects;

public class LoginDataHolder {
    private String emailId;
    /**
     * emailVerified is a String rather than a boolean, so its accepted values are set by whoever
     * fills it.
     */
    private String emailVerified;
    private String id;
    private String lastLoginTime;
    private String mobileNumber;
    /**
     * newMailsCount and notificationCount are strings, so a caller that shows or compares counts
     * must parse them and handle null.
     */
    private String newMailsCount;
    private String responseString;
    private String jobCategory;
    private String notificationCount;
    private String tempRegId;
    /**
     * tokenString is held exactly as given; nothing here refreshes or expires it.
     */
    private String tokenString;
    private String userType;
    private String userName;
    private String password;

    public String getEmailId() {
        return emailId;
    }
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNewMailsCount(String newMailsCount) {
        this.newMailsCount = newMailsCount;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public String getJobCategory() {
        return jobCategory;
    }
    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
    }

    public String getTempRegId() {
        return tempRegId;
    }
    public void setTempRegId(String tempRegId) {
        this.tempRegId = tempRegId;
    }

    public String getTokenString() {
        return tokenString;
    }
    public void setTokenString(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getUserType() {
        return userType;
    }
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
}
