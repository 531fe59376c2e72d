// Stand-in for the support library's RecyclerView: a scrolling view that shows every item of its
// adapter, in rows laid out by its layout manager, and shows them again when the adapter changes.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    /** The adapter base: item count, view type of a position, and the view of each position. */
    public abstract static class Adapter {
        RecyclerView view;

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public abstract View getView(int position, ViewGroup parent);

        /**
         * Rebuilds every row at once. The support library instead marks the data changed and lays
         * the items out on the next layout pass.
         */
        public void notifyDataSetChanged() { if (view != null) view.showItems(); }
    }

    /** The layout manager base: how many spans a row has and what each item takes. */
    public static class LayoutManager {
        final int spanCount;

        LayoutManager(int spanCount) { this.spanCount = spanCount; }

        int spanSize(int position) { return 1; }
    }

    private final LinearLayout rows;
    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setLayoutManager(LayoutManager layoutManager) { this.layoutManager = layoutManager; showItems(); }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        showItems();
    }

    public Adapter getAdapter() { return adapter; }

    /** Fills rows of spanCount spans; an item that does not fit in what is left of a row starts the next. */
    void showItems() {
        rows.removeAllViews();
        if (adapter == null || layoutManager == null) return;
        LinearLayout row = null;
        int used = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // A span above spanCount is cut to spanCount here, whereas the support library's
            // GridLayoutManager throws.
            int span = Math.min(layoutManager.spanSize(position), layoutManager.spanCount);
            if (row == null || used + span > layoutManager.spanCount) {
                row = new LinearLayout(getContext());
                row.setWeightSum(layoutManager.spanCount);
                rows.addView(row);
                used = 0;
            }
            View item = adapter.getView(position, row);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) item.getLayoutParams());
            params.width = 0;
            params.weight = span;
            row.addView(item, params);
            used += span;
        }
    }
}
