/*
 * Handler that dismisses MainActivity's login dialog for every message; when what is 1 it also
 * sets the badge text of the first tab whose badge passes the check, then stops at that tab.
 */
package com.obronia.cp.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class MainEmptyFieldHandler extends Handler {
	final MainActivity activity;

	MainEmptyFieldHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissLoginDialog();
		if (msg.what == 1) {
			for (TabViewHolder tabItem : activity.tabItems) {
				if (tabItem.badgeView.getText().toString().equals("")) {
					tabItem.badgeView.setText("");
					break;
				}
			}
		}
	}
}
