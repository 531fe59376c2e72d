/*
 * Handles taps on the home list. It turns the tapped position into a ContentElement and acts on
 * its type: menus open VodActivity with the menu key, playable VODs open VideoPlayerActivity with
 * the VOD id, and lives are passed to the main activity to play. It reads the header, element list
 * and main activity from the HomeFragment it was given, so these must be set before a tap arrives.
 */
package com.dalravan.trace.music.fragment;

import android.content.Intent;
import android.view.View;

import com.dalravan.core.tools.Analytics;
import com.dalravan.trace.music.VideoPlayerActivity;
import com.dalravan.trace.music.VodActivity;
import com.dalravan.trace.music.adapter.OnItemClickListener;
import com.dalravan.trace.music.content.ContentElement;

import java.util.HashMap;

class MenuClickListener implements OnItemClickListener {

    final HomeFragment fragment;

    MenuClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        ContentElement contentElement;
        // Position 0 is the header; the remaining positions map onto the element list.
        if (position == 0) {
            // A new ContentElement is built from the header on each tap at position 0.
            contentElement = new ContentElement(fragment.header);
        } else {
            // The header takes position 0, so list index is position - 1.
            contentElement = fragment.elements.get(position - 1);
        }
        // A type with no case here is ignored.
        switch (contentElement.getType()) {
            case MENU:
                Intent intent = new Intent(fragment.getActivity(), VodActivity.class);
                intent.putExtra("labelList", contentElement.getMenuKey());
                fragment.getActivity().startActivity(intent);
                break;
            case VOD:
                // Only playable VODs start the player, but the analytics event below is sent for
                // every VOD tap.
                if (contentElement.getVod().isPlayable()) {
                    Intent intentVod = new Intent(fragment.getContext(), VideoPlayerActivity.class);
                    intentVod.putExtra("vod_id", contentElement.getVod().getId());
                    fragment.startActivity(intentVod);
                }

                HashMap<String, String> map = new HashMap<>();
                // Concatenating with an empty string turns the numeric id into the String the map
                // needs.
                map.put("id", contentElement.getVod().getId() + "");
                map.put("title", contentElement.getTitle());
                Analytics.trackEvent(map, "vod");

                break;
            case LIVE:
                // The live id is passed as text, so id 12 becomes "12".
                fragment.mainActivity.playLive(Integer.toString(contentElement.getLive().id));
                break;
        }
    }
}
