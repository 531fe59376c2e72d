// Stand-in for the support library's grid layout manager: spanCount spans a row, each item's span from a cr.
package android.support.v7.widget;

import android.content.Context;

public class co extends ei {
    private cr lookup = new cr();

    public co(Context context, int spanCount) { super(spanCount); }

    public void a(cr lookup) { this.lookup = lookup; }

    @Override
    int spanSize(int position) { return lookup.a(position); }
}
