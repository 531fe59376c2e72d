/*
 * Builds server addresses by appending fixed paths to the shared server prefix, so until App sets
 * it each method returns only a bare path such as "/live/5".
 */
package com.dalravan.common.util;

import android.net.Uri;

import com.dalravan.core.tools.Preferences;

/**
 * Addresses on the app's server, whose address App sets from the server_url setting.
 */
public class ServerUrls {
    /**
     * Read at call time, so every address built after App.onCreate uses the configured server.
     */
    public static String server = "";

    public static String mediaUrl(String type, String id) { return server + "/media/" + type + "/" + id; }

    public static String liveUrl(String id) { return server + "/live/" + id; }

    public static String homeUrl(String language) { return server + "/home?lang=" + language; }

    /**
     * Only this method encodes its argument; a key "a b" becomes "/labels/a%20b".
     */
    public static String labelListUrl(String key) { return server + "/labels/" + Uri.encode(key); }

    /**
     * Needs Preferences.settings set first; with no stored key the query ends in "endpoint_key=".
     */
    public static String receiptUrl() { return server + "/receipt?endpoint_key=" + Preferences.settings.getString("endpoint_key", ""); }
}
