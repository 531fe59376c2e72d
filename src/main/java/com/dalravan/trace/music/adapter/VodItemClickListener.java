package com.dalravan.trace.music.adapter;

/**
 * The item click listener of the label lists.
 */
public interface VodItemClickListener extends OnItemClickListener {
}
