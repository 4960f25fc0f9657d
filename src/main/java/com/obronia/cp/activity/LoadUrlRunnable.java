/*
 * Runnable that loads the activity's current url into its webView; WebActivity posts it at the end
 * of onCreate.
 */
package com.obronia.cp.activity;

final class LoadUrlRunnable implements Runnable {
    final WebActivity activity;
    
    LoadUrlRunnable(WebActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public final void run() {
	// url is read when run executes, not when the runnable is built.
	activity.webView.loadUrl(activity.url);
    }


}
