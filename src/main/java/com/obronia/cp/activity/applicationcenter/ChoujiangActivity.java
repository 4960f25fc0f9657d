/*
 * Shows either a result screen or a fallback screen, chosen by the "isBaoming" intent extra, which
 * defaults to true when absent. The result screen wires its share and close buttons to listeners;
 * the share listener also gets the serialized "task" extra. gainTaskGift posts a task sign-up
 * whose reply goes to GainGiftCallback.
 */
package com.obronia.cp.activity.applicationcenter;

import android.os.Bundle;
import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.TaskItem;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;

public class ChoujiangActivity extends ObroniaActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean baoming = getIntent().getBooleanExtra("isBaoming", true);
		// Null when the intent carries no "task"; it is passed to the share listener without a
		// check.
		TaskItem task = (TaskItem) getIntent().getSerializableExtra("task");
		if (baoming) {
			setContentView(R.layout.choujiang_result_view);
			View share = findViewById(R.id.btn_ok);
			View invest = findViewById(R.id.btn_close);
			// The null checks let a layout leave out either button without a crash.
			if (share != null) {
				share.setOnClickListener(new PrizeClickListener(this, task));
			}
			if (invest != null) {
				invest.setOnClickListener(new ChoujiangCloseListener(this));
			}
		} else {
			initFallbackView();
		}
	}

	final void initFallbackView() {
		setContentView(R.layout.choujiang_view);
		View imgBack = findViewById(R.id.btn_close);
		if (imgBack != null) {
			imgBack.setOnClickListener(new ChoujiangBackListener(this));
		}
	}

	/**
	 * 任务-立即参与
	 * 
	 * @param taskId 任务id
	 */
	@Override
	public final void gainTaskGift(int taskId) {
		showLoading("报名中...");
		RequestParams params = CaipiaoApplication.getInstance()
				.getRequestParams();
		// The id is sent as a decimal string, so taskId 42 becomes "42".
		params.put("taskId", String.valueOf(taskId));
		ResponseCallback cb = new GainGiftCallback(this);
		CaipiaoHttp.postSigned("user/gainGift.htm", params, cb);
	}
}
