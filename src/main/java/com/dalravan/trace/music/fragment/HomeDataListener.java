package com.dalravan.trace.music.fragment;

import org.json.JSONObject;

class HomeDataListener implements com.a.b.y<JSONObject> {
    final HomeFragment fragment;

    HomeDataListener(HomeFragment fragment) { this.fragment = fragment; }

    @Override
    public void a(JSONObject response) { fragment.showHome(response); }
}
