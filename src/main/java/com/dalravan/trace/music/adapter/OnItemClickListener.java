/*
 * Receives a tapped cell's view and its adapter position.
 */
package com.dalravan.trace.music.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
