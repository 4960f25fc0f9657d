/*
 * Response handler for a task reward request: it hides the loading indicator, and when
 * checkUserState accepts the response it reads verification, taskName and taskId and branches on
 * verification.
 */
package com.obronia.cp.activity;

import com.obronia.json.JsonResponse;
import com.obronia.cp.activity.applicationcenter.TaskWithGroupActivity;
import com.obronia.http.ResponseCallback;

final class TaskRewardCallback extends ResponseCallback {
	final ObroniaActivityBase activity;

	TaskRewardCallback(ObroniaActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse resp) {
		this.activity.hideLoading();
		if (ObroniaActivityBase.checkUserState(resp)) {
			final int verification = resp.getInt("verification");
			String rewardText = resp.getString("taskName");
			final int taskId = resp.getInt("taskId");
			// When verification is 0, a TaskWithGroupActivity shows the task dialog for this id
			// and name, and any other host schedules a refresh.
			if (verification == 0) {
				if (this.activity instanceof TaskWithGroupActivity) {
					TaskWithGroupActivity twgActivity = (TaskWithGroupActivity) this.activity;
					twgActivity.showTaskDialog(taskId, rewardText);
				} else {
					this.activity.scheduleRefresh();
				}
			} else if (verification == 1) {
				// When verification is 1, it shows a dialog with the task name whose button
				// listener gets this callback and the task id.
				this.activity.showMyDialog("" + rewardText + "", "", null,
						new EditTaskRewardTelClickListener(this, taskId));
			} else {
				// For any other value, a TaskWithGroupActivity shows a toast and reloads its
				// tasks; on other hosts, task id 2 calls dialNumber and any other id finishes the
				// host.
				if (this.activity instanceof TaskWithGroupActivity) {
					this.activity.showToast("\u60a8\u5df2\u9886\u8fc7\u8be5\u5956\u52b1");
					TaskWithGroupActivity twgActivity = (TaskWithGroupActivity) this.activity;
					twgActivity.loadTasks();
				} else {
					if (taskId == 2) {
						this.activity.dialNumber("");
					} else {
						this.activity.finish();
					}
				}

			}
		}
	}
}
