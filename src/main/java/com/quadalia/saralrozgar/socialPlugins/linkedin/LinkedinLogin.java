package com.quadalia.saralrozgar.socialPlugins.linkedin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.interfaces.ISocialMediaCallback;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.listeners.AuthListener;

/**
 * Signs the user in with LinkedIn, reads the profile (id, firstName, lastName, emailAddress) and
 * hands it as JSON to the callback registered before the activity was started. On any failure the
 * callback's onError runs.
 */
public class LinkedinLogin extends FragmentActivity {

    /**
     * The profile URL of the request in flight. The network layer asks LinkedIn for JSON while it
     * is set, then clears it.
     */
    public static String URL_LINKEDIN;

    private static final String PROFILE_URL = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,email-address)?oauth2_access_token=";

    private static ISocialMediaCallback mObjSocialCallback;

    public static void registerSocialCallback(ISocialMediaCallback pCallback) {
        mObjSocialCallback = pCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LISessionManager.getInstance(getApplicationContext()).init(this, new AuthListener() {
            @Override
            public void onAuthSuccess(String pAccessToken) {
                getProfile(pAccessToken);
            }

            @Override
            public void onAuthError(String pError) {
                AppLog.logError("Linkedin login failed: " + pError);
                mObjSocialCallback.onError();
                finish();
            }
        });
    }

    private void getProfile(String pAccessToken) {
        URL_LINKEDIN = PROFILE_URL + pAccessToken;
        WSRequestController.getInstance().requestToServer(this, URL_LINKEDIN, null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String pResponse) {
                mObjSocialCallback.onSuccess(pResponse);
                finish();
            }

            @Override
            public void onResponseError(String pErrorMsg) {
                mObjSocialCallback.onError();
                finish();
            }
        });
    }
}
