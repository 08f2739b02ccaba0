/*
 * Carries values from a registration step as plain strings: a token string, a registration id, a
 * user id, a response message and a password. Each field is private, is reached only through its
 * getter and setter, and stays null until set, with no checks on what is stored.
 */
package com.quadalia.saralrozgar.dataObjects;

public class TempRegistrationDataHolder {
    private String tokenString;
    private String userRegistrationId;
    private String userId;
    private String responseString;
    private String password;

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public String getUserRegistrationId() {
        return userRegistrationId;
    }

    public void setUserRegistrationId(String userRegistrationId) {
        this.userRegistrationId = userRegistrationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTokenString() {
        return tokenString;
    }

    public void setTokenString(String tokenString) {
        this.tokenString = tokenString;
    }

    /**
     * Returns the password exactly as setPassword stored it, with no transformation.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
