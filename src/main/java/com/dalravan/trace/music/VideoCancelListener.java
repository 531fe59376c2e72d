/*
 * Cancel callback for the loading dialog. Cancelling it, for example with the back key, finishes
 * the owning video player activity.
 */
package com.dalravan.trace.music;

import android.content.DialogInterface;

class VideoCancelListener implements DialogInterface.OnCancelListener
{
    final VideoPlayerActivity activity;
    VideoCancelListener(VideoPlayerActivity activity) { this.activity = activity; }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
}
