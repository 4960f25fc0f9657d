/*
 * Exchanges a code entered by the user for a gift through a signed POST to
 * activity/receiveGiftByCode.htm. The input is prefilled from the "p_code" preference when that
 * preference is not empty. The exchange callback receives this activity and reports back through
 * showError or refreshData. Failures are counted in static fields, so the lockout covers every
 * instance of this screen for the life of the process.
 */
package com.obronia.cp.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

public class CaijinduihuanActivity extends ObroniaActivityBase implements View.OnClickListener {

	EditText codeInput;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button:
			finish();
			break;
		case R.id.ok_button: {
			// More than 8 failures, with the last one under 10 minutes (600000 ms) ago, blocks the
			// request. After 9 failures, a try 5 minutes later is refused and a try 11 minutes
			// later is sent. No code in this class lowers the count, so each later failure starts
			// the 10-minute window again.
			if(errorCount > 8 && System.currentTimeMillis() - lastErrorTime < 10 * 60 * 1000) {
				showToast("输入错误次数太多，请稍后再试");
				
				break;
			}
			
			// The input is trimmed before the check, so a code of only spaces is rejected without
			// a request.
			if(TextUtils.isEmpty(codeInput.getText().toString().trim())) {
				showToast("请输入彩金兑换码");
				
				break;
			}
			
			showLoading();
			
			RequestParams rp = CaipiaoApplication.getInstance().newRequestParams();
			rp.put("code", codeInput.getText().toString().trim());
			CaipiaoHttp.postSigned("activity/receiveGiftByCode.htm", rp, new CaijinduihuanExchangeCallback(this));
			break;}
		}
	}
	
	/**
	 * Static, so the count is shared across instances and survives reopening the screen.
	 */
	private static int errorCount = 0;
	private static long lastErrorTime = 0;

	/** A refused code: shown, and counted towards the lockout above. */
	final void showError(String message) {
		errorCount++;
		lastErrorTime = System.currentTimeMillis();
		showToast(message);
	}

	/**
	 * A partner gift claimed with the stored code: says so and leaves for the account tab, where
	 * the balance is loaded again.
	 */
	final void refreshData(int flag) {
		showToast("兑换成功");
		openMainTab("我的账户");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cajiliebiao_duihuan);
		
		findViewById(R.id.ok_button).setOnClickListener(this);
		findViewById(R.id.cancel_button).setOnClickListener(this);
		
		getTitleBar().setTitle("彩金兑换券");
		
		codeInput = (EditText)findViewById(R.id.code_edit);
		
		String pcode = LotteryUtils.getStringPref(this, "p_code", "");
		if(!TextUtils.isEmpty(pcode))
			codeInput.setText(pcode);
	}
	
}
