/*
 * WebViewClient for the info detail page. Returning false from shouldOverrideUrlLoading lets the
 * WebView load every link itself, and the page start and finish hooks only defer to the base
 * class.
 */
package com.obronia.cp.activity.other;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InfoDetailWebViewClient extends WebViewClient {
    final InfoDetailActivity activity;

    InfoDetailWebViewClient(InfoDetailActivity infoDetailActivity) {
        this.activity = infoDetailActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return false;
    }
}
