/*
 * Volley error callback for VodActivity. It logs the error with its stack trace and shows the
 * network error toast, leaving the current list as it is.
 */
package com.dalravan.trace.music;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VodErrorListener implements Response.ErrorListener
{
    final VodActivity activity;
    VodErrorListener(VodActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error)
    {
        Log.e(VodActivity.TAG, "Error", error);
        Toast.makeText(activity, R.string.smv_error_network, Toast.LENGTH_LONG).show();
    }
}
