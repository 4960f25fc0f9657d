/*
 * WebViewClient that drives WebActivity's loading indicator through handler2 with a 300 ms delay
 * and keeps link navigation inside the same WebView. onPageStarted reschedules
 * showLoadingRunnable; onPageFinished cancels any pending show and hide and schedules
 * hideLoadingRunnable, so a page that finishes within 300 ms of starting never shows the
 * indicator.
 */
package com.obronia.cp.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadingWebViewClient extends WebViewClient {
    final WebActivity activity;

    LoadingWebViewClient(WebActivity activity) {
	this.activity = activity;
    }
    

    @Override
    public final void onPageFinished(WebView view, String url) {
	super.onPageFinished(view, url);
	activity.handler2.removeCallbacks(activity.showLoadingRunnable);
	activity.handler2.removeCallbacks(activity.hideLoadingRunnable);
	activity.handler2.postDelayed(activity.hideLoadingRunnable, 300);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
	super.onPageStarted(view, url, favicon);
	activity.handler2.removeCallbacks(activity.showLoadingRunnable);
	activity.handler2.postDelayed(activity.showLoadingRunnable, 300);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	// Returning true tells the WebView the client handled the URL; a null url is simply dropped.
	if (url != null) {
	    view.loadUrl(url);
	} 
	return true ; 
    }
}
