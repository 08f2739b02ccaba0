// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil: answers SUCCESS so the app's map code runs on the map stand-in; sign-in still never happens (GoogleApiClient never answers, Plus has no person).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context pContext) {
        return ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int pErrorCode, Activity pActivity, int pRequestCode) {
        return new AlertDialog.Builder(pActivity)
                .setMessage("Google Play services are not available on this device (error " + pErrorCode + ").")
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
