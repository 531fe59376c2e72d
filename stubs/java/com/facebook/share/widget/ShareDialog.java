// Stand-in for Facebook's share dialog (the Facebook app is not here): shares the link through an ACTION_SEND intent.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

/**
 * canShow accepts links only; the SDK's may also accept photos and video.
 */
public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) { this.activity = activity; }

    /** Links are the only content this dialog shares. */
    public static boolean canShow(Class<?> contentType) { return contentType == ShareLinkContent.class; }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.title);
        intent.putExtra(Intent.EXTRA_TEXT, content.link.toString());
        activity.startActivity(intent);
    }
}
