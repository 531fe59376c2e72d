// Stand-in for the support library's activity base: a framework Activity whose getSupportActionBar() gives the action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * This builds a new wrapper on every call, even when getActionBar() is null. AppCompat instead
     * returns null when there is no action bar.
     */
    public ActionBar getSupportActionBar() { return new ActionBar(this, getActionBar()); }
}
