/*
 * Reacts to the result of an API call for one flux: success leads to a subscription check for that
 * flux, and failure leads to a connection error toast.
 */
package com.dalravan.trace.music;

import com.dalravan.sdk.api.ApiCallback;

class ActivationCallback implements ApiCallback {

    final MainActivity activity;
    final String fluxId;

    ActivationCallback(MainActivity activity, String fluxId) {
        this.activity = activity;
        this.fluxId = fluxId;
    }

    @Override
    public void onSuccess() {
        MainActivity.apiClient.checkSubscription(this.fluxId, new ActivationResultListener(this));
    }

    /**
     * runOnUiThread makes sure the toast is shown on the main thread, whatever thread calls
     * onError.
     */
    @Override
    public void onError() { this.activity.runOnUiThread(new ConnectionErrorToast(this)); }

}
