// Stand-in for the Facebook SDK's com.facebook.FacebookException: a failed Facebook request.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String pMessage) {
        super(pMessage);
    }
}
