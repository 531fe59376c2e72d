// Stand-in for the support library's span size lookup: the spans an item takes, one by default.
package android.support.v7.widget;

public class cr {

    public int a(int position) { return 1; }
}
