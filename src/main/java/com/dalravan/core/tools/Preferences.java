/*
 * Holds one shared settings handle, which stays null until App.onCreate assigns it.
 */
package com.dalravan.core.tools;

import android.content.SharedPreferences;

public class Preferences {
    /** The "mSharedPreference" file, set by App when it starts. */
    public static SharedPreferences settings;
}
