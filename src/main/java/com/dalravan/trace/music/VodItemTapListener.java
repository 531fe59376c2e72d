/*
 * Routes a tap on a list entry by the element's type. A menu entry opens another VodActivity for
 * its menu key, so nested menus stack as separate activities. A vod entry opens the player with
 * its id only when playable, and is tracked in analytics either way. Every other type is ignored.
 */
package com.dalravan.trace.music;

import android.content.Intent;
import android.view.View;

import com.dalravan.common.util.Analytics;
import com.dalravan.trace.music.adapter.VodItemClickListener;
import com.dalravan.trace.music.content.ContentElement;

import java.util.HashMap;

class VodItemTapListener implements VodItemClickListener
{
    final VodActivity activity;
    VodItemTapListener(VodActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onItemClick(View view, int position)
    {
        // position indexes activity.items directly, so it must come from the adapter built on that
        // same list.
        ContentElement element = activity.items.get(position);
        switch (element.getType())
        {
            case MENU:
            {
                Intent intent = new Intent(activity.getApplicationContext(), VodActivity.class);
                // The child list loads this key as its labelList.
                intent.putExtra("labelList", element.getMenuKey());
                activity.startActivity(intent);
            }
            break;
            case VOD:
            {
                if (element.getVod().isPlayable())
                {
                    Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity.class);
                    intent.putExtra("vod_id", element.getVod().getId());
                    activity.startActivity(intent);
                }
                // track contents
                HashMap<String, String> trackContentMap = new HashMap<>();
                // convert Integer to String
                trackContentMap.put("id", "" + element.getVod().getId());
                // Tracking runs whether or not the video was playable, so taps that open nothing
                // are still recorded, with the id converted to text.
                trackContentMap.put("title", element.getTitle());
                Analytics.trackContent(trackContentMap, "vod");
            }
            break;
            default:
                break;
        }
    }
}
