/*
 * Activity with no screen of its own. It runs a Facebook login asking for public_profile and email
 * and reports the result through a static ISocialMediaCallback. registerSocialCallback must run
 * before the activity starts, because every result path calls the callback. A success sends four
 * profile fields as JSON text; a cancel or an error sends onError. Every path ends with finish.
 */
package com.quadalia.saralrozgar.socialPlugins.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.interfaces.ISocialMediaCallback;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Signs the user in with Facebook and hands the profile (id, email, name, gender) as JSON to the
 * callback registered before the activity was started. On any failure the callback's onError runs.
 */
public class LoginActivity extends Activity {

    /**
     * Static, so it can be set before the activity exists; it stays set for later logins until it
     * is replaced.
     */
    private static ISocialMediaCallback mObjSocialCallback;

    public static void registerSocialCallback(ISocialMediaCallback pCallback) {
        mObjSocialCallback = pCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before LoginManager is used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"),
                new FacebookCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject pProfile) {
                        JSONObject lObjProfile = new JSONObject();
                        try {
                            // optString gives "" for a missing field, so a profile without an
                            // email yields "email":"".
                            lObjProfile.put("id", pProfile.optString("id"));
                            lObjProfile.put("email", pProfile.optString("email"));
                            lObjProfile.put("name", pProfile.optString("name"));
                            lObjProfile.put("gender", pProfile.optString("gender"));
                            mObjSocialCallback.onSuccess(lObjProfile.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The failure is still reported, so the caller always hears back.
                            mObjSocialCallback.onError();
                        }
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        mObjSocialCallback.onError();
                        finish();
                    }

                    @Override
                    public void onError(FacebookException pError) {
                        AppLog.logError("Facebook login failed: " + pError.getMessage());
                        mObjSocialCallback.onError();
                        finish();
                    }
                });
    }
}
