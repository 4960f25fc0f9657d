/*
 * Confirm action for clearing the message center: it deletes the stored notices that
 * NoticeDao.deleleAllByEgroup matches for group 10, shows a toast, and posts the string "reset" on
 * the default EventBus so subscribers can react.
 */
package com.obronia.cp.activity.home;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeDao;

import de.greenrobot.event.EventBus;

final class NoticeClearClickListener implements View.OnClickListener {
	final MessageCenterClearClickListener clearClickParent;

	NoticeClearClickListener(MessageCenterClearClickListener clearClickListener) {
		this.clearClickParent = clearClickListener;
	}

	@Override
	public final void onClick(View v) {
		try {
			// A failure here is caught and printed, so neither the toast nor the reset event
			// follows it.
			NoticeDao.getInstance().deleleAllByEgroup(10);
			LotteryUtils.showShortToast("");
			EventBus.getDefault().post("reset");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
