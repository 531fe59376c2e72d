// Stand-in for Facebook's link content: a title and a link to share, made by its Builder.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Public fields here; the SDK's class exposes getters like getContentUrl.
 */
public class ShareLinkContent {
    public final String title;
    public final Uri link;

    ShareLinkContent(String title, Uri link) { this.title = title; this.link = link; }

    public static class Builder {
        private String title;
        private Uri link;

        public Builder setContentTitle(String title) { this.title = title; return this; }

        public Builder setContentUrl(Uri link) { this.link = link; return this; }

        public ShareLinkContent build() { return new ShareLinkContent(title, link); }
    }
}
