/*
 * Volley error callback holding the App. Any failed request only logs a fixed info line, and the
 * error's contents are ignored.
 */
package com.dalravan.trace.music;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppErrorListener implements Response.ErrorListener
{
    final App app;
    AppErrorListener(App app) { this.app = app; }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        Log.i(App.TAG, "error");
    }
}
