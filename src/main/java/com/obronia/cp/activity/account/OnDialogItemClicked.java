package com.obronia.cp.activity.account;

import android.view.View;

/**
 * A dialog button listener told which button was pressed; it is used as the confirm button.
 */
abstract class OnDialogItemClicked implements View.OnClickListener {
	public abstract void onDialogItemClicked(boolean positive);

	@Override
	public void onClick(View v) {
		onDialogItemClicked(true);
	}
}
