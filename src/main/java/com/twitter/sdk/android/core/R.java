package com.twitter.sdk.android.core;

public final class R {

    /**
     * These are compile-time int constants that Java inlines into callers, so changing one means
     * recompiling every user.
     */
    public static final class id {
        public static final int height = 2131689561;
        public static final int imageView = 2131689710;
        public static final int tw__allow_btn = 2131689713;
        public static final int tw__not_now_btn = 2131689712;
        public static final int tw__share_email_desc = 2131689711;
        public static final int tw__spinner = 2131689709;
        public static final int tw__web_view = 2131689708;
        public static final int width = 2131689562;
    }

    /**
     * These are also compile-time constants, copied into every class that reads them.
     */
    public static final class layout {
        public static final int tw__activity_oauth = 2130968650;
        public static final int tw__activity_share_email = 2130968651;
    }

    public static final class string {
        public static final int kit_name = 2131165370;
        public static final int tw__allow_btn_txt = 2131165305;
        public static final int tw__login_btn_txt = 2131165307;
        public static final int tw__not_now_btn_txt = 2131165308;
        public static final int tw__share_email_desc = 2131165313;
        public static final int tw__share_email_title = 2131165314;
    }
}
