/*
 * Builds the push-token registration address, encoding the token so characters such as & or +
 * cannot split the query.
 */
package com.dalravan.sdk.api;

import android.net.Uri;

import com.dalravan.common.util.ServerUrls;

public class ApiUrl {

    /** The address that registers a push token with the server. */
    public static String forToken(String token) { return ServerUrls.server + "/push?token=" + Uri.encode(token); }
}
