package com.dalravan.trace.music;

import com.dalravan.trace.music.fragment.HomeFragment;

/**
 * On implémente cette interface et on la retourne à l'activité contenant ce fragment pour agir dessus.
 */
 class HomeFragmentCallback implements ResultCallback {

    final MainActivity activity;
    final HomeFragment fragment;

     HomeFragmentCallback(MainActivity activity, HomeFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * The result is passed unchanged to onLanguageChanged. No null or empty check happens here.
     */
    @Override
    public void deliver(String result) {

        fragment.onLanguageChanged(result);

    }
}
