/*
 * Volley JSON success callback for VodActivity. It logs the full response and passes it to
 * showElements on the thread where Volley delivers responses.
 */
package com.dalravan.trace.music;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class VodDataListener implements Response.Listener<JSONObject>
{
    final VodActivity activity;
    VodDataListener(VodActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        Log.e(VodActivity.TAG, response.toString());
        activity.showElements(response);
    }
}
