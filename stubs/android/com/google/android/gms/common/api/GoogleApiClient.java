// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: the sign-in service is not rebuilt, so the client stands in for a service that never answers: after connect() it stays connecting until disconnect() and calls back neither way.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private boolean mConnecting;

    public void connect() {
        mConnecting = true;
    }

    public void disconnect() {
        mConnecting = false;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    public static class Builder {
        public Builder(Context pContext) {
        }

        /** Never called back: the client never connects. */
        public Builder addConnectionCallbacks(ConnectionCallbacks pCallbacks) {
            return this;
        }

        /** Never called back: the client never fails either. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener pListener) {
            return this;
        }

        public Builder addApi(String pApi, Object pOptions) {
            return this;
        }

        public Builder addScope(String pScope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
