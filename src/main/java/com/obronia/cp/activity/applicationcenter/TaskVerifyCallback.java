/*
 * Handles the server's verification reply for a task. When the flag field is positive, the
 * verification value decides: 0 shows the task dialog for the returned task, 1 shows a confirm
 * dialog whose button requests the gift, and any other value reports the reward as taken and
 * reloads tasks. Without a positive flag, the dialog uses the task this callback was built with.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.json.JsonResponse;
import com.obronia.cp.data.TaskItem;
import com.obronia.http.ResponseCallback;

final class TaskVerifyCallback extends ResponseCallback {
  private final TaskItem task;
  final TaskWithGroupActivity activity;

  TaskVerifyCallback(TaskWithGroupActivity activity, TaskItem task) {
    this.activity = activity;
    this.task = task;
  }

  @Override
  public final void onSuccess(JsonResponse info) {
    this.activity.hideLoading();
    if (info.optInt("flag") > 0) {
      int flag = info.getInt("verification");
      String taskName = info.getString("taskName");
      int taskId = info.getInt("taskId");
      if (flag == 0) {
        this.activity.showTaskDialog(taskId, taskName);
      } else if (flag == 1) {
        // Task id 33 gets its own message and uses TaskRetryClickListener; every other task uses
        // TaskRetryDialogListener.
        if (task.getId() == 33) {
          this.activity.showMyDialog("" + taskName + "]任务,领取后可去集分宝账号查收",
                  "", null, new TaskRetryClickListener(this, taskId));
        } else {
          this.activity.showMyDialog("" + taskName + "", "", null,
                  new TaskRetryDialogListener(this, taskId));
        }
      } else {
        this.activity.showToast("您已领过该奖励");
        this.activity.loadTasks();
      }
    } else {
      this.activity.showTaskDialog(task.getId(), task.getName());
    }
  }
}
