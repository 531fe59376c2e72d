/*
 * Requests the home list for the current language on the shared queue and, when the answer
 * arrives, rebuilds the adapter and the grid from it. The header is kept as raw JSON and becomes
 * the first list item, and the elements are replaced wholesale with each answer. Span sizes come
 * from GridSpanLookup, and item taps go to MenuClickListener.
 */
package com.dalravan.trace.music.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalravan.common.util.ServerUrls;
import com.dalravan.trace.music.App;
import com.dalravan.trace.music.MainActivity;
import com.dalravan.trace.music.R;
import com.dalravan.trace.music.adapter.MusicAdapter;
import com.dalravan.trace.music.content.ContentElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The home list from the server: its header over the whole width, then its elements two to a row.
 */
public class HomeFragment extends Fragment {
    JSONObject header = new JSONObject();
    ArrayList<ContentElement> elements = new ArrayList<>();
    MainActivity mainActivity;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.homeRecyclerView);
        // Set before onLanguageChanged, which needs it to reach the app's queue.
        mainActivity = (MainActivity) getActivity();
        onLanguageChanged(mainActivity.getLanguage());
        return view;
    }

    /** Loads the home list again, in the given language. */
    public void onLanguageChanged(String language) {
        // No error listener is given, so a failed request leaves the screen unchanged.
        JsonObjectRequest request = new JsonObjectRequest(ServerUrls.homeUrl(language), new HomeDataListener(this), null);
        ((App) mainActivity.getApplication()).getRequestQueue().add(request);
    }

    /** Expects {"data":{"header":{...},"elements":[...]}}; any other answer leaves the list as it was. */
    void showHome(JSONObject response) {
        try {
            // All three reads come before elements.clear, so an answer missing data, elements or
            // header throws before any state changes.
            JSONObject data = response.getJSONObject("data");
            JSONArray array = data.getJSONArray("elements");
            header = data.getJSONObject("header");
            elements.clear();
            for (int i = 0; i < array.length(); i++)
                elements.add(new ContentElement(array.getJSONObject(i)));

            // A new adapter for each answer; MusicAdapter copies the elements into its own list
            // with the header first.
            MusicAdapter adapter = new MusicAdapter(header, elements, mainActivity);
            adapter.setOnItemClickListener(new MenuClickListener(this));
            // Two columns; GridSpanLookup decides how many columns each position takes.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 2);
            gridLayoutManager.setSpanSizeLookup(new GridSpanLookup(this, adapter));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
