// Stand-in for the store's billing service (the store app is not here): subscriptions are supported,
// its own two products have details, nothing is owned and no purchase is ever paid for. Only a
// test's own calls change that.
package com.android.vending.billing;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StoreBilling {
    private static final String[][] PRODUCTS = {{"com.example.nova.1m", "4,99 €"}, {"com.example.nova.1y", "49,99 €"}};
    private static boolean subscriptionsSupported = true;
    private static final List<String[]> owned = new ArrayList<>();

    /** A test's own call: whether the store supports subscriptions. */
    public static void setSubscriptionsSupported(boolean supported) { subscriptionsSupported = supported; }

    /** A test's own call: the store says this purchase (data, signature) is owned. */
    public static void addOwnedPurchase(String purchaseData, String signature) { owned.add(new String[]{purchaseData, signature}); }

    public static boolean isBillingSupported(String itemType) { return subscriptionsSupported || !"subs".equals(itemType); }

    /** The details (JSON) of those of the asked products that the store sells. */
    public static List<String> getSkuDetails(String itemType, List<String> skus) throws JSONException {
        List<String> details = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            if (skus.contains(product[0])) {
                details.add(new JSONObject().put("productId", product[0]).put("type", itemType).put("price", product[1]).toString());
            }
        }
        return details;
    }

    /** The owned purchases, each {purchase data, signature}. */
    public static List<String[]> getPurchases() { return new ArrayList<>(owned); }

    /** The intent of the store's purchase screen for one product. */
    public static Intent getBuyIntent(String packageName, String sku, String itemType, String developerPayload) {
        return new Intent("com.android.vending.billing.PURCHASE").putExtra("packageName", packageName)
                .putExtra("sku", sku).putExtra("itemType", itemType).putExtra("developerPayload", developerPayload);
    }
}
