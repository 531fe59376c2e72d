/*
 * Writes every analytics hit to the Android log at info level, one line per call, naming the
 * screen or the content type with its map.
 */
package com.dalravan.common.util;

import android.util.Log;

import java.util.Map;

/**
 * Logs each analytics hit under the "Analytics" tag.
 */
public class Analytics {
    static final String TAG = "Analytics";

    public static void init() { Log.i(TAG, "tracking started"); }

    public static void trackScreen(String name) { Log.i(TAG, "screen " + name); }

    public static void trackContent(Map<String, String> content, String type) { Log.i(TAG, type + " " + content); }
}
