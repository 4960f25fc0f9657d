package com.obronia.cp.activity.other;

import android.view.View;

/**
 * Advances the intro by one page through AppIntroduceActivity.nextPage.
 */
final class AppIntroduceNextListener implements View.OnClickListener {
	
	final AppIntroduceActivity activity;

	AppIntroduceNextListener(AppIntroduceActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		AppIntroduceActivity.nextPage(activity);
	}
}
