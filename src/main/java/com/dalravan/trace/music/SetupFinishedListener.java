package com.dalravan.trace.music;

import android.util.Log;

import com.dalravan.trace.music.billing.IabResult;
import com.dalravan.trace.music.billing.IabSetupListener;

/**
 * Ecouteur permetant d'intercepter la fin de l'initialisation du paiement.
 */
class SetupFinishedListener implements IabSetupListener {

    final PaymentActivity owner;
    SetupFinishedListener(PaymentActivity owner) { this.owner = owner; }

    @Override
    public void onIabSetupFinished(IabResult result) {

        Log.d("IABilling", "Setup finished.");


        // Without a successful setup no inventory query runs, so the price buttons are never
        // filled.
        if (!result.isSuccess()) {// Oh noes, there was a problem.
            owner.showError(owner.getResources().getString(R.string.payment_error_setup_iab) + " " + result);
            return;
        }

        // IAB is fully set up. Now, let's get an inventaire of stuff we own.
        Log.d("IABilling", "Setup successful. Querying inventory.");
        // true also requests SKU details for skuList. InventoryListener needs those details to set
        // prices and the SKUs.
        owner.billingHelper.queryInventoryAsync(true, owner.skuList, owner.inventoryListener);

    }

}
