/*
 * Fills the fragment with a WebView that runs JavaScript and loads whatever web_url holds when the
 * view is created, so each new view reloads the current value.
 */
package com.zenralio.banglafmradio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at web_url, which the caller sets before opening it.
 */
public class LiveScore extends Fragment {

    public static String web_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // going to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(web_url);
        return webView;
    }
}
