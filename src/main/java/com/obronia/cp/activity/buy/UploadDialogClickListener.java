/*
 * Encodes the ticket of the last selection layout and asks for confirmation before uploading. The
 * dialog shows the content string, and its confirm button is an UploadConfirmListener holding that
 * same string.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

final class UploadDialogClickListener implements View.OnClickListener {
	final ChooseNumberActivity activity;

	UploadDialogClickListener(ChooseNumberActivity chooseNumberActivity) {
		activity = chooseNumberActivity;
	}

	@Override
	public final void onClick(View v) {
		BetTicket touzhuData = ChooseNumberActivity.getLastXuanhaoLayout()
				.getTouzhuData();

		String code = LotteryUtils.encodeTicket(touzhuData);

		// For example, number text "1 2" with code C gives "精选:1 2chooseC".
		final String content = "精选" + ":" + touzhuData.getNumberText()
				+ "choose" + code;

		activity
				.showMyDialog(
						"专家推荐的号码格式",
						content,
						"上传",
						"取消",
						new UploadConfirmListener(this, content));
	}
}
