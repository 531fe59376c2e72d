/*
 * Shows a long toast with the connection error text, built from the activity's application
 * context. ActivationCallback posts it to the UI thread.
 */
package com.dalravan.trace.music;

import android.widget.Toast;

class ConnectionErrorToast implements Runnable {

    final ActivationCallback parent;

    ConnectionErrorToast(ActivationCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(this.parent.activity.getApplicationContext(), R.string.error_connexion, Toast.LENGTH_LONG).show();
    }

}
