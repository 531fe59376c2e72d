/*
 * Receives the inventory query's result and inventory on the main thread, even when the result is
 * a failure.
 */
package com.dalravan.trace.music.sku;

import com.dalravan.trace.music.billing.IabResult;
import com.dalravan.trace.music.billing.Inventory;

public interface IabInventoryListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
