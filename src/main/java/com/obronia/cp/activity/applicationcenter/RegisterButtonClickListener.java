/*
 * Logs a quzhuce tracking event with a one-entry map, opens registration and finishes the task
 * activity. Unlike TaskRegisterClickListener, it sets no current task and writes nothing to a
 * shared map.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

import java.util.HashMap;
import java.util.Map;

final class RegisterButtonClickListener implements View.OnClickListener {
	final TaskWithGroupActivity activity;

	RegisterButtonClickListener(TaskWithGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Map<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("",
				"新手任务中点击注册按钮(非接任务)");
		LotteryUtils.trackEvent(this.activity, "quzhuce",
				eventMap);
		this.activity.openRegist();
		this.activity.finish();
	}
}
