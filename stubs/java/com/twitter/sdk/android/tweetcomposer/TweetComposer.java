// Stand-in for Twitter's tweet composer (the Twitter app is not here): show() sends the text and link through an ACTION_SEND intent.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private URL url;
        private String text;

        public Builder(Context context) { this.context = context; }

        public Builder url(URL url) { this.url = url; return this; }

        public Builder text(String text) { this.text = text; return this; }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // An unset text or url appears as "null" here; the SDK omits it.
            intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
            context.startActivity(intent);
        }
    }
}
