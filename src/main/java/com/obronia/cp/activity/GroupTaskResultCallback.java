/*
 * Response handler for a group task request. It always hides the loading indicator first; then,
 * only when checkUserState accepts the response, it reads a result string, shows a centred or
 * plain toast for the matching values, and refreshes the screen.
 */
package com.obronia.cp.activity;

import com.obronia.json.JsonResponse;
import com.obronia.cp.activity.applicationcenter.TaskWithGroupActivity;
import com.obronia.http.ResponseCallback;

final class GroupTaskResultCallback extends ResponseCallback {
	final ObroniaActivityBase activity;
	private final int taskId;
	
	GroupTaskResultCallback(ObroniaActivityBase activity, int taskId) {
		this.activity = activity;
		this.taskId = taskId;
	}
	
	@Override
	public final void onSuccess(JsonResponse resp) {
		this.activity.hideLoading();
		if (ObroniaActivityBase.checkUserState(resp)) {
			String result = resp.getString("");
			if(result.equals("")) {
				this.activity.showCenterToast("");
				if (this.activity instanceof TaskWithGroupActivity) {
					TaskWithGroupActivity twgActivity = (TaskWithGroupActivity) this.activity;
					twgActivity.loadTasks();
				}
			} else if (result.equals("")) {
				this.activity.showToast("");
			} else if (result.equals("")) {
				this.activity.showToast("");
			} else if (result.equals("")) {
				this.activity.showToast("");
			}
			// This refresh runs for every accepted response: a TaskWithGroupActivity reloads its
			// task list directly, and any other host schedules a refresh instead.
			if (this.activity instanceof TaskWithGroupActivity) {
				TaskWithGroupActivity twgActivity = (TaskWithGroupActivity) this.activity;
				twgActivity.loadTasks();
			} else {
				this.activity.scheduleRefresh();
			}
		}
	}
}
