// Stand-in for Facebook's link content: a title and a link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public final String title;
    public final Uri link;

    ShareLinkContent(String title, Uri link) { this.title = title; this.link = link; }
}
