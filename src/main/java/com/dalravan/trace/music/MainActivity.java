/*
 * Hosts one section at a time in the R.id.section container and keeps that section's callback, to
 * which switchLanguage hands the new language. On creation it builds the shared ApiClient, shows
 * Home and announces the launch to the server. Playing a live first runs activation behind a
 * loading dialog, and a successful result for request code PAYMENT_ACTIVITY opens the video player
 * on the returned flux.
 */
package com.dalravan.trace.music;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalravan.core.tools.Preferences;
import com.dalravan.sdk.api.ApiClient;
import com.dalravan.trace.music.fragment.ContactFragment;
import com.dalravan.trace.music.fragment.HomeFragment;
import com.dalravan.trace.music.fragment.InfoFragment;

/**
 * Three sections, Home, Offer and Account, and a button that switches the language between fr and
 * en for the section shown.
 */
public class MainActivity extends AppCompatActivity {
    static final int PAYMENT_ACTIVITY = 1;
    /**
     * Static, so it outlives this activity instance; every onCreate replaces it.
     */
    static ApiClient apiClient;

    ProgressDialog loadingDialog;
    /**
     * Each section fragment is created once per activity and reused whenever its button is pressed
     * again.
     */
    final HomeFragment homeFragment = new HomeFragment();
    final InfoFragment offerFragment = new InfoFragment();
    final ContactFragment accountFragment = new ContactFragment();
    /** The shown section's callback, which gets the new language. */
    ResultCallback sectionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Must come before the launch call below, which uses it.
        apiClient = new ApiClient(getApplicationContext(), ((App) getApplication()).getRequestQueue());
        // Home is shown before the launch answer arrives.
        showHome(null);
        apiClient.launch(new LaunchListener(this));
    }

    public void showHome(View view) { showSection(homeFragment, new HomeFragmentCallback(this, homeFragment)); }

    public void showOffer(View view) { showSection(offerFragment, new OfferFragmentCallback(this, offerFragment)); }

    public void showAccount(View view) { showSection(accountFragment, new AccountFragmentCallback(this, accountFragment)); }

    void showSection(Fragment fragment, ResultCallback callback) {
        // commitNow swaps the fragment synchronously before the callback changes, so
        // sectionCallback always belongs to the fragment on screen.
        getFragmentManager().beginTransaction().replace(R.id.section, fragment).commitNow();
        sectionCallback = callback;
    }

    public void switchLanguage(View view) {
        // Toggles the language: a stored "fr", or nothing stored, gives "en"; any other value
        // gives "fr".
        String language = getLanguage().equals("fr") ? "en" : "fr";
        // apply updates the in-memory value at once, so getLanguage sees the new language
        // immediately.
        Preferences.settings.edit().putString("Language", language).apply();
        sectionCallback.deliver(language);
    }

    public String getLanguage() { return Preferences.settings.getString("Language", "fr"); }

    public void playLive(String id) {
        // Indeterminate dialog with an empty title.
        loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
        // ActivationCallback receives this activity and the live id.
        apiClient.activate(new ActivationCallback(this, id));
    }

    public void showFlux(String fluxId) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        // The id must be a decimal integer string: "42" gives 42, and anything else throws
        // NumberFormatException.
        intent.putExtra("live_id", Integer.parseInt(fluxId));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results that are not OK, are ignored here.
        if (requestCode == PAYMENT_ACTIVITY && resultCode == RESULT_OK)
            showFlux(data.getStringExtra("apiSmvFluxIdTrace"));
    }
}
