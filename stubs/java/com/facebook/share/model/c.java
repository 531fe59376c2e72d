// Stand-in for Facebook's link content builder: a(String) title, a(Uri) link, a() builds.
package com.facebook.share.model;

import android.net.Uri;

public class c {
    private String title;
    private Uri link;

    public c a(String title) { this.title = title; return this; }

    public c a(Uri link) { this.link = link; return this; }

    public ShareLinkContent a() { return new ShareLinkContent(title, link); }
}
