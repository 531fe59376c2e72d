/*
 * When the user confirms the payment success dialog, it refreshes the user through the API and
 * lets PaymentExitCallback close the payment screen.
 */
package com.dalravan.trace.music;

import android.content.DialogInterface;

class PaymentSuccessDialogListener implements DialogInterface.OnClickListener {

    final PaymentVerifyListener owner;
    PaymentSuccessDialogListener(PaymentVerifyListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The cast assumes that the context field of PaymentActivity holds that activity itself.
        PaymentActivity context = (PaymentActivity)this.owner.owner.context;

        MainActivity.apiClient.refreshUser(new PaymentExitCallback(this, context));

    }

}
