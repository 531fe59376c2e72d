/*
 * Receives a purchase outcome; the purchase is null unless the result succeeded.
 */
package com.dalravan.trace.music.sku;

import com.dalravan.trace.music.billing.IabResult;

public interface IabPurchaseListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
