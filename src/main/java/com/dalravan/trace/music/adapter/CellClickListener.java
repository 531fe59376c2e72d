/*
 * Remembers one cell's adapter position and forwards taps on that cell to the adapter's current
 * item listener, dropping taps while none is set.
 */
package com.dalravan.trace.music.adapter;

import android.view.View;

class CellClickListener implements View.OnClickListener {
    final VodAdapter adapter;
    final int position;

    CellClickListener(VodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) adapter.listener.onItemClick(view, position);
    }
}
