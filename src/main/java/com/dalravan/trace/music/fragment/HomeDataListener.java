/*
 * Passes each successful home answer to its fragment's showHome, on the main thread, where Volley
 * delivers responses.
 */
package com.dalravan.trace.music.fragment;

import com.android.volley.Response;

import org.json.JSONObject;

class HomeDataListener implements Response.Listener<JSONObject> {
    final HomeFragment fragment;

    HomeDataListener(HomeFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResponse(JSONObject response) { fragment.showHome(response); }
}
