/*
 * Wraps the store billing calls: setup records whether subscriptions are supported, inventory
 * queries collect owned purchases and product details, and a purchase flow opens the store screen
 * and finishes in handleActivityResult. The flow keeps one pending purchase in requestCode,
 * purchasingType and purchaseListener, so only one can be in progress, and starting another
 * replaces it. Every outcome reaches a listener as an IabResult whose negative codes are the
 * constants declared here, and a purchase whose signature fails verification is never passed on.
 */
package com.dalravan.trace.music.sku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.StoreBilling;
import com.dalravan.trace.music.billing.IabResult;
import com.dalravan.trace.music.billing.IabSetupListener;
import com.dalravan.trace.music.billing.Inventory;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Dialogue avec le service de paiement du store. Chaque achat, reçu du store ou possédé, n'est
 * accepté que si sa signature se vérifie avec la clé publique donnée.
 */
public class IabHelper {
    /**
     * Outcomes decided by this class itself rather than reported by the store.
     */
    public static final int USER_CANCELLED = -1005, VERIFICATION_FAILED = -1003, BAD_RESPONSE = -1002,
            SUBSCRIPTIONS_NOT_AVAILABLE = -1009, UNKNOWN_PURCHASE_RESPONSE = -1006;

    final Context context;
    final String publicKey;
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean debugLog = false;
    /**
     * False until startSetup runs, so launchPurchaseFlow rejects subscriptions before setup.
     */
    boolean subscriptionsSupported = false;
    /**
     * Pending-purchase state: launchPurchaseFlow sets it, and handleActivityResult or dispose
     * clears the listener.
     */
    int requestCode;
    String purchasingType;
    IabPurchaseListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) { debugLog = enable; }

    public void startSetup(IabSetupListener listener) {
        // Runs synchronously, so the listener is called on the caller's thread before startSetup
        // returns.
        subscriptionsSupported = StoreBilling.isBillingSupported("subs");
        // Only in-app support decides the result, 0 or 3, whatever the subscription answer was.
        listener.onIabSetupFinished(new IabResult(StoreBilling.isBillingSupported("inapp") ? 0 : 3, "Setup"));
    }

    public boolean subscriptionsSupported() { return subscriptionsSupported; }

    /**
     * Answers on the main thread with the owned purchases, and with the details of the given
     * products when querySkuDetails is true.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, final IabInventoryListener listener) {
        // Everything except the listener call runs on the calling thread; only the answer is
        // posted to the main thread.
        final Inventory inventory = new Inventory();
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        try {
            // Each owned entry is a pair, the purchase JSON first and its signature second.
            for (String[] owned : StoreBilling.getPurchases()) {
                // The first bad signature stops the loop; purchases added before it stay in the
                // inventory, but the result is a failure and product details are not fetched.
                if (!verifyPurchase(publicKey, owned[0], owned[1])) {
                    result = new IabResult(VERIFICATION_FAILED, "Purchase signature verification failed");
                    break;
                }
                // Recorded as "subs" whatever it was bought as.
                inventory.addPurchase(new Purchase("subs", owned[0], owned[1]));
            }
            if (querySkuDetails && result.isSuccess()) {
                for (String details : StoreBilling.getSkuDetails("subs", skus))
                    inventory.addSkuDetails(new SkuDetails(details));
            }
        } catch (org.json.JSONException e) {
            // Malformed purchase or details JSON gives BAD_RESPONSE, along with whatever was
            // collected up to that point.
            result = new IabResult(BAD_RESPONSE, "Error parsing JSON response");
        }
        final IabResult answer = result;
        handler.post(new Runnable() {
            @Override
            public void run() { listener.onQueryInventoryFinished(answer, inventory); }
        });
    }

    /** Starts the store's purchase screen; its answer comes back through handleActivityResult. */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
                                   IabPurchaseListener listener, String extraData) {
        // Checked against setup's answer; on failure the listener is told at once and nothing is
        // started or stored.
        if (itemType.equals("subs") && !subscriptionsSupported) {
            listener.onIabPurchaseFinished(new IabResult(SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
            return;
        }
        // Stored so that handleActivityResult can match the result to this purchase.
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        this.purchasingType = itemType;
        activity.startActivityForResult(StoreBilling.getBuyIntent(context.getPackageName(), sku, itemType, extraData), requestCode);
    }

    /** Returns false for a result that is not the purchase's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Unrelated results, and a second result for the same request, are left to the caller.
        if (requestCode != this.requestCode || purchaseListener == null) return false;
        IabPurchaseListener listener = purchaseListener;
        // Cleared before any outcome is reported, so each purchase reports once.
        purchaseListener = null;
        // Order matters: a cancel is reported as USER_CANCELLED even when data is null.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(USER_CANCELLED, "User canceled."), null);
        } else if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(BAD_RESPONSE, "Null data in IAB result"), null);
        } else if (resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        } else if (data.getIntExtra("RESPONSE_CODE", 0) != 0) {
            listener.onIabPurchaseFinished(new IabResult(data.getIntExtra("RESPONSE_CODE", 0), "Problem purchasing item."), null);
        } else {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // Empty data or an empty signature fails here as well, since verifyPurchase rejects
            // empty input.
            if (!verifyPurchase(publicKey, purchaseData, signature)) {
                listener.onIabPurchaseFinished(new IabResult(VERIFICATION_FAILED, "Signature verification failed."), null);
                return true;
            }
            try {
                // The purchase takes the itemType given to launchPurchaseFlow.
                listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(purchasingType, purchaseData, signature));
            } catch (org.json.JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        }
        // True for every result handled here, success or failure.
        return true;
    }

    public void dispose() {
        if (debugLog) Log.d("IabHelper", "Disposing.");
        // Drops the pending listener, so a later result for it returns false.
        purchaseListener = null;
    }

    /** SHA1withRSA over the purchase data with the X.509 public key; an empty key verifies nothing. */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any empty argument fails before any cryptographic work.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature))
            return false;
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // Verifies the string's bytes in the platform's default charset.
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // A bad key, bad Base64 or an unavailable algorithm all count as not verified rather
            // than throwing.
            return false;
        }
    }
}
