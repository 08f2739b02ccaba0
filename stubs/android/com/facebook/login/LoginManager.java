// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: Facebook sign-in is not available here, so every log-in is refused.
package com.facebook.login;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    /** On success the callback would get the user's profile (id, name, email, gender); here it gets the refusal. */
    public void logInWithReadPermissions(Activity pActivity, Collection<String> pPermissions, FacebookCallback<JSONObject> pCallback) {
        pCallback.onError(new FacebookException("Facebook sign-in is not available"));
    }
}
