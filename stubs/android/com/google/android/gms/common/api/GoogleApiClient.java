// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: the sign-in service is not rebuilt, so every connect() fails with SERVICE_MISSING.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<OnConnectionFailedListener> mFailedListeners;

    private GoogleApiClient(List<OnConnectionFailedListener> pFailedListeners) {
        mFailedListeners = pFailedListeners;
    }

    public void connect() {
        for (OnConnectionFailedListener lListener : mFailedListeners)
            lListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public static class Builder {
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context pContext) {
        }

        /** Never called back: the client never connects. */
        public Builder addConnectionCallbacks(ConnectionCallbacks pCallbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener pListener) {
            mFailedListeners.add(pListener);
            return this;
        }

        public Builder addApi(String pApi, Object pOptions) {
            return this;
        }

        public Builder addScope(String pScope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mFailedListeners);
        }
    }
}
