/*
 * Error listener for the token upload of GcmRegistrar. It only writes an empty debug log entry and
 * tells the user nothing.
 */
package com.dalravan.trace.music;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {

    final GcmRegistrar owner;

    RegisterErrorListener(GcmRegistrar owner) { this.owner = owner; }

    @Override
    public void onErrorResponse(VolleyError error) { Log.d("",""); }
}
