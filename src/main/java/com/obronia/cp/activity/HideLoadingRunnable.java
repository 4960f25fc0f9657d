/*
 * Runnable that calls WebActivity.hideLoading; LoadingWebViewClient posts it 300 ms after a page
 * finishes.
 */
package com.obronia.cp.activity;

final class HideLoadingRunnable implements Runnable {
    final WebActivity activity;
    
    
    HideLoadingRunnable(WebActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public final void run() {
	activity.hideLoading();
    }
}
