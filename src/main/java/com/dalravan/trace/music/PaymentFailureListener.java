/*
 * Volley error listener for the receipt upload. It tells the user that the payment failed through
 * a dialog with a single OK button.
 */
package com.dalravan.trace.music;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ecouteur permetant d'intercepter l'échec de l'envoi du reçu d'achat.
 */
class PaymentFailureListener implements Response.ErrorListener {

    final PaymentActivity owner;
    PaymentFailureListener(PaymentActivity owner) { this.owner = owner; }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        try {

            AlertDialog.Builder dialogue = new AlertDialog.Builder(this.owner);
            dialogue.setTitle(R.string.payment_failed_title);
            dialogue.setMessage(R.string.payment_failed_message);
            dialogue.setPositiveButton(android.R.string.ok, new PaymentFailureDismissListener(this));
            Dialog dialog = dialogue.create();
            dialog.show();
            // networkResponse is null when no HTTP response arrived, for example on a timeout. The
            // exception is then caught below, and since the dialog is already shown, the user
            // still sees it.
            String jsonString = new String(volleyError.networkResponse.data);

        } catch (Exception err) { err.printStackTrace(); }

    }

}
