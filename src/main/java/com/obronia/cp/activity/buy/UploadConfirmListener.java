/*
 * Confirm button of the upload dialog: it shows the "上传中" loading indicator, then passes the
 * prepared content string to loadRecommendCache.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class UploadConfirmListener implements View.OnClickListener {
	final UploadDialogClickListener owner;
	private final String content;

	UploadConfirmListener(UploadDialogClickListener uploadDialogClickListener,
			String contentValue) {
		owner = uploadDialogClickListener;
		content = contentValue;
	}

	@Override
	public final void onClick(View v) {

		owner.activity.showLoading("上传中");
		owner.activity.loadRecommendCache(content);
	}
}
