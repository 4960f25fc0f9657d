/*
 * Click listener that opens its URL with an ACTION_VIEW intent. If parsing or starting the
 * activity throws, for example ActivityNotFoundException when no app handles the URI, the error is
 * printed and a toast is shown instead.
 */
package com.obronia.cp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {
	final ObroniaActivityBase activity;
	private final String url;
	
	OpenUrlClickListener(ObroniaActivityBase activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			Uri uri = Uri.parse(this.url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.showToast("");
		}
	}
}
