/*
 * Robolectric tests of paying for live access. MainActivity.playLive either opens the player when
 * AppServer says the user is subscribed, or starts PaymentActivity for a result. PaymentActivity
 * shows store prices, starts store purchases, and posts each receipt to the server with the stored
 * endpoint key before closing with a result. Static switches on AppServer and StoreBilling set the
 * answers for each test, and answerUnpaidAgain restores them afterwards.
 */
package com.dalravan.trace.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.StoreBilling;
import com.dalravan.common.util.ServerUrls;
import com.dalravan.core.tools.Preferences;
import com.dalravan.trace.music.billing.IabResult;
import com.dalravan.trace.music.billing.Inventory;
import com.dalravan.trace.music.sku.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The purchase data as the store returns it. Its productId is the one-month product, and its
     * bytes, Base64-encoded, are what the receipt body must carry.
     */
    static final String PURCHASE = "{\"productId\":\"com.example.nova.1m\"}";

    @Before
    public void startServer() throws Exception {
        Harness.startServer();
    }

    /**
     * The switches are static, so without this reset a value set by one test would carry into the
     * next test in the same run.
     */
    @After
    public void answerUnpaidAgain() {
        AppServer.setSubscribed(false);
        AppServer.setReceiptsAccepted(false);
        StoreBilling.setSubscriptionsSupported(true);
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The extra is the live id that PaymentActivity must hand back in its result. The idle runs
     * the work posted during setup, so the prices are on the buttons when this returns.
     */
    static PaymentActivity payment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("apiSmvFluxIdTrace", "14");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Counts receipt posts over all recorded requests. Tests compare the count before and after a
     * step instead of assuming it starts at zero.
     */
    static long receipts() {
        return AppServer.requests.stream().filter(line -> line.startsWith("POST /receipt")).count();
    }

    @Test
    public void subscribedLiveOpensThePlayer() throws Exception {
        // A subscribed answer makes playLive show the loading dialog, check access in the
        // background, then hide the dialog and start the player with 17 as an int live_id. An
        // endpoint key is stored along the way.
        AppServer.setSubscribed(true);
        MainActivity main = main();
        main.playLive("17");
        assertTrue(main.loadingDialog.isShowing());
        Harness.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(17, player.getIntExtra("live_id", -1));
        assertFalse(main.loadingDialog.isShowing());
        assertFalse(Preferences.settings.getString("endpoint_key", "").isEmpty());
    }

    @Test
    public void unsubscribedLiveOpensPaymentThenPlaysOnItsResult() throws Exception {
        MainActivity main = main();
        main.playLive("14");
        // When not subscribed, the payment screen is started for a result with PAYMENT_ACTIVITY as
        // the request code.
        Harness.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertEquals(MainActivity.PAYMENT_ACTIVITY, payment.requestCode);

        // Handing back RESULT_OK, with the started intent as the result data, makes MainActivity
        // start the player for 14.
        shadowOf(main).receiveResult(payment.intent, Activity.RESULT_OK, payment.intent);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(14, player.getIntExtra("live_id", -1));

        // With no server answering, the access check fails and the connection error toast shows.
        ServerUrls.server = Harness.unreachableServer();
        main.playLive("14");
        Harness.waitFor(() -> main.getString(R.string.error_connexion).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void subscriptionScreenShowsPricesAndSendsPurchasesToTheStore() {
        PaymentActivity activity = payment();
        // The buttons show the store's price strings unchanged, with comma decimals and the euro
        // sign.
        assertEquals("4,99 €", activity.oneMonthButton.getText().toString());
        assertEquals("49,99 €", activity.oneYearButton.getText().toString());
        assertEquals("com.example.nova.1y", activity.oneYearSku);

        activity.oneMonthButton.performClick();
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        // A tap starts the store's buy flow for a result with RC_REQUEST. Cancelling that flow
        // must show no dialog.
        assertEquals(PaymentActivity.RC_REQUEST, store.requestCode);
        assertEquals("com.example.nova.1m", store.intent.getStringExtra("sku"));
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.oneYearButton.performClick();
        store = shadowOf(activity).getNextStartedActivityForResult();
        // A RESPONSE_CODE of 0 with this purchase data and signature must end in an error dialog
        // whose message starts with "Erreur: ".
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", PURCHASE).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Erreur: "));
    }

    @Test
    public void unsupportedSubscriptionsAndFailedSetupShowTheirErrors() {
        // With subscriptions reported unsupported, a tap starts nothing and shows the
        // not-supported error instead.
        StoreBilling.setSubscriptionsSupported(false);
        PaymentActivity activity = payment();
        activity.oneMonthButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(activity.getString(R.string.payment_error_subcription_not_supported)));

        // Calling the setup listener directly with response 3 must show the setup error. In these
        // tests, response 0 is the success case.
        new SetupFinishedListener(activity).onIabSetupFinished(new IabResult(3, "Billing unavailable"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(activity.getString(R.string.payment_error_setup_iab)));
    }

    @Test
    public void acceptedReceiptRefreshesUserAndClosesWithResult() throws Exception {
        main();
        AppServer.setReceiptsAccepted(true);
        Preferences.settings.edit().putString("endpoint_key", "key-1").commit();
        PaymentActivity activity = payment();

        // The purchase listener is called directly with a success result, so the store is skipped.
        // The receipt post runs in the background, which is why the test waits for the dialog.
        activity.purchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase("subs", PURCHASE, "sig"));
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The recorded line is the request line, a space, then the body. Searching for a space
        // from index 5 skips the one after "POST" and finds the one after the path, so the rest
        // parses as JSON.
        String receipt = AppServer.requests.stream().filter(line -> line.startsWith("POST /receipt?endpoint_key=key-1 ")).findFirst().get();
        JSONObject body = new JSONObject(receipt.substring(receipt.indexOf(' ', 5) + 1));
        assertEquals("google", body.getString("store_name"));
        // The receipt carries the raw purchase JSON, Base64-encoded without line breaks.
        assertEquals(Base64.encodeToString(PURCHASE.getBytes(), Base64.NO_WRAP), body.getString("receipt_content"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.payment_success_title), shadowOf(dialog).getTitle().toString());

        // Confirming the dialog refreshes the user from the server, then finishes the activity
        // with RESULT_OK and the live id 14 that payment() supplied.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.waitFor(activity::isFinishing);
        assertTrue(Harness.received("GET /user?endpoint_key=key-1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("14", shadowOf(activity).getResultIntent().getStringExtra("apiSmvFluxIdTrace"));
    }

    @Test
    public void receiptsGoOnlyWithAKeyAndARefusalShowsTheFailure() throws Exception {
        PaymentActivity activity = payment();
        // Without an endpoint key, the purchase must post nothing. The idle gives any posted work
        // its chance to run before the count is read.
        Preferences.settings.edit().remove("endpoint_key").commit();
        long before = receipts();
        activity.purchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase("subs", PURCHASE, "sig"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, receipts());

        // With a key, a purchase found by the inventory query is posted exactly once. Receipts are
        // not accepted in this test, so the failure dialog shows and the activity stays open.
        Preferences.settings.edit().putString("endpoint_key", "key-2").commit();
        Inventory inventory = new Inventory();
        inventory.addPurchase(new Purchase("subs", PURCHASE, "sig"));
        activity.inventoryListener.onQueryInventoryFinished(new IabResult(0, "Success"), inventory);
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(before + 1, receipts());
        assertEquals(activity.getString(R.string.payment_failed_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(activity.isFinishing());
    }
}
