package com.dalravan.trace.music.fragment;

import android.support.v7.widget.cr;

import com.dalravan.trace.music.adapter.MusicAdapter;

/**
 * A type-0 item fills a whole row only when the grid has two spans.
 */
class GridSpanLookup extends cr {
    final HomeFragment fragment;
    final MusicAdapter adapter;

    GridSpanLookup(HomeFragment fragment, MusicAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    // View type 0 takes two spans, view type 1 takes one.
    @Override
    public int a(int position) {
        // The span comes from the adapter's view type at this position, not from the position
        // itself.
        switch (adapter.a(position)) {
            case 0:
                return 2;
            case 1:
                return 1;
            default:
                return -1;
        }
    }
}
