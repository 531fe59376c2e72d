package com.dalravan.trace.music;

import android.util.Log;
import android.widget.Toast;

class VodErrorListener implements com.a.b.x
{
    final VodActivity activity;
    VodErrorListener(VodActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void a(com.a.b.ad error)
    {
        Log.e(VodActivity.TAG, "Error", error);
        Toast.makeText(activity, R.string.smv_error_network, Toast.LENGTH_LONG).show();
    }
}
