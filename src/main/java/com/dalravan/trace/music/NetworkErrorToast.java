/*
 * Shows a long network error toast. The chain parent.parent.owner.owner walks from
 * PaymentExitCallback through the dialog and verify listeners back to PaymentActivity.
 */
package com.dalravan.trace.music;

import android.widget.Toast;

class NetworkErrorToast implements Runnable {

    final PaymentExitCallback parent;

    NetworkErrorToast(PaymentExitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(this.parent.parent.owner.owner.context, this.parent.parent.owner.owner.getResources().getString(R.string.smv_error_network), Toast.LENGTH_LONG).show();
    }

}
