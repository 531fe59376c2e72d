package com.twitter.sdk.android.core;

/**
 * These are also compile-time constants, copied into every class that reads them.
 */
public final class p {
    public static final int tw__activity_oauth = 2130968650;
    public static final int tw__activity_share_email = 2130968651;
}
