/*
 * Shows a full-screen WebView with JavaScript on and loads the address from url(), which
 * subclasses override to build their own address.
 */
package com.zenralio.banglafmradio;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the stream or page given as extra "url".
 */
public class Screen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url());
    }

    /**
     * Returns null when the starting intent has no "url" extra.
     */
    protected String url() {
        return getIntent().getStringExtra("url");
    }
}
