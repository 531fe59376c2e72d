package com.twitter.sdk.android.core;

/**
 * These are compile-time int constants that Java inlines into callers, so changing one means
 * recompiling every user.
 */
public final class o {
    public static final int height = 2131689561;
    public static final int imageView = 2131689710;
    public static final int tw__allow_btn = 2131689713;
    public static final int tw__not_now_btn = 2131689712;
    public static final int tw__share_email_desc = 2131689711;
    public static final int tw__spinner = 2131689709;
    public static final int tw__web_view = 2131689708;
    public static final int width = 2131689562;
}
