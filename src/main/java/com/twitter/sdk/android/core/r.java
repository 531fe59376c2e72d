package com.twitter.sdk.android.core;

public final class r {
    public static final int kit_name = 2131165370;
    public static final int tw__allow_btn_txt = 2131165305;
    public static final int tw__login_btn_txt = 2131165307;
    public static final int tw__not_now_btn_txt = 2131165308;
    public static final int tw__share_email_desc = 2131165313;
    public static final int tw__share_email_title = 2131165314;
}
