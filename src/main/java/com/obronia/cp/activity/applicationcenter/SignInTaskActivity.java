/*
 * Shows a monthly sign-in calendar and a claim button for one task passed in the intent. onCreate
 * first draws the grid from the device date with no signed days. It then posts a calendar request
 * whose callback overwrites currentDate and redraws the cells. When a task extra exists, it also
 * posts a verification request whose callback picks the claim button's label and listener.
 * Claiming goes through gainTaskGift.
 */
package com.obronia.cp.activity.applicationcenter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.obronia.adapter.CalendarAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.TaskItem;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.CalendarUtil;

import java.util.Calendar;

/**
 * 签到任务
 */
public class SignInTaskActivity extends ObroniaActivityBase {
	GridView calendarGrid;
	CalendarUtil calendarUtil;
	String currentDate;
	TaskItem signInTask;
	Button claimButton;
	TextView monthText;
	CalendarAdapter calendarAdapter;

	// 领取奖励
	@Override
	public final void gainTaskGift(int taskId) {
		// Reached from the claim listeners via the verification callback. The task id is sent as a
		// decimal string along with the base parameters, and GainGiftCallback interprets the
		// result code.
		showLoading("领取奖励中...");
		RequestParams data = CaipiaoApplication.getInstance().getBaseParams();
		data.put("taskId", new StringBuilder(String.valueOf(taskId)).toString());
		CaipiaoHttp.postSigned("user/gainGift.htm", data,
				new GainGiftCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_calendar);
		claimButton = (Button) findViewById(R.id.ia_task_actionbtn);
		signInTask = (TaskItem) getIntent().getSerializableExtra("task");

		calendarGrid = (GridView) findViewById(R.id.ui_signin_calendar);
		monthText = (TextView) findViewById(R.id.text_calendar_today);
		findViewById(R.id.ia_task_back).setOnClickListener(
				new CloseTaskClickListener(this));

		calendarUtil = new CalendarUtil();
		calendarAdapter = new CalendarAdapter(this);

		// 设置月份
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1. This date only serves until the calendar
		// response supplies the server's date.
		currentDate = calendar.get(Calendar.YEAR) + "-"
				+ LotteryUtils.formatMonthDay(calendar.get(Calendar.MONTH) + 1,
						calendar.get(Calendar.DAY_OF_MONTH));
		int m = calendar.get(Calendar.MONTH) + 1;
		// Single-digit months are zero-padded, so month 3 ends in -03 while month 11 ends in -11.
		if (m < 10) {
			monthText.setText(calendar.get(Calendar.YEAR) + "-0" + m);
		} else {
			monthText.setText(calendar.get(Calendar.YEAR) + "-" + m);
		}
		// Passing null signed days draws an unmarked month, so the grid has cells while the
		// request is pending.
		calendarAdapter.setCells(calendarUtil.getCells(currentDate, null));
		calendarGrid.setAdapter(calendarAdapter);

		// 日历数据
		showLoading();
		CaipiaoHttp.postSigned("user/getSignInCalendar.htm", CaipiaoApplication
				.getInstance().getBaseParams(), new SignInCalendarCallback(this));
		TaskItem task = signInTask;
		// Without a task extra, no verification is requested, and the claim button gets no
		// listener here.
		if (task != null) {
			RequestParams data = CaipiaoApplication.getInstance().getBaseParams();
			data.put("taskId", new StringBuilder(String.valueOf(task.getId())).toString());
			CaipiaoHttp.postSigned("user/getVerification.htm", data,
					new VerificationCallback(this, task));
		}
	}

}
