/*
 * Handles a closed issue on the choose-number screen. When the current lottery's issue has closed,
 * it may warn the user. On every run with a ChooseNumberActivity attached, it asks for fresh issue
 * data through requestJiangqi. Exceptions are printed and swallowed.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.activity.MyFragmentActivity;
import com.obronia.cp.data.IssueInfo;
import com.obronia.widget.MyDialog;

final class IssueExpiryRunnable implements Runnable {
	IssueExpiryRunnable(XuanhaoFragment host) {
		this.fragment = host;
	}

	private final XuanhaoFragment fragment;

	public void run() {
		try {
			if (this.fragment.getChooseNumberActivity() != null) {
				// tell the user at most once a minute that the current issue has closed
				if ((this.fragment.getCurrentCaipiao().isIssueClosed())
						&& (System.currentTimeMillis() - this.fragment.lastDialogTime > 60000L)) {
					IssueInfo info = this.fragment.getCurrentCaipiao()
							.getIssueInfo();
					MyDialog mDlg = null;
					if ((this.fragment.getActivity() instanceof MyFragmentActivity)) {
						mDlg = ((MyFragmentActivity) this.fragment
								.getActivity()).myDialog;
					}
					// The warning appears only on page 0, and only when the activity's myDialog is
					// absent or hidden.
					if ((this.fragment.getChooseNumberActivity().getCurrentPage() == 0)
							&& ((mDlg == null) || (!mDlg.isShowing()))) {
						((ActivityDialogHost) this.fragment.getActivity())
								.showMyDialog(
								        new StringBuilder(String.valueOf("您好，"))
										.append(info.getIssue())
										.append("期已截止，将更新为下一期奖期，投注时请确认您选的期号!").toString(),
										"我知道了");
					}
					// The timestamp is reset even when no dialog was shown, so the next warning
					// waits a full minute either way.
					this.fragment.lastDialogTime = System
							.currentTimeMillis();
				}
				this.fragment.requestJiangqi();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
