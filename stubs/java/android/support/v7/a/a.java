// Stand-in for the support library's action bar: hands each call on to the framework ActionBar.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;

public class a {
    final Activity activity;
    final ActionBar bar;

    a(Activity activity, ActionBar bar) { this.activity = activity; this.bar = bar; }

    public void b(float elevation) { bar.setElevation(elevation); }

    public void a(boolean showCustom) { bar.setDisplayShowCustomEnabled(showCustom); }

    public void a(int layout) { bar.setCustomView(activity.getLayoutInflater().inflate(layout, null)); }

    public void b(boolean showTitle) { bar.setDisplayShowTitleEnabled(showTitle); }

    public void c(boolean homeAsUp) { bar.setDisplayHomeAsUpEnabled(homeAsUp); }
}
