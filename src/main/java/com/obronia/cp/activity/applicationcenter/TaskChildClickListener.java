/*
 * Decides what tapping a task row does. The task is looked up by group and child position and then
 * checked in order: whether it can be done, whether a logged-out user tapped task 4, and whether
 * the user is logged in. Finally its condition, redirect path and status choose between the
 * sign-in task, a direct redirect, the lottery screen, a recharge check, a dialog or a gift
 * request.
 */
package com.obronia.cp.activity.applicationcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.obronia.cp.data.TaskItem;

final class TaskChildClickListener implements ExpandableListView.OnChildClickListener {

	final TaskWithGroupActivity activity;

	TaskChildClickListener(TaskWithGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		TaskItem task;
		try {
			task = (TaskItem) this.activity.taskGroups.get(groupPosition).items
					.get(childPosition);
			// A null task or a failed lookup consumes the click, so nothing else happens.
			if (task == null) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}

		// Tasks that cannot be done are blocked unless their condition mentions
		// InviteLotteryTaskVerification; those stay clickable.
		if (!task.canDo()
				&& !task.getConditionImpl().contains(
						"InviteLotteryTaskVerification")) {
			this.activity.showToast("");
			return true;
		} else if (TaskWithGroupActivity.getCurrentUser() == null
				&& task.getId() == 4) {
			this.activity.showTaskDialog(task.getId(), task.getName());
			return true;
		} else if (!this.activity.checkLoggedIn()) {
			return true;
		}

		// Sign-in tasks are handled before status is checked, so they open the sign-in task
		// whatever their status.
		if (task.getConditionImpl().contains("SignInTaskVerification")) {
			this.activity.openSignInTask(task);
			return true;
		} else if (!TextUtils.isEmpty(task.getRedirectPath())
				&& task.getRedirectPath().startsWith("noverificate")) {
			// paths prefixed with "noverificate" are opened directly
			this.activity.openActivityByName(task.getRedirectPath()
					.replaceFirst("noverificate:", "")
					.replaceFirst("noverificate：", ""));
			// Each colon form of the prefix is removed by its own replaceFirst, so both
			// noverificate:X and noverificate：X open X.
			return true;
		} else if (task.getStatus() == 0) {
			// For status 0, invite-lottery tasks open ChoujiangActivity with the task and
			// isBaoming true. Recharge conditions go to checkVerification, and all others show the
			// task dialog.
			if (task.getConditionImpl().contains(
					"InviteLotteryTaskVerification")) {
				Intent intent = new Intent(this.activity,
						ChoujiangActivity.class);
				intent.putExtra("task", task);
				intent.putExtra("isBaoming", true);
				this.activity.startActivity(intent);
			} else if (task.getConditionImpl().contains("Recharge")) {
                this.activity.checkVerification(task);
            }else {
				this.activity.showTaskDialog(task.getId(), task.getName());
			}
		} else if (task.getStatus() == 2) {
			// This sign-in check cannot match here, because such tasks already returned above.
			if (task.getConditionImpl().contains("SignInTaskVerification")) {
				this.activity.openSignInTask(task);
			} else if (task.getConditionImpl().contains("InviteLotteryTaskVerification")) {
				Intent intent = new Intent(this.activity,
						ChoujiangActivity.class);
				intent.putExtra("isBaoming", false);
				this.activity.startActivity(intent);
			} else {
				this.activity.showToast("您已领取该奖励");
			}
			return true;
		} else {
			// Any other status requests the gift. Only this path and the status 0 branch return
			// false.
			this.activity.gainTaskGift(task.getId());
		}

		return false;
	}
}
