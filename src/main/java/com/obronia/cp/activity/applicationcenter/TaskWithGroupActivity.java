/*
 * Lists the user's tasks in groups and handles taps on them. The list is reloaded by loadTasks on
 * every onResume and through the k listener. findTask looks up a task by id across the loaded
 * groups. showTaskDialog uses that lookup to choose a prompt. checkLoggedIn and checkVerification
 * gate and verify a task before any reward.
 */
package com.obronia.cp.activity.applicationcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.obronia.adapter.TaskGroupAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.PagedList;
import com.obronia.cp.data.TaskItem;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 任务中心
 * 
 */
public class TaskWithGroupActivity extends ObroniaActivityBase {
	PullToRefreshExpandableListView taskListView;
	/**
	 * Starts empty, so findTask returns null until the groups are filled.
	 */
	List<PagedList> taskGroups = new ArrayList();
	TaskGroupAdapter taskAdapter;
	boolean firstLoad = true;

	/**
	 * Linear scan over each group's items that returns the first task with a matching id, or null
	 * if none matches. When ids are duplicated, the task in the earliest group wins.
	 */
	final TaskItem findTask(int taskId) {
		if (taskGroups != null) {
			for (Iterator iterator = taskGroups.iterator(); iterator.hasNext();) {
				Iterator i = ((PagedList) iterator.next()).items.iterator();
				do {
					if (!i.hasNext())
						break;
					TaskItem task = (TaskItem) i.next();
					if (task.getId() == taskId) {
						return task;
					}
				} while (true);
			}
		}
		return null;
	}

	/**
	 * Returns false when no user info is stored, after offering login or registration in a
	 * two-button dialog.
	 */
	final boolean checkLoggedIn() {
		boolean isLoggedIn;
		if (CaipiaoApplication.getInstance().getUserInfo() == null) {
			isLoggedIn = false;
			showTwoButtonDialog("温馨提示", "请登录后再来参与此任务", "登录", "注册",
					new LoginRedirectClickListener(this),
					new RegisterButtonClickListener(this));
		} else {
			isLoggedIn = true;
		}
		return isLoggedIn;
	}

	// 签到验证
	protected final void checkVerification(TaskItem task) {
		// The loading indicator is shown before posting, and TaskVerifyCallback receives the task
		// so it can act on the result.
		showLoading();
		RequestParams data = CaipiaoApplication.getInstance().getBaseParams();
		data.put("taskId", new StringBuilder(String.valueOf(task.getId())).toString());
		CaipiaoHttp.postSigned("user/getVerification.htm", data,
				new TaskVerifyCallback(this, task));
	}

	/**
	 * Ids 1 to 4 get fixed prompts (recharge, buy lottery, bind phone, register) and set flag,
	 * which skips the generic branch. Other ids depend on the task found by id.
	 */
	public final void showTaskDialog(int taskId, String taskName) {
		TaskItem task = findTask(taskId);
		
		Map clickData = new HashMap();
		clickData.put("taskName", taskName);
		boolean flag = false;
		switch (taskId) {
		case 1:
			showMyDialog("您的" + taskName + "任务未完成", "现在就去充值一笔?", "确定", "取消", new TaskRecordClickListener(this, clickData, taskName, taskId));
			flag = true;
			break;

		case 2:
			showMyDialog("您的" + taskName + "任务未完成", "现在就去买彩", "确定", "取消", new TaskBuyLotteryClickListener(this, taskId, clickData, taskName));
			flag = true;
			break;

		case 3:
			showMyDialog("您的" + taskName + "任务未完成", "现在就去绑定手机?", "确定", "取消", new TaskShareClickListener(this, clickData, taskName, taskId));
			flag = true;
			break;

		case 4:
			showMyDialog("温馨提示", "请前去注册，如果已有账号请登录后点击领取", "注册", "取消", new TaskRegisterClickListener(this, clickData, taskName, taskId));
			flag = true;
			break;
		default:
			break;
		}
		// In the generic branch, a redirect path containing recharge, or a condition
		// implementation containing Recharge, gets the recharge prompt. Any other non-empty
		// redirect path gets a join prompt, and otherwise no dialog appears. For example, id 7
		// with a path containing recharge shows the recharge prompt.
		if (task != null && !flag) {
			if (task.getRedirectPath() != null
					&& task.getRedirectPath().contains("recharge") || task
							.getConditionImpl().contains("Recharge")) {
				showMyDialog("您的" + taskName + "任务未完成", "现在就去充值?", "确定", "取消", new TaskRewardClickListener(this, taskId));
			} else if (!TextUtils.isEmpty(task.getRedirectPath())) {
				showMyDialog("您的" + taskName + "任务未完成", "现在就去参与", "确定", "取消", new TaskSubmitClickListener(this, task, taskId));
			}
		}
		// The click is tracked with the task name for every id, even when no dialog was shown.
		LotteryUtils.trackEvent(this, "renwuzhongdianji", clickData);
	}

	// 加载任务列表
	public final void loadTasks() {
		// Posts only the base parameters; GroupListCallback receives the response.
		CaipiaoHttp.postSigned("user/getUserTasksWithGroup.htm",
				CaipiaoApplication.getInstance().getBaseParams(), new GroupListCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_task);
		getTitleBar().setTitle("任务中心");
		taskListView = (PullToRefreshExpandableListView) findViewById(R.id.task_list);
		taskListView.a(g.f);
		taskAdapter = new TaskGroupAdapter(this);
		ExpandableListView listview = taskListView
				.i();
		listview.setFadingEdgeLength(0);
		listview.setDivider(null);
		listview.setGroupIndicator(null);
		listview.setChildDivider(null);
		listview.setChildIndicator(null);
		listview.setCacheColorHint(0);
		listview.setSelector(R.drawable.d_select_bg);
		listview.setAdapter(taskAdapter);
		// This listener's a() calls loadTasks, the same reload that onResume performs.
		taskListView.a(new PullRefreshListener(this));
		listview.setOnChildClickListener(new TaskChildClickListener(this));
		// The indicator is shown here, but the first request is sent from onResume, which runs
		// after onCreate and again on every return to this screen.
		showLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadTasks();
	}

}
