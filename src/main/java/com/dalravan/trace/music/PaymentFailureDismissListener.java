/*
 * OK button handler for the payment failure dialog. It does nothing itself; the dialog closes
 * through the standard AlertDialog button behaviour.
 */
package com.dalravan.trace.music;

import android.content.DialogInterface;

class PaymentFailureDismissListener implements DialogInterface.OnClickListener {

    final PaymentFailureListener owner;
    PaymentFailureDismissListener(PaymentFailureListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // On fait rien du tout

    }

}
