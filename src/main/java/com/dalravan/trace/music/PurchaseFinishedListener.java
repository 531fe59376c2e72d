/*
 * Handles the end of a billing purchase flow. It closes the progress dialog, reports failures and
 * checks the purchase with finishPurchase. If the purchase is accepted, it uploads the receipt.
 */
package com.dalravan.trace.music;

import android.util.Log;

import com.dalravan.trace.music.sku.IabHelper;
import com.dalravan.trace.music.sku.IabPurchaseListener;
import com.dalravan.trace.music.billing.IabResult;
import com.dalravan.trace.music.sku.Purchase;

/**
 * Ecouteur permetant d'intercepter et d'agir sur le résultat de l'achat.
 */
class PurchaseFinishedListener implements IabPurchaseListener {


    final PaymentActivity owner;
    PurchaseFinishedListener(PaymentActivity owner) { this.owner = owner; }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

        Log.d("IABilling", "Purchase finished: " + result + ", purchase: "

                + purchase);

        if (owner.progressDialog != null)
            owner.progressDialog.dismiss();

        // A cancellation by the user ends here silently, and any other failure shows an alert with
        // the result text. Both return before a receipt is sent.
        if (result.isFailure()) {

            // handle error, a cancel by the user is a known case and is ignored

            if (result.getResponse() != IabHelper.USER_CANCELLED)

                owner.showAlert("Erreur: " + result);

            return;

        } else if (!owner.finishPurchase(purchase)) {

            owner.showError("Error purchasing. Authenticity verification failed.");

            return;

        }

        Log.d("IABilling", "Purchase successful.");


        // The receipt is the purchase's original JSON as bytes in the platform default charset.
        // purchasing is set only after sendReceipt returns.
        owner.sendReceipt(purchase.getOriginalJson().getBytes());
        owner.purchasing = true;

    }

}
