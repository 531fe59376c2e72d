/*
 * Handles the backend answer to the uploaded purchase receipt. When the backend accepts it, it
 * shows a success dialog whose OK button continues the flow.
 */
package com.dalravan.trace.music;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ecouteur permetant d'intercepter et d'agir sur la réponse à l'envoi du reçu d'achat.
 */
class PaymentVerifyListener implements Response.Listener<JSONObject> {

    final PaymentActivity owner;
    PaymentVerifyListener(PaymentActivity owner) { this.owner = owner; }

    @Override
    public void onResponse(JSONObject jsonObject) {

        try {

            // Only a status exactly equal to ok opens the dialog; any other status leaves the
            // screen unchanged. A missing status key throws JSONException, which is only printed.
            if (jsonObject.getString("status").compareTo("ok") == 0)// ok
            {

                AlertDialog.Builder dialogue = new AlertDialog.Builder(this.owner);
                dialogue.setTitle(R.string.payment_success_title);
                dialogue.setMessage(R.string.payment_success_message);
                dialogue.setPositiveButton(android.R.string.ok, new PaymentSuccessDialogListener(this));
                Dialog dialog = dialogue.create();
                dialog.show();

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

    }

}
