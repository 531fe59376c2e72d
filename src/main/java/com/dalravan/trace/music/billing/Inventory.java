/*
 * Keeps two maps, both keyed by product id: details under getProductId and purchases under getSku.
 */
package com.dalravan.trace.music.billing;

import com.dalravan.trace.music.sku.Purchase;
import com.dalravan.trace.music.sku.SkuDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Les produits connus du store et les achats possédés, par identifiant de produit.
 */
public class Inventory {
    final Map<String, SkuDetails> details = new HashMap<>();
    final Map<String, Purchase> purchases = new HashMap<>();

    /**
     * Returns null for an id that is not known.
     */
    public SkuDetails getSkuDetails(String sku) { return details.get(sku); }

    public Purchase getPurchase(String sku) { return purchases.get(sku); }

    /**
     * A second entry with the same id replaces the first, and the same holds for purchases.
     */
    public void addSkuDetails(SkuDetails skuDetails) { details.put(skuDetails.getProductId(), skuDetails); }

    public void addPurchase(Purchase purchase) { purchases.put(purchase.getSku(), purchase); }
}
