/*
 * Shows an info web page in a WebView, choosing the French or English page and adding the stored
 * endpoint key and the installed app version as query parameters. onCreateView sets up the WebView
 * and loads the page for the host activity's current language. loadPage lets the host reload it in
 * another language later. That only works after onCreateView has run, because the WebView field is
 * set there. Each resume starts analytics tracking and records the screen as "infos".
 */
package com.dalravan.trace.music.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalravan.core.tools.Analytics;
import com.dalravan.core.tools.Preferences;
import com.dalravan.core.tools.net.NetworkUtils;
import com.dalravan.trace.music.MainActivity;
import com.dalravan.trace.music.R;
import com.dalravan.trace.music.web.LoadingWebViewClient;

public class InfoFragment extends Fragment {
    private MainActivity activity;
    private WebView webView;

    private void loadInfoPage(String language) {
        PackageInfo pInfo = null;
        try {
            // The version comes from the app's own package info and is appended to the URL as
            // app_version.
            pInfo = this.getContext().getPackageManager().getPackageInfo(this.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String url;
        // Only the exact code "fr" selects the French page; any other language gets the English
        // one.
        if (language.equals("fr")) {
            // The online and offline branches build the same URL, so connectivity does not change
            // which page is requested.
            if (NetworkUtils.isOnline(getActivity())) {
                // When no endpoint key is stored, the literal text "null" is sent as
                // endpoint_skey.
                url = "https://static.infopages.example/clients/YOUR_CLIENT_ID/app/page-info-fr.html?endpoint_skey=" + Preferences.settings.getString("endpoint_key", "null") + "&app_version=" + pInfo.versionName;
            } else {
                url = "https://static.infopages.example/clients/YOUR_CLIENT_ID/app/page-info-fr.html?endpoint_skey=" + Preferences.settings.getString("endpoint_key", "null") + "&app_version=" + pInfo.versionName;
            }
        } else {
            if (NetworkUtils.isOnline(getActivity())) {
                url = "https://static.infopages.example/clients/YOUR_CLIENT_ID/app/page-info-en.html?endpoint_skey=" + Preferences.settings.getString("endpoint_key", "null") + "&app_version=" + pInfo.versionName;
            } else {
                url = "https://static.infopages.example/clients/YOUR_CLIENT_ID/app/page-info-en.html?endpoint_skey=" + Preferences.settings.getString("endpoint_key", "null") + "&app_version=" + pInfo.versionName;
            }
        }

        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_infos, container, false);

        webView = (WebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new LoadingWebViewClient());

        WebSettings settings = webView.getSettings();
        // Wide viewport support lets the page size itself by its own viewport settings, and
        // JavaScript lets its scripts run.
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);

        // The cast requires the fragment to be hosted by MainActivity, which supplies the language
        // for the first load.
        activity = (MainActivity) getActivity();

        String lang = activity.getLanguage();

        loadInfoPage(lang);

        return view;
    }


    /**
     * Reloads the page in another language. Before onCreateView has run, the WebView field is
     * still unset.
     */
    public void loadPage(String language) {
        loadInfoPage(language);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tracking starts and the screen is recorded each time onResume() runs.
        Analytics.startTracking();
        Analytics.trackScreen("infos");
    }
}
