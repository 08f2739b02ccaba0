// Stand-in for the Facebook SDK's com.facebook.FacebookSdk: set-up before any Facebook call; Facebook itself is not reachable here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context sApplicationContext;

    public static void sdkInitialize(Context pContext) {
        sApplicationContext = pContext.getApplicationContext();
    }
}
