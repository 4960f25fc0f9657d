/*
 * Shows a page with two buttons: one calls showKefuphoneDialog, the other calls
 * LotteryUtils.startLeaveWord with this activity.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.view.View;

import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

public class ZhuanzhanghuikuanActivity extends PayActivityBase implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zhuanzhanghuikuan_activity);
		getTitleBar().setTitle("");
		findViewById(R.id.btn_zs).setOnClickListener(this);
		findViewById(R.id.btn_kf).setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// Only the two buttons registered in onCreate lead here; any other id does nothing.
		switch (v.getId()) {
		case R.id.btn_kf:
			showKefuphoneDialog();
			break;
		case R.id.btn_zs:
			LotteryUtils.startLeaveWord("", this);
			break;
		}
	}
}
