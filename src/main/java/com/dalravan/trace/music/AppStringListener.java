package com.dalravan.trace.music;

import android.util.Log;

/**
 * Success callback for App requests. It only logs "OK" and ignores the response body.
 */
class AppStringListener implements com.a.b.y<String>
{
    final App app;
    AppStringListener(App app)
    {
        this.app = app;
    }

    @Override
    public void a (String resp)
    {
        Log.i(App.TAG, "OK");
    }
}
