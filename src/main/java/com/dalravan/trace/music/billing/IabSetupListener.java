/*
 * Receives the setup outcome; IabHelper calls it before startSetup returns.
 */
package com.dalravan.trace.music.billing;

public interface IabSetupListener {
    void onIabSetupFinished(IabResult result);
}
