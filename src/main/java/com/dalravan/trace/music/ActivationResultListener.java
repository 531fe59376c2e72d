/*
 * Handles the answer to the subscription check. Both outcomes close the activity's loading dialog.
 * A subscribed user then has the flux shown on the UI thread. A user who is not subscribed is sent
 * to PaymentActivity.
 */
package com.dalravan.trace.music;

import android.content.Intent;

import com.dalravan.sdk.api.SubscriptionCallback;

class ActivationResultListener implements SubscriptionCallback {

    final ActivationCallback parent;

    ActivationResultListener(ActivationCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSubscribed() {
        // Dismiss
        this.parent.activity.loadingDialog.dismiss();

        this.parent.activity.runOnUiThread(new ActivationSuccessRunnable(this));
    }

    @Override
    public void onNotSubscribed() {
        this.parent.activity.loadingDialog.dismiss();

        Intent intent = new Intent(this.parent.activity.getApplicationContext(), PaymentActivity.class);
        // The flux id is passed as an extra, and the result comes back to MainActivity under
        // request code PAYMENT_ACTIVITY.
        intent.putExtra("apiSmvFluxIdTrace", this.parent.fluxId);

        this.parent.activity.startActivityForResult(intent, MainActivity.PAYMENT_ACTIVITY);
    }

}
