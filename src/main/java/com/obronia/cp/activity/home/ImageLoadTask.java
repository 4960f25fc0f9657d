/*
 * Runnable that creates an ImageView for one URL, appends it to the hall's adUrls list, and hands
 * the URL, the view, the shared imageOptions and the activity to imageLoader.a.
 */
package com.obronia.cp.activity.home;

import android.widget.ImageView;

final class ImageLoadTask implements Runnable{
	final LotteryHallActivity activity;
	private final String url;

	ImageLoadTask(LotteryHallActivity lotteryhallactivity, String s) {
		this.activity = lotteryhallactivity;
		this.url = s;
	}

	public final void run() {
		ImageView imageview = new ImageView(this.activity);
		// The view is added before the load call, so the list order follows the order in which
		// these tasks run.
		this.activity.adUrls.add(imageview);
		this.activity.imageLoader.a(this.url, imageview,
				this.activity.imageOptions, this.activity);
	}
}
