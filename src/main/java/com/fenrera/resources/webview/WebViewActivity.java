/*
 * Shows the page named by the EXTRA_URL intent extra in a WebView with JavaScript and DOM storage
 * turned on. Any URL that contains .pdf is routed through the GOOGLE_DOCS_PREFIX viewer. Back
 * presses walk the page history before closing the activity, and pause and resume are forwarded to
 * the WebView.
 */
package com.fenrera.resources.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenrera.resources.R;
import com.fenrera.resources.base.BaseActivity;
import com.fenrera.resources.customTabs.internal.CallbackWebView;

/**
 * A class to handle web view operations
 */
public class WebViewActivity extends BaseActivity {

    public static final String GOOGLE_DOCS_PREFIX = "https://docs.google.com/gview?embedded=true&url=";
    public static final String PDF_FORMAT = ".pdf";
    public static final String EXTRA_URL = "EXTRA_URL";

    private WebView mWebAbout;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // The order matters because setupWebView reads both mUrl and mWebAbout, so these two calls
        // must run first.
        getIntentData();
        initViews();
        setupWebView();
    }

    /**
     * gets the intent data
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra(EXTRA_URL);
        }
    }

    /**
     * initializes the views
     */
    private void initViews() {
        mWebAbout = findViewById(R.id.web_view);
    }

    /**
     * sets up the web view with the stored url
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // This matches .pdf anywhere in the URL, not only at its end. Uri.encode keeps ':' and '/'
        // but escapes the rest, so a '?x=1' in the PDF URL becomes '%3Fx%3D1' and stays inside the
        // viewer's url parameter.
        if (mUrl.contains(PDF_FORMAT)) {
            mWebAbout.loadUrl(GOOGLE_DOCS_PREFIX + Uri.encode(mUrl, ":/"));
        } else {
            mWebAbout.loadUrl(mUrl);
        }
        WebSettings webSettings = mWebAbout.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The progress view found here is handed to CallbackWebView, which receives the
        // page-loading callbacks.
        mWebAbout.setWebViewClient(new CallbackWebView(findViewById(R.id.progress)));
    }

    @Override
    public void onBackPressed() {
        // Moves back through the WebView's own history first, and the activity closes only when no
        // history is left.
        if (mWebAbout.canGoBack()) {
            mWebAbout.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebAbout.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebAbout.onResume();
    }
}
