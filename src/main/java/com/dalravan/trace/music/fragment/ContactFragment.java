/*
 * Sets up a WebView with JavaScript enabled, then loads a contact page chosen by language, whose
 * query carries the stored endpoint key and the installed version name. MainActivity's language is
 * used on creation, and reloadPage can be called again to switch pages. Every resume logs a
 * tracking start and a contact screen hit.
 */
package com.dalravan.trace.music.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalravan.core.tools.Analytics;
import com.dalravan.core.tools.Preferences;
import com.dalravan.trace.music.MainActivity;
import com.dalravan.trace.music.R;
import com.dalravan.trace.music.web.LoadingWebViewClient;

/**
 * Shows the account and contact page in a WebView, in French or English.
 */
public class ContactFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infos, container, false);
        webView = (WebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new LoadingWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        reloadPage(((MainActivity) getActivity()).getLanguage());
        return view;
    }

    /** Only "fr" selects the French page; the address carries the endpoint key and the app's version. */
    public void reloadPage(String language) {
        // Stays null if the package lookup fails, and the query then reads app_version=null.
        String versionName = null;
        try {
            // reloadPage needs onCreateView to have run first, since webView is set there.
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With no stored key the query carries the text "null"; the key is added without encoding.
        webView.loadUrl("https://static.infopages.example/clients/YOUR_CLIENT_ID/app/page-contact-" + (language.equals("fr") ? "fr" : "en")
                + ".html?endpoint_skey=" + Preferences.settings.getString("endpoint_key", "null") + "&app_version=" + versionName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the start and screen hits repeat each time the section comes
        // back.
        Analytics.startTracking();
        Analytics.trackScreen("contact");
    }
}
