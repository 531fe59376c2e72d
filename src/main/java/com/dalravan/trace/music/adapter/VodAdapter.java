/*
 * Holds the elements list by reference and builds one text cell per position, each with its own
 * click listener that carries that position.
 */
package com.dalravan.trace.music.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalravan.trace.music.R;
import com.dalravan.trace.music.content.ContentElement;

import java.util.ArrayList;

/**
 * Shows each element as a cell with its title. A tapped cell goes to the click listener with its
 * position.
 */
public class VodAdapter extends RecyclerView.Adapter {
    final ArrayList<ContentElement> items;
    final Context context;
    /**
     * May be null; CellClickListener then ignores taps.
     */
    OnItemClickListener listener;

    public VodAdapter(ArrayList<ContentElement> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) { this.listener = listener; }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public View getView(int position, ViewGroup parent) {
        // Inflated without attaching, because the caller adds the view to parent.
        TextView cell = (TextView) LayoutInflater.from(context).inflate(R.layout.item_cell, parent, false);
        cell.setText(items.get(position).getTitle());
        // The listener captures this position when the cell is built.
        cell.setOnClickListener(new CellClickListener(this, position));
        return cell;
    }
}
