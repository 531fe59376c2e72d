/*
 * Subscription purchase screen. onCreate styles the views, then joins receiptHeader and
 * ConfigData.payload into one ciphertext and decrypts it with a passphrase made from saltPrefix
 * plus ConfigData.label. It creates the billing helper with the resulting key text and starts its
 * setup. Each button checks subscription support, then launches a "subs" purchase flow whose
 * result returns through onActivityResult to the helper and then to purchaseListener.
 * encryptPayload and decryptPayload share one PBE key derivation and a fixed IV, so bytes only
 * round-trip between them with the same passphrase. sendReceipt posts a Base64 receipt through the
 * App's request queue, but only when an endpoint key is stored.
 */
package com.dalravan.trace.music;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalravan.common.util.Analytics;
import com.dalravan.common.util.ServerUrls;
import com.dalravan.trace.music.sku.IabInventoryListener;
import com.dalravan.trace.music.sku.IabHelper;
import com.dalravan.trace.music.sku.IabPurchaseListener;
import com.dalravan.trace.music.sku.Purchase;
import com.dalravan.trace.music.web.ConfigData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity
{
    /**
     * Leading bytes of the encrypted key blob. onCreate writes ConfigData.payload right after them
     * and decrypts the whole sequence as one ciphertext.
     */
    static byte[] receiptHeader = new byte[]{(byte) 249, (byte) 220, (byte) 180, (byte) 194, (byte) 109, (byte) 186, (byte) 177, (byte) 122, (byte) 140, (byte) 2, (byte) 186, (byte) 186, (byte) 130, (byte) 126, (byte) 252, (byte) 196, (byte) 177, (byte) 51, (byte) 111, (byte) 98, (byte) 85, (byte) 221, (byte) 112, (byte) 59, (byte) 241, (byte) 237, (byte) 11, (byte) 118, (byte) 242, (byte) 43, (byte) 211, (byte) 150, (byte) 87, (byte) 61, (byte) 24, (byte) 170, (byte) 148, (byte) 39, (byte) 167, (byte) 37, (byte) 60, (byte) 178, (byte) 210, (byte) 30, (byte) 58, (byte) 44, (byte) 43, (byte) 155, (byte) 82, (byte) 48, (byte) 170, (byte) 160, (byte) 126, (byte) 171, (byte) 249, (byte) 156, (byte) 63, (byte) 183, (byte) 206, (byte) 117, (byte) 119, (byte) 142, (byte) 100, (byte) 121, (byte) 191, (byte) 93, (byte) 51, (byte) 174, (byte) 72, (byte) 215, (byte) 125, (byte) 45, (byte) 11, (byte) 209, (byte) 110, (byte) 184, (byte) 47, (byte) 180, (byte) 208, (byte) 35, (byte) 153, (byte) 127, (byte) 100, (byte) 195, (byte) 124, (byte) 63, (byte) 228, (byte) 111, (byte) 128, (byte) 201, (byte) 23, (byte) 164, (byte) 55, (byte) 71, (byte) 247, (byte) 98, (byte) 109, (byte) 242, (byte) 132, (byte) 241, (byte) 172, (byte) 104, (byte) 212, (byte) 17, (byte) 53, (byte) 18, (byte) 164, (byte) 184, (byte) 112, (byte) 187, (byte) 164, (byte) 40, (byte) 85, (byte) 250, (byte) 139, (byte) 165, (byte) 120, (byte) 9, (byte) 153, (byte) 59, (byte) 103, (byte) 137, (byte) 214, (byte) 210, (byte) 254, (byte) 84, (byte) 180, (byte) 191, (byte) 77, (byte) 40, (byte) 227, (byte) 88, (byte) 144, (byte) 219, (byte) 87, (byte) 106, (byte) 76, (byte) 104, (byte) 201, (byte) 149, (byte) 72, (byte) 26, (byte) 69, (byte) 88, (byte) 85, (byte) 115, (byte) 9, (byte) 18, (byte) 54, (byte) 56, (byte) 114, (byte) 82, (byte) 223, (byte) 226, (byte) 151, (byte) 201, (byte) 207, (byte) 187, (byte) 228, (byte) 207, (byte) 162, (byte) 46, (byte) 26, (byte) 139, (byte) 244, (byte) 132, (byte) 36, (byte) 23, (byte) 41, (byte) 96, (byte) 172, (byte) 210, (byte) 30, (byte) 99, (byte) 73, (byte) 184, (byte) 248, (byte) 91, (byte) 122, (byte) 186, (byte) 107, (byte) 252, (byte) 134, (byte) 237, (byte) 32, (byte) 141, (byte) 188, (byte) 69, (byte) 123, (byte) 112, (byte) 65, (byte) 57, (byte) 141, (byte) 108, (byte) 114, (byte) 219, (byte) 36, (byte) 104, (byte) 202, (byte) 255, (byte) 251, (byte) 46, (byte) 31, (byte) 189, (byte) 120, (byte) 73, (byte) 54, (byte) 32, (byte) 248, (byte) 133, (byte) 163, (byte) 109, (byte) 52, (byte) 88, (byte) 22, (byte) 46, (byte) 207, (byte) 221
    };
    /**
     * Joined with ConfigData.label in onCreate to form the passphrase given to decryptPayload.
     */
    static String saltPrefix = "PASSPHRASE_PREFIX_PLACEHOLDER";

    /**
     * Product ids passed to launchPurchaseFlow. Both start as null, and each button sends whatever
     * value its field holds at the moment of the tap.
     */
    String oneMonthSku = null, oneYearSku = null;

    // The helper object
    IabHelper billingHelper;
    /**
     * Filled in onCreate with the monthly and yearly subscription ids.
     */
    ArrayList<String> skuList;

    boolean purchasing = false;

    // Tag for logs
    static final String TAG = "IABilling";

    // Request code
    static final int RC_REQUEST = 10001;

    // The progress dialog
    ProgressDialog progressDialog = null;
    Handler handler = null;
    private String cachedKey = null;

    Button oneMonthButton, oneYearButton;
    Context context = null;
    /**
     * Set to the Application cast to App in onCreate. sendReceipt uses its request queue, so
     * sendReceipt must not run before onCreate.
     */
    private App app = null;

    /**
     * Each listener keeps a reference back to this activity. purchaseListener is the one passed to
     * both launchPurchaseFlow calls.
     */
    IabPurchaseListener purchaseListener = new PurchaseFinishedListener(this);
    IabInventoryListener inventoryListener = new InventoryListener(this);

    /**
     * Returns a new 16-byte array on every call, matching the AES block size that CBC needs.
     * Encryption and decryption must see identical bytes, or the first block decrypts wrongly and
     * the padding check fails.
     */
    private byte[] getIv()
    {
        byte[] iv =
                {
                        99, 77, -100, -56, 33, 67, -128, 25, -101, 92, 81, -28, 9, -51, -58, 6
                };
        return iv;
    }

    /**
     * Derives a 256-bit key from the passphrase with 1024 iterations and a fixed salt, then
     * encrypts the data's bytes with AES-CBC and PKCS5 padding. Any exception, such as an unknown
     * factory algorithm, is printed, and null is returned instead of bytes.
     */
    public byte[] encryptPayload(String passphrase, String data) {
        byte[] result = null;
        try {
            String someSecretPassword = "SALT_PLACEHOLDER";

            byte[] salt = someSecretPassword.getBytes();

            // derived key
            PBEKeySpec keySpec = new PBEKeySpec(passphrase.toCharArray(), salt, 1024, 256);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBCQohuQJA076Ddo992UnhNDE-GGL-SY");
            SecretKey derivedKey = keyFactory.generateSecret(keySpec);

            // Re-wraps the derived key bytes under the algorithm name AES so that the AES Cipher
            // accepts the key, since the factory's key carries the factory's own algorithm name.
            SecretKey derivedKeyCopy = new SecretKeySpec(derivedKey.getEncoded(), "AES");
            byte[] val = derivedKeyCopy.getEncoded();

            // encrypt data
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            byte[] iv = getIv(); // 128-bit iv goes here

            cipher.init(Cipher.ENCRYPT_MODE, derivedKeyCopy, new IvParameterSpec(iv));
            // getBytes uses the platform default charset. decryptPayload rebuilds the String with
            // the same default, which is what lets the round trip compare equal.
            result = cipher.doFinal(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Mirrors encryptPayload, with the same derivation, salt, iteration count and IV. On any
     * failure it prints the trace and returns an empty string, never null. Failures include a null
     * input and a wrong passphrase, which usually shows up as a padding error.
     */
    public String decryptPayload(String passphrase, byte[] encryptedData) {
        try {
            String someSecretPassword = "SALT_PLACEHOLDER";

            byte[] salt = someSecretPassword.getBytes();

            // derived key
            PBEKeySpec keySpec = new PBEKeySpec(passphrase.toCharArray(), salt, 1024, 256);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBCQohuQJA076Ddo992UnhNDE-GGL-SY");
            SecretKey derivedKey = keyFactory.generateSecret(keySpec);

            SecretKey derivedKeyCopy = new SecretKeySpec(derivedKey.getEncoded(), "AES");
            byte[] val = derivedKeyCopy.getEncoded();

            // decrypt data
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // initialization vector
            byte[] iv = getIv();

            cipher.init(Cipher.DECRYPT_MODE, derivedKeyCopy, new IvParameterSpec(iv));
            byte[] decryptedData = cipher.doFinal(encryptedData);
            String s = new String(decryptedData);
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True only when decrypting with the fixed passphrase gives exactly referenceData. A failed
     * decryption yields an empty string, which can only match an empty reference.
     */
    private boolean decryptAndCompare(byte[] encryptedData, String referenceData)
    {
        String s = decryptPayload("PASSPHRASE_PLACEHOLDER", encryptedData);
        return s.toString().equals(referenceData);
    }

    // encrypts the data and logs the bytes if they decrypt back to the same value
    private void logSignatureCheck(String data)
    {
        // Uses the same fixed passphrase as decryptAndCompare. If encryption fails, the compare
        // sees an empty string, so non-empty data takes the KO branch.
        byte[] encryptedData = encryptPayload("PASSPHRASE_PLACEHOLDER", data);
        boolean df = decryptAndCompare(encryptedData, data);
        if (df)
        {
            Log.e(TAG, "OK");
            // Concatenating an array prints its identity string, not its contents. The loop below
            // logs the actual values.
            Log.e(TAG, "" + encryptedData);
            // Builds a brace-wrapped list of signed byte values. For example, bytes -3 and 12 give
            // "{-3, 12, }", with a trailing separator, and each byte is also logged on its own
            // line.
            String log = "{";
            for (int i = 0; i < encryptedData.length; ++i)
            {
                log += String.format("%d", encryptedData[i]) + ", ";
                Log.i(TAG, String.format("%d", encryptedData[i]));
            }
            log += "}";
            Log.e(TAG, log);
        } else
            Log.e(TAG, "KO");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        context = this;
        app = (App) getApplication();
        // Locked to portrait for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The action bar is used without a null check, so the activity theme must provide one.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView aboTextView = (TextView) findViewById(R.id.s_abonner_tv);
        TextView subscribe1MonthTextView = (TextView) findViewById(R.id.subcribe_1m_tv);
        TextView subscribe12MonthTextView = (TextView) findViewById(R.id.subcribe_12m_tv);
        oneMonthButton = (Button) findViewById(R.id.button_1m);
        oneYearButton = (Button) findViewById(R.id.button_12m);

        // Both font files must exist under assets/fonts, because createFromAsset fails when a file
        // is missing.
        Typeface fontBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Black.ttf");
        Typeface fontRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Light.ttf");

        aboTextView.setTypeface(fontBold);
        subscribe1MonthTextView.setTypeface(fontRegular);
        subscribe12MonthTextView.setTypeface(fontRegular);

        oneMonthButton.setTypeface(fontBold);
        oneYearButton.setTypeface(fontBold);

        // make handler
        handler = new Handler();

        // Setup IAP
        skuList = new ArrayList<String>();


        // Replaces the list created just above with the monthly and yearly ids.
        skuList = new ArrayList<String>();
        skuList.add("com.example.nova.1m");
        skuList.add("com.example.nova.1y");

        // Passphrase for decryptPayload: saltPrefix immediately followed by ConfigData.label.
        String secretKey = saltPrefix.concat(ConfigData.label);

        // Order matters. The header bytes must come before the payload, because CBC decryption of
        // each block depends on the block before it.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try
        {
            stream.write(receiptHeader);
            stream.write(ConfigData.payload);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // If decryption fails, this is an empty string, and the helper below is then created with
        // an empty key.
        String base64ConcatenatedString = decryptPayload(secretKey, stream.toByteArray());

        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d(TAG, "Creating IAB helper.");
        billingHelper = new IabHelper(this, base64ConcatenatedString.toString());

        // debug logging off
        billingHelper.enableDebugLogging(false);

        // Start setup
        Log.d(TAG, "Starting setup.");
        // The setup result goes to SetupFinishedListener, which holds a reference to this
        // activity.
        billingHelper.startSetup(new SetupFinishedListener(this));

        // Analytics is initialised before tracking, and the payment screen is recorded on every
        // onCreate.
        Analytics.init();
        Analytics.trackScreen("payment");

        String signatureData = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAskwQYyW3NPz8xwi2yLMVLt/Y1bH1GIjEuvmU8KY91vTK2j5vjJsilQOBNYtzpbt/zc+g6eU53URycaA3QLAw/n/QTXK6HH0DQiZoN+tgjlZVvr0bjC/1bCHYOpbmTaY5ErStjPyKzozTzrX//vBF0Rn8lWCGP83eAq+aRzT4/z7le1VX4FwsdLxHT9clUXXZe6Wa1TE9lFj7k74kcKKOgsLxnOv/HZzYK75cWbTzPn37JcC06H1i215oYdZNJ4bPN2r30Ifo0CxmiBXlUevka5vvLBx9A1iiXe/CKH7M8HoSw54PRlnwBMdQa2BNe9qvpkPa1ZeuoKhcb8n1M2yLqwIDAQAB";
        // Only encrypts this text, checks that it decrypts back to the same value, and logs the
        // resulting bytes. It does not feed the billing helper.
        logSignatureCheck(signatureData);
    }

    /**
     * Disposes the billing helper and clears the field. The null check covers a destroy where the
     * helper was never assigned.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        Log.d(TAG, "Destroying helper.");
        if (billingHelper != null)
            billingHelper.dispose();
        billingHelper = null;
    }

    /**
     * Click handler taking the tapped View. If the helper reports no subscription support, a
     * localised error dialog is shown. Otherwise a "subs" purchase starts for oneMonthSku with
     * RC_REQUEST and an empty payload string.
     */
    public void onOneMonthClicked(View arg0)
    {
        if (!billingHelper.subscriptionsSupported())
            showError(getResources().getString(R.string.payment_error_subcription_not_supported));
        else
        {
            Log.d(TAG, "Launching purchase flow for infinite gas subscription.");
            billingHelper.launchPurchaseFlow(this, oneMonthSku, "subs", RC_REQUEST, purchaseListener, "");
        }
    }

    /**
     * Same flow as onOneMonthClicked, using oneYearSku instead.
     */
    public void onOneYearClicked(View arg0)
    {
        if (!billingHelper.subscriptionsSupported())
            showError(getResources().getString(R.string.payment_error_subcription_not_supported));
        else
        {
            Log.d(TAG, "Launching purchase flow for infinite gas subscription.");
            billingHelper.launchPurchaseFlow(this, oneYearSku, "subs", RC_REQUEST, purchaseListener, "");
        }
    }

    /**
     * Marks the purchase consumed on the Purchase object itself, and returns true in every case.
     */
    boolean finishPurchase(Purchase purchase)
    {
        purchase.markConsumed();
        return true;
    }

    /**
     * Logs the message first, then shows a dialog whose single OK button has a null listener and
     * so only dismisses it.
     */
    void showAlert(String message)
    {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setPositiveButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Logs at error level, then shows the message in an alert prefixed with "Erreur: ".
     */
    void showError(String message)
    {
        Log.e(TAG, "**** NOVA Error: " + message);
        showAlert("Erreur: " + message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The helper sees the result first, since RC_REQUEST is the code passed with every
        // purchase launch here. Only results the helper rejects fall through to the default
        // handling.
        if (billingHelper.handleActivityResult(requestCode, resultCode, data))
            Log.d(TAG, "onActivityResult handled by IABUtil.");
            // not handled, so handle it ourselves
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a JSON body with store_name and receipt_content, where the receipt is Base64 on a
     * single line. Nothing is sent unless endpoint_key in mSharedPreference is non-empty. Replies
     * go to PaymentVerifyListener, failures to PaymentFailureListener, and both hold this
     * activity.
     */
    public void sendReceipt(byte[] receipt)
    {
        // send this to the server
        Map<String, String> map = new HashMap<String, String>();
        map.put("store_name", "google");
        // byte[] data is sent Base64 encoded
        map.put("receipt_content", Base64.encodeToString(receipt, Base64.NO_WRAP));

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE);
        // only send if we have a key
        if (!prefs.getString("endpoint_key", "").isEmpty())
        {
            // Volley's JsonObjectRequest sends a POST when a JSON body is given, as here.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(ServerUrls.receiptUrl(), new JSONObject(map), new PaymentVerifyListener(this),
                    new PaymentFailureListener(this));
            // send to server
            app.getRequestQueue().add(jsObjRequest);
        }
    }

}
