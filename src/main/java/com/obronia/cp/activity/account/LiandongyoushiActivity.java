/*
 * Credit-card quick payment: the user enters an amount, the server is asked for a trade number
 * through user/umpay_app.htm, and UmpayActivity is started with that number for a result. The
 * click listeners and LiandongyoushiPayCallback reach this activity through the static helpers.
 * onActivityResult turns the returned code into a success message, a task dialog or a failure
 * dialog.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.TaskItem;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.MyDialog;
import com.umpay.creditcard.android.UmpayActivity;

public class LiandongyoushiActivity extends PayActivityBase {
	EditText amountEdit;

	// 校验金额后向服务器申请联动优势交易号
	static void requestUmpayTrade(LiandongyoushiActivity activity) {
		// checkAmount comes from PayActivityBase; when it fails nothing is shown as loading and
		// nothing is sent.
		if (activity.checkAmount(activity.amountEdit)) {
			activity.showLoading();
			RequestParams params = CaipiaoApplication.getInstance()
					.createRequestParams();
			params.put("money", activity.amountEdit.getText().toString().trim());
			CaipiaoHttp.postSigned("user/umpay_app.htm", params,
					new LiandongyoushiPayCallback(activity));
		}
	}

	static void openTask(LiandongyoushiActivity activity, TaskItem task) {
		// Passes false as the second argument to PayActivityBase.requestTaskVerification.
		activity.requestTaskVerification(task, false);
	}

	// 打开联动优势支付页面
	static void startUmpay(LiandongyoushiActivity activity, String tradeNo,
			int payType) {
		Intent intent = new Intent();
		intent.putExtra("tradNo", tradeNo);
		intent.putExtra("payType", payType);
		intent.setClass(activity, UmpayActivity.class);
		// Request code 0 is the value onActivityResult matches.
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 0 with result code 88888 is read; any other pair, including a plain
		// back-out, shows the failure dialog.
		if (requestCode == 0 && resultCode == 88888) {
			super.onActivityResult(requestCode, resultCode, data);
			String resultStatus = data.getStringExtra("resultCode");
			// A missing resultCode extra, or a code other than the three handled, shows nothing.
			if (resultStatus != null) {
				if (resultStatus.equals("0000")) {
					TaskItem task = CaipiaoApplication.getInstance()
							.getPendingTask();
					// After success, a pending task whose redirect path contains "recharge" gets a
					// dialog whose button listener receives that task; otherwise the plain success
					// result is shown.
					if (task != null
							&& task.getRedirectPath().contains("recharge")) {
						showMyDialog("充值完成,请去账户中心查询是否到账", "确定", null,
								new LiandongyoushiUnbindListener(this, task));
					} else {
						showRechargeResult("支付成功,祝您购彩愉快");
					}
				} else if (resultStatus.equals("1001")) {
					// "1001" gets the failure dialog with the cancellation text; "1002" gets it
					// with its default message.
					MyDialog myDialog = new MyDialog(this);
					myDialog.setMsgStr("用户取消");
					myDialog.showChongzhifailDialog(this);
				} else if (resultStatus.equals("1002")) {
					MyDialog myDialog = new MyDialog(this);
					myDialog.showChongzhifailDialog(this);
				}
			}
		} else {
			MyDialog myDialog = new MyDialog(this);
			myDialog.showChongzhifailDialog(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liandong_youshi);
		getTitleBar().setTitle("信用卡快捷支付");
		amountEdit = (EditText) findViewById(R.id.amountEdit_lianyou);
		findViewById(R.id.confirm_button).setOnClickListener(
				new LiandongyoushiClickListener(this));
		findViewById(R.id.next_button).setOnClickListener(
				new LiandongyoushiPayClickListener(this));
	}
}
