/*
 * Loads each requested URL into the same WebView and returns true, so the WebView's own handling
 * is skipped.
 */
package com.dalravan.trace.music.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every page load inside the WebView.
 */
public class LoadingWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
