package com.dalravan.trace.music;

import com.dalravan.trace.music.fragment.ContactFragment;

/**
 * On implémente cette interface et on la retourne à l'activité contenant ce fragment pour agir dessus.
 */
 class AccountFragmentCallback implements ResultCallback {

    final MainActivity activity;
    final ContactFragment fragment;

     AccountFragmentCallback(MainActivity activity, ContactFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * The result is passed unchanged to reloadPage. No null or empty check happens here.
     */
    @Override
    public void deliver(String result) {
        this.fragment.reloadPage(result);
    }
}
