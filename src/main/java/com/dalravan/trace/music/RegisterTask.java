/*
 * Performs the GCM registration off the main thread for GcmRegistrar and saves the resulting id
 * together with the app version. It then hands the id to sendRequest on the main thread.
 */
package com.dalravan.trace.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegisterTask extends AsyncTask {

    final GcmRegistrar owner;

    RegisterTask(GcmRegistrar owner) {
        super();
        this.owner = owner;

    }

    private void storeRegistration(Context context, String regId) {
        final SharedPreferences prefs = this.owner.getPreferences(context);
        final int appVersion = GcmRegistrar.getAppVersion(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }

    /**
     * Returns a status text. On IOException, registrationId keeps its previous value and nothing
     * is stored, yet onRegistered still sends whatever that field holds.
     */
    protected String register(Void... params) {
        String msg = "";
        try {
            if (this.owner.gcm == null) {
                this.owner.gcm = GoogleCloudMessaging.getInstance(this.owner.context);
            }
            // gcm.register blocks on the network, which is why it is called from doInBackground.
            this.owner.registrationId = this.owner.gcm.register(this.owner.senderId);
            msg = "Device registered, registration ID=" + this.owner.registrationId;
            storeRegistration(this.owner.context, this.owner.registrationId);

        } catch (IOException ex) {
            msg = "Erreur :" + ex.getMessage();
        }
        return msg;
    }

    protected void onRegistered(String result) { this.owner.sendRequest(this.owner.registrationId);  super.onPostExecute(result); }



    @Override
    protected Object doInBackground(Object... objects) {
        // The cast holds because GcmRegistrar passes a Void array to execute, and that array
        // arrives here unchanged; register ignores its contents.
        return this.register((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object object) {
        this.onRegistered((String)object);
    }
}
