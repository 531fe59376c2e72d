// Stand-in for the support library's activity base: a framework Activity whose h() gives the action bar.
package android.support.v7.a;

import android.app.Activity;

public class ai extends Activity {

    public a h() { return new a(this, getActionBar()); }
}
