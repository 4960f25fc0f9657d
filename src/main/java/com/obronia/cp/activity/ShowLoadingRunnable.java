/*
 * Runnable that calls WebActivity.showLoading; LoadingWebViewClient posts it 300 ms after a page
 * starts and cancels it on finish.
 */
package com.obronia.cp.activity;

final class ShowLoadingRunnable implements Runnable {
    final WebActivity activity;
    
    
    ShowLoadingRunnable(WebActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public final void run() {
	activity.showLoading();
    }
}
