/*
 * Receives whether a flux is subscribed; a check that fails arrives as onNotSubscribed.
 */
package com.dalravan.sdk.api;

public interface SubscriptionCallback {
    void onSubscribed();

    void onNotSubscribed();
}
