package com.dalravan.trace.music;

import android.util.Log;

class AppErrorListener implements com.a.b.x
{
    final App app;
    AppErrorListener(App app) { this.app = app; }

    @Override
    public void a(com.a.b.ad error)
    {
        Log.i(App.TAG, "error");
    }
}
