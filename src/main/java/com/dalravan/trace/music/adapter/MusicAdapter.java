/*
 * Puts the header in front of the home elements in a single list, so every position shifts by one:
 * element i appears at position i + 1.
 */
package com.dalravan.trace.music.adapter;

import android.content.Context;

import com.dalravan.trace.music.content.ContentElement;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The home list: the header at position 0 (view type 0), then the elements (view type 1).
 */
public class MusicAdapter extends VodAdapter {

    public MusicAdapter(JSONObject header, ArrayList<ContentElement> elements, Context context) {
        // A fresh list, so adding the header leaves the caller's elements list unchanged.
        super(new ArrayList<ContentElement>(), context);
        items.add(new ContentElement(header));
        items.addAll(elements);
    }

    @Override
    public int getItemViewType(int position) { return position == 0 ? 0 : 1; }
}
