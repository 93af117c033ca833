/*
 * Subclass of the platform android.webkit.WebView that only forwards both constructors and adds no
 * behaviour.
 */
package com.cyrorel.jzsyhz.openview.x5webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 文章页的WebView（系统WebView内核）
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
