/*
 * When the process starts, points Preferences at the settings file and ServerUrls at the
 * configured server, then sends a start request on the app-wide Volley queue. The order matters:
 * anything that reads settings or builds server addresses needs both fields set, so they are
 * assigned before the first request goes out.
 */
package com.dalravan.trace.music;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalravan.common.util.ServerUrls;
import com.dalravan.core.tools.Preferences;

/**
 * Sets the settings file and the server's address, then tells the server the app started.
 */
public class App extends Application {
    static final String TAG = App.class.getSimpleName();

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.settings = getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE);
        ServerUrls.server = getString(R.string.server_url);
        // The response and error listeners each receive this App; the answer is not read here.
        getRequestQueue().add(new StringRequest(ServerUrls.server + "/start", new AppStringListener(this), new AppErrorListener(this)));
    }

    public RequestQueue getRequestQueue() {
        // Created on the first call and reused after that, so App, ApiClient and HomeFragment all
        // share one queue.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }
}
