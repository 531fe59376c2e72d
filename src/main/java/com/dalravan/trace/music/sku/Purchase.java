/*
 * Keeps a purchase's raw JSON and signature, taking its product id from the JSON's productId
 * field.
 */
package com.dalravan.trace.music.sku;

import org.json.JSONObject;

/**
 * Un achat tel que le store le donne : son JSON d'origine et sa signature.
 */
public class Purchase {
    final String itemType;
    final String originalJson;
    final String signature;
    final String sku;
    boolean consumed = false;

    public Purchase(String itemType, String originalJson, String signature) throws org.json.JSONException {
        this.itemType = itemType;
        this.originalJson = originalJson;
        this.signature = signature;
        // Throws JSONException on malformed JSON; a missing productId gives an empty sku, which
        // Inventory then uses as its key.
        this.sku = new JSONObject(originalJson).optString("productId");
    }

    public String getSku() { return sku; }

    public String getOriginalJson() { return originalJson; }

    public void markConsumed() { consumed = true; }

    @Override
    public String toString() { return "PurchaseInfo(type:" + itemType + "):" + originalJson; }
}
