/*
 * Runs after the user refresh that follows a confirmed payment. Success closes PaymentActivity
 * with RESULT_OK, and failure posts a network error toast to the UI thread.
 */
package com.dalravan.trace.music;

import android.app.Activity;

import com.dalravan.sdk.api.ApiCallback;

class PaymentExitCallback implements ApiCallback {

    final PaymentSuccessDialogListener parent;
    final PaymentActivity activity;

    PaymentExitCallback(PaymentSuccessDialogListener parent, PaymentActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        // Returns RESULT_OK together with PaymentActivity's own intent to the activity that
        // started it.
        this.activity.setResult(Activity.RESULT_OK, this.parent.owner.owner.getIntent());
        this.activity.finish();

    }

    @Override
    public void onError() { this.parent.owner.owner.runOnUiThread(new NetworkErrorToast(this)); }

}
