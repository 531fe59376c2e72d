/*
 * Runs on the UI thread after a positive subscription check and shows the flux held by the
 * originating ActivationCallback.
 */
package com.dalravan.trace.music;

class ActivationSuccessRunnable implements Runnable {

    final ActivationResultListener parent;

    ActivationSuccessRunnable(ActivationResultListener parent) { this.parent = parent; }

    @Override
    public void run() { this.parent.parent.activity.showFlux(this.parent.parent.fluxId); }

}
