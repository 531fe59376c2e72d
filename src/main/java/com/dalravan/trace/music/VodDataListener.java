package com.dalravan.trace.music;

import android.util.Log;

import org.json.JSONObject;

class VodDataListener implements com.a.b.y<JSONObject>
{
    final VodActivity activity;
    VodDataListener(VodActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject response)
    {
        Log.e(VodActivity.TAG, response.toString());
        activity.showElements(response);
    }
}
