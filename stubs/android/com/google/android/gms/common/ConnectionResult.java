// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: why a connection failed; none can be resolved here.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int mErrorCode;

    public ConnectionResult(int pErrorCode) {
        mErrorCode = pErrorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    /** There is no resolution to start. */
    public void startResolutionForResult(Activity pActivity, int pRequestCode) throws IntentSender.SendIntentException {
    }
}
