// Stand-in for the LinkedIn mobile SDK's com.linkedin.platform.LISessionManager: LinkedIn sign-in is not available here, so every sign-in is refused.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;

import com.linkedin.platform.listeners.AuthListener;

public class LISessionManager {
    private static final LISessionManager sInstance = new LISessionManager();

    public static LISessionManager getInstance(Context pContext) {
        return sInstance;
    }

    /** On success the listener would get an access token for the profile API; here it gets the refusal. */
    public void init(Activity pActivity, AuthListener pListener) {
        pListener.onAuthError("LinkedIn sign-in is not available");
    }
}
