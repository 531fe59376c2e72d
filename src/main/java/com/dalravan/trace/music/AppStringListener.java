/*
 * Volley string-response callback holding the App. Each successful response only logs a fixed
 * line, and the body is discarded.
 */
package com.dalravan.trace.music;

import android.util.Log;

import com.android.volley.Response;

class AppStringListener implements Response.Listener<String>
{
    final App app;
    AppStringListener(App app)
    {
        this.app = app;
    }

    @Override
    public void onResponse(String resp)
    {
        Log.i(App.TAG, "OK");
    }
}
