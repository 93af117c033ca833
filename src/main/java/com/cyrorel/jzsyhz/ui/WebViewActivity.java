/*
 * Shows a web page from the "url" extra or, when that is absent, an HTML string from the "html"
 * extra. JavaScript is enabled. When a page finishes loading, showData copies the page's title
 * into the app bar, unless a "title" extra was supplied.
 */
package com.cyrorel.jzsyhz.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;

/**
 * 网页：extra "url"，或"html"加"title"
 */
public class WebViewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.webview_activity);
        initView();
        loadData();
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // A missing title starts as an empty bar title and is filled from the page later.
        initAppBar(null, title == null ? "" : title);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a client keeps link navigation inside this view and supplies the page-finished
        // hook.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                showData();
            }
        });
    }

    @Override
    public void loadData() {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // Used only when no url extra is present; with a null base URL, relative links in the
            // HTML have nothing to resolve against.
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void showData() {
        // A supplied title is kept, so the page title is used only when none was given.
        if (getIntent().getStringExtra("title") == null) {
            baseTitleText.setText(webView.getTitle());
        }
    }
}
