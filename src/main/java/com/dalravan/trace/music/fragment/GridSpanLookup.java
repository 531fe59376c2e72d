/*
 * Tells a GridLayoutManager how many columns each row of the MusicAdapter spans, judged only by
 * the view type at that position.
 */
package com.dalravan.trace.music.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.dalravan.trace.music.adapter.MusicAdapter;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeFragment fragment;
    final MusicAdapter adapter;

    GridSpanLookup(HomeFragment fragment, MusicAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    // View type 0 takes two spans, view type 1 takes one.
    @Override
    public int getSpanSize(int position) {
        // Any view type other than 0 or 1 reaches the default branch and gets -1.
        switch (adapter.getItemViewType(position)) {
            case 0:
                return 2;
            case 1:
                return 1;
            default:
                return -1;
        }
    }
}
