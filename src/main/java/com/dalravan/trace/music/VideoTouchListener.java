/*
 * Touch handler for the video view. Every touch event, whether down, move or up, toggles the
 * control bar and returns false, so the event is not consumed.
 */
package com.dalravan.trace.music;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener
{
    final VideoPlayerActivity activity;
    VideoTouchListener(VideoPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        this.activity.toggleControls();
        return false;
    }
}
