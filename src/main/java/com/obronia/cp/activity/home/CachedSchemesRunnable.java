/*
 * Replays the static cachedSchemes array through the activity's scheme-list callback; onCreate
 * posts it 600 ms after setup so earlier results appear quickly.
 */
package com.obronia.cp.activity.home;

final class CachedSchemesRunnable implements Runnable {
	final MyAccountActivity activity;

	CachedSchemesRunnable(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// cachedSchemes stays null until a scheme reply has been handled, so nothing is replayed
		// on the very first load.
		if (null != MyAccountActivity.cachedSchemes) {
			try {
				this.activity.schemeListCallback.onSuccess(MyAccountActivity.cachedSchemes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
