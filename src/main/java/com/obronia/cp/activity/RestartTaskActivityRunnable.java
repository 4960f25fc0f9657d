/*
 * Runnable that opens TaskWithGroupActivity with FLAG_ACTIVITY_CLEAR_TOP and then finishes the
 * current activity; with that flag an existing instance in the task is reused and the activities
 * above it are closed.
 */
package com.obronia.cp.activity;

import android.content.Intent;

import com.obronia.cp.activity.applicationcenter.TaskWithGroupActivity;

final class RestartTaskActivityRunnable implements Runnable {
	final ObroniaActivityBase activity;
	
	RestartTaskActivityRunnable(ObroniaActivityBase activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent(this.activity, TaskWithGroupActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
