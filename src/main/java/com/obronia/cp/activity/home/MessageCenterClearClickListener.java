/*
 * Message center click handler that opens a confirm dialog; the dialog's NoticeClearClickListener
 * does the deletion.
 */
package com.obronia.cp.activity.home;

import android.view.View;

final class MessageCenterClearClickListener implements View.OnClickListener {
	final MessageCenterActivity activity;

	MessageCenterClearClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMyDialog("", "",
				"", new NoticeClearClickListener(this));
	}
}
