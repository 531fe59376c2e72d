package com.dalravan.trace.music;

/**
 * Interface permettant de transmettre un résultat à un Fragment.
 */
public interface ResultCallback {


    /**
     * Hands one string to a fragment. Each implementation decides what the string means.
     */
    public void deliver(String result);

}
