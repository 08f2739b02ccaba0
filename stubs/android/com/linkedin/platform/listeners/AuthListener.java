// Stand-in for the LinkedIn mobile SDK's com.linkedin.platform.listeners.AuthListener: the outcome of a LinkedIn sign-in.
package com.linkedin.platform.listeners;

public interface AuthListener {
    void onAuthSuccess(String accessToken);

    void onAuthError(String error);
}
