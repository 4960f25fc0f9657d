/*
 * Implements k by having a() reload the grouped task list through TaskWithGroupActivity.loadTasks.
 */
package com.obronia.cp.activity.applicationcenter;

import com.handmark.pulltorefresh.library.k;

final class PullRefreshListener implements k {
	final TaskWithGroupActivity activity;

	PullRefreshListener(TaskWithGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.loadTasks();
	}
}
