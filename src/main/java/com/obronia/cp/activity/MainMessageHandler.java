/*
 * Handler that acts only on messages whose what is 1: it shows a message, dismisses MainActivity's
 * login dialog, updates the badge of the first matching tab, and opens HezuoSongcaijin unless the
 * p_hasduihuansongcaijin preference is set.
 */
package com.obronia.cp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obronia.cp.activity.account.HezuoSongcaijin;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

final class MainMessageHandler extends Handler {
	final MainActivity activity;

	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.showMessage("");
			activity.dismissLoginDialog();
			for (TabViewHolder tabItem : activity.tabItems) {
				if (tabItem.badgeView.getText().toString().equals("")) {
					tabItem.badgeView.setText("");
					break;
				}
			}
			// The preference defaults to false, so the screen opens whenever the flag was never
			// stored.
			if (!LotteryUtils.getBooleanPrefWithDefault(activity,
					"p_hasduihuansongcaijin", false)) {
				Intent hezuoIntent = new Intent(activity, HezuoSongcaijin.class);
				activity.startActivity(hezuoIntent);
			}
		}
	}
}
