/*
 * Click handler that reaches the sign-in activity through the verification callback and asks it to
 * claim the gift for the task captured at construction.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.obronia.cp.data.TaskItem;

final class ClaimRedPacketListener implements OnClickListener {
	final VerificationCallback callback;
	private final TaskItem task;

	ClaimRedPacketListener(VerificationCallback callback, TaskItem task) {
		this.callback = callback;
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		// The id is read from the task when the button is clicked, not when the listener is built.
		callback.activity.gainTaskGift(task.getId());
	}
}
