// Stand-in for the support library's action bar: hands each call on to the framework ActionBar.
package android.support.v7.app;

import android.app.Activity;

public class ActionBar {
    final Activity activity;
    final android.app.ActionBar bar;

    ActionBar(Activity activity, android.app.ActionBar bar) { this.activity = activity; this.bar = bar; }

    public void setElevation(float elevation) { bar.setElevation(elevation); }

    public void setDisplayShowCustomEnabled(boolean showCustom) { bar.setDisplayShowCustomEnabled(showCustom); }

    /**
     * Null parent drops root layout params; the support library inflates against the bar.
     */
    public void setCustomView(int layout) { bar.setCustomView(activity.getLayoutInflater().inflate(layout, null)); }

    public void setDisplayShowTitleEnabled(boolean showTitle) { bar.setDisplayShowTitleEnabled(showTitle); }

    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) { bar.setDisplayHomeAsUpEnabled(homeAsUp); }
}
