/*
 * Handles the scheme-detail button that MessageDetailActivity builds. With no logged-in user it
 * shows a login toast and opens LoginActivity; otherwise it opens the buy-record detail for the
 * scheme number parsed from the notice.
 */
package com.obronia.cp.activity.other;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;

final class DetailSchemeClickListener implements View.OnClickListener {
	
	final MessageDetailActivity activity;
	private final Integer schemeId ;

	DetailSchemeClickListener(MessageDetailActivity messageActivity,
			Integer schemeId) {
		activity=messageActivity;
		this.schemeId = schemeId;
	}

	@Override
	public final void onClick(View view) {
		if (MessageDetailActivity.getLoginUser() == null) {
			activity.showToast("请先登录");
			Intent i = new Intent(activity, LoginActivity.class);
			activity.startActivity(i);
		} else {
			activity.openBuyRecordDetail(schemeId.intValue(), 0);
		}
	}
}
