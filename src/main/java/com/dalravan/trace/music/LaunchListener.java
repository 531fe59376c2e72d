/*
 * Receives the outcome of the SDK launch. Success starts push registration through GcmRegistrar.
 * Failure shows an alert whose only button exits the app.
 */
package com.dalravan.trace.music;

import android.app.AlertDialog;

import com.dalravan.sdk.api.LaunchCallback;

class LaunchListener implements LaunchCallback {

    final MainActivity activity;

    LaunchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLaunchSucceeded() {
        GcmRegistrar registrar = new GcmRegistrar(activity,activity.getApplicationContext());
        registrar.register();


    }

    @Override
    public void onLaunchFailed(Error erreur) {
        // On prévient l'utilisateur que le lancement a échoué
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The SDK error message is appended directly after the localized message text, and
        // pressing OK ends the process through ExitOnClickListener.
        builder   .setTitle(this.activity.getResources().getString(R.string.smv_launch_failed_title))
                .setMessage(this.activity.getResources().getString(R.string.smv_launch_failed_message) + erreur.getMessage())
                .setNeutralButton(this.activity.getResources().getString(android.R.string.ok), new ExitOnClickListener(this))
                .show();


    }
}
