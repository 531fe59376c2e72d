package com.dalravan.trace.music;

import com.dalravan.trace.music.fragment.InfoFragment;

/**
 * On implémente cette interface et on la retourne à l'activité contenant ce fragment pour agir dessus.
 */
 class OfferFragmentCallback implements ResultCallback {

    final MainActivity activity;
    final InfoFragment fragment;

     OfferFragmentCallback(MainActivity activity, InfoFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * The result is passed unchanged to loadPage. No null or empty check happens here.
     */
    @Override
    public void deliver(String result) {
        this.fragment.loadPage(result);
    }
}
