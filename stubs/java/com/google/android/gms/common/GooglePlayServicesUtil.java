// Stand-in for Play services' availability check: the stand-in services are always there.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * isUserRecoverableError always gives false, where Play services gives true for codes like
 * SERVICE_MISSING.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }

    public static boolean isUserRecoverableError(int resultCode) { return false; }

    public static Dialog getErrorDialog(int resultCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Play services: " + resultCode).create();
    }
}
