/*
 * Parses one store product JSON into its id and its displayed price.
 */
package com.dalravan.trace.music.sku;

import org.json.JSONObject;

/**
 * Les détails d'un produit du store : son identifiant et son prix affiché.
 */
public class SkuDetails {
    final String productId;
    final String price;

    public SkuDetails(String json) throws org.json.JSONException {
        JSONObject object = new JSONObject(json);
        // Both fields are required; a missing one throws JSONException, which ends
        // queryInventoryAsync with BAD_RESPONSE.
        productId = object.getString("productId");
        price = object.getString("price");
    }

    public String getProductId() { return productId; }

    public String getPrice() { return price; }
}
