package com.obronia.cp.activity.other;

import android.view.View;

/**
 * Leaves the intro for the main screen through AppIntroduceActivity.enterMain.
 */
final class AppIntroduceNextListener implements View.OnClickListener {
	
	final AppIntroduceActivity activity;

	AppIntroduceNextListener(AppIntroduceActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		AppIntroduceActivity.enterMain(activity);
	}
}
