// Stand-in for Twitter's tweet composer (the Twitter app is not here): d() sends the text and link through an ACTION_SEND intent.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class ag {
    private final Context context;
    private URL url;
    private String text;

    public ag(Context context) { this.context = context; }

    public ag a(URL url) { this.url = url; return this; }

    public ag a(String text) { this.text = text; return this; }

    public void d() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        context.startActivity(intent);
    }
}
