/*
 * Loads the URL in the "linkUrl" extra into a WebView; the plain WebViewClient keeps link taps
 * inside this view instead of handing them to another app.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensatra.wallpaper.R;

/**
 * Shows the page named by the "linkUrl" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("linkUrl"));
    }
}
