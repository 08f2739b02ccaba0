/*
 * Holds one social media entry as an int id and a URL string. The id reads 0 and the URL null
 * until set, and the URL is stored without any format check.
 */
package com.quadalia.saralrozgar.dataObjects;

public class SocialMediaListDataHolder {
    int socialMediaId;

    public int getSocialMediaId() {
        return socialMediaId;
    }

    public void setSocialMediaId(int socialMediaId) {
        this.socialMediaId = socialMediaId;
    }

    public String getSocialMediaURL() {
        return socialMediaURL;
    }

    public void setSocialMediaURL(String socialMediaURL) {
        this.socialMediaURL = socialMediaURL;
    }

    String socialMediaURL;
}
