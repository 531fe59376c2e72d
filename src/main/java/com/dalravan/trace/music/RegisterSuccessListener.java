package com.dalravan.trace.music;

import android.util.Log;

import org.json.JSONObject;

/**
 * Response handler for the registration request. The JSON body is ignored apart from an empty log
 * call.
 */
class RegisterSuccessListener implements com.a.b.y<JSONObject> {

    final GcmRegistrar owner;

    RegisterSuccessListener(GcmRegistrar owner) {
        this.owner = owner;
    }

    @Override
    public void a(JSONObject jsonObject) {
        Log.d("", "");
    }
}
