/*
 * Runnable wrapper that calls toggleControls on VideoPlayerActivity when executed.
 */
package com.dalravan.trace.music;

class VideoStopRunnable implements Runnable {

    final VideoPlayerActivity owner;

    VideoStopRunnable(VideoPlayerActivity owner) { this.owner = owner; }

    @Override
    public void run() {

        this.owner.toggleControls();

    }

}
