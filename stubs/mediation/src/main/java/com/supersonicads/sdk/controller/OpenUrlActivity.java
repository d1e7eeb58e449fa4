package com.supersonicads.sdk.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.ExternalLinkClient;

/**
 * Stand-in for Supersonic's activity that opens an ad's link: a web view with a progress view
 * over it, its links handled by ExternalLinkClient.
 */
public class OpenUrlActivity extends Activity {
    private View progress;
    private SupersonicWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        webView = new SupersonicWebView(this);
        webView.setWebViewClient(new ExternalLinkClient(this, (byte) 0));
        progress = new ProgressBar(this);
        layout.addView(webView);
        layout.addView(progress);
        setContentView(layout);
        webView.loadUrl(getIntent().getStringExtra(SupersonicWebView.bfj));
    }

    public static View a(OpenUrlActivity activity) {
        return activity.progress;
    }

    public static SupersonicWebView b(OpenUrlActivity activity) {
        return activity.webView;
    }
}
