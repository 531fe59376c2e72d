/*
 * Shows the entries of one label. onCreate reads labelList from the intent and, when it is
 * non-empty, requests its JSON from the server. VodDataListener hands the reply to showElements,
 * which rebuilds items from data.elements and shows them in a two-column grid. Taps reach
 * VodItemTapListener, which looks items up by position. The stored language is reapplied on
 * restart, and a screen view is tracked on every start.
 */
package com.dalravan.trace.music;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalravan.common.util.Analytics;
import com.dalravan.common.util.ServerUrls;
import com.dalravan.trace.music.adapter.VodAdapter;
import com.dalravan.trace.music.content.ContentElement;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodActivity extends AppCompatActivity
{
    static final String TAG = VodActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView.LayoutManager linearLayoutManager;
    private String labelList = "";

    /**
     * Shared with the adapter and VodItemTapListener, and cleared and refilled per response, so
     * tap positions index the latest reply.
     */
    ArrayList<ContentElement> items = new ArrayList<>();


    /**
     * A missing data or elements key throws before items is cleared, leaving the old list intact.
     * A bad element stops the loop with items only partly refilled, and no new adapter is set.
     */
    void showElements(JSONObject response)
    {
        try
        {
            JSONObject baseObject = response.getJSONObject("data");
            JSONArray jsonArray = baseObject.getJSONArray("elements");
            items.clear();
            for (int i = 0; i < jsonArray.length(); ++i)
            {
                JSONObject rawElement = jsonArray.getJSONObject(i);
                ContentElement element = new ContentElement(rawElement);
                items.add(element);
            }
            Log.e(TAG, items.toString());

            // specify an adapter
            VodAdapter adapter = new VodAdapter(items, this);
            adapter.setOnItemClickListener(new VodItemTapListener(this));
            linearLayoutManager = new LinearLayoutManager(getApplicationContext());

            // The two-column grid from onCreate is the manager actually in use.
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The request runs on App's shared queue. The response reaches showElements through
     * VodDataListener, and errors show the network error toast.
     */
    private void loadLabelElements()
    {
        String url = ServerUrls.labelListUrl(labelList);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, new VodDataListener(this), new VodErrorListener(this));
        // send to server
        App app = ((App) getApplication());
        app.getRequestQueue().add(jsonRequest);
    }

    /**
     * Same locale switch as in the player; an empty string changes nothing.
     */
    public void setLanguage(String language)
    {
        if (!language.equalsIgnoreCase(""))
        {
            Locale newLocale = new Locale(language);
            Locale.setDefault(newLocale);
            Configuration config = new Configuration();
            config.locale = newLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    public void applyStoredLanguage()
    {
        // Falls back to fr when no Language is stored.
        setLanguage(getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).getString("Language", "fr"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.vodRecyclerView);
        // Two columns.
        gridLayoutManager = new GridLayoutManager(this, 2);
        // populate the list
        labelList = getIntent().getExtras().getString("labelList");
        if (!labelList.equals(""))
        {
            loadLabelElements();
        }
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Reapplies the stored language when the activity returns from a stopped state, for
        // example after a nested list closes.
        applyStoredLanguage();
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        Analytics.init();
        // Recorded on every start, with the label appended, for example "videos : " followed by
        // labelList.
        Analytics.trackScreen("videos : " + labelList);
    }
}
