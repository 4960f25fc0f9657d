/*
 * WebView client for the message detail page: returning false from shouldOverrideUrlLoading lets
 * the WebView load clicked links itself, and the page start and finish hooks only pass through to
 * the base class.
 */
package com.obronia.cp.activity.other;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailWebViewClient extends WebViewClient {

	final MessageDetailActivity activity;
	
	DetailWebViewClient(MessageDetailActivity ma) {
		activity=ma;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
