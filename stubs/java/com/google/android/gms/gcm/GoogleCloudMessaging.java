// Stand-in for Play services' push messaging and its server: register gives a new token.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * register never throws here and ignores the sender IDs; the library throws IOException when
 * registration fails.
 */
public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) { return new GoogleCloudMessaging(); }

    public String register(String... senderIds) throws IOException { return "token-" + UUID.randomUUID(); }
}
