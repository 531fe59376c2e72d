package com.dalravan.trace.music;

import android.util.Log;

/**
 * Error handler for the registration request. The error is dropped after an empty log call.
 */
class RegisterErrorListener implements com.a.b.x {

    final GcmRegistrar owner;

    RegisterErrorListener(GcmRegistrar owner) { this.owner = owner; }

    @Override
    public void a(com.a.b.ad ad) { Log.d("",""); }
}
