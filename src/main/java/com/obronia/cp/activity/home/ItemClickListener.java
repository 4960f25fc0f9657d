package com.obronia.cp.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * Ad item click: picks the ad at position modulo the ad count, reads its action string and, when
 * that string is non-empty, opens it through openActivityByName and closes the popup.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final LotteryHallActivity activity;

	ItemClickListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		try {
			if (this.activity.adList != null) {
				// The modulo maps the endless gallery position back to an ad; for example,
				// position 7 with a length of 3 gives index 1.
				String s = this.activity.adList.a(i % this.activity.adList
						.length()).optString("action");
				if (!TextUtils.isEmpty(s)) {
					this.activity.openActivityByName(s);
					if ((this.activity.popupWindow != null)
							&& (this.activity.popupWindow.isShowing())) {
						this.activity.popupWindow.dismiss();
					}
				}
			}
		} catch (Exception e) {
			// Lookup or launch errors, including the ArithmeticException raised when the ad list
			// is empty, are printed and the click is ignored.
			e.printStackTrace();
		}
	}
}
