/*
 * Signals the outcome of an ApiClient request whose answer carries no data.
 */
package com.dalravan.sdk.api;

public interface ApiCallback {
    void onSuccess();

    void onError();
}
