/*
 * Success listener for the token upload of GcmRegistrar. The JSON reply is ignored, and only an
 * empty debug log entry is written.
 */
package com.dalravan.trace.music;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class RegisterSuccessListener implements Response.Listener<JSONObject> {

    final GcmRegistrar owner;

    RegisterSuccessListener(GcmRegistrar owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Log.d("", "");
    }
}
