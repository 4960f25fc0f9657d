/*
 * Delayed task that drops the popup below the title bar, but only while the hall is marked
 * resumed.
 */
package com.obronia.cp.activity.home;

final class PopupShowTask implements Runnable {
	final LotteryHallActivity activity;

	PopupShowTask(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void run() {
		try {
			if (this.activity.resumed) {
				this.activity.popupWindow
						.showAsDropDown(this.activity.titleBarView);
				this.activity.popupWindow.update();
			}
		} catch (Exception e) {
			// Exceptions from showing or updating the popup are printed, not rethrown.
			e.printStackTrace();
		}
	}
}
