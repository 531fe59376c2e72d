// Stand-in for the support library's grid layout manager: spanCount spans a row, each item's span from a SpanSizeLookup.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    /** The spans an item takes, one by default. */
    public static class SpanSizeLookup {

        /**
         * This class is concrete here and returns 1. In the support library, SpanSizeLookup and
         * getSpanSize are abstract.
         */
        public int getSpanSize(int position) { return 1; }
    }

    private SpanSizeLookup lookup = new SpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) { super(spanCount); }

    public void setSpanSizeLookup(SpanSizeLookup lookup) { this.lookup = lookup; }

    @Override
    int spanSize(int position) { return lookup.getSpanSize(position); }
}
