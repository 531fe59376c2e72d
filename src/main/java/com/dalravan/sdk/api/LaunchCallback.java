/*
 * Receives the launch outcome; ApiClient always calls it on the main thread.
 */
package com.dalravan.sdk.api;

public interface LaunchCallback {
    void onLaunchSucceeded();

    void onLaunchFailed(Error error);
}
