/*
 * Base class for recharge payment screens. onCreate keeps the screen that started the recharge,
 * read from the "rechargefromwhere" extra. Each pause stores the concrete subclass's simple name
 * as the last used pay type. Subclasses get an amount check and a result display that either
 * closes the screen or shows a dialog.
 */
package com.obronia.cp.activity.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.buy.PayConfirmActivity;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.MyDialog;

public abstract class PayActivityBase extends ObroniaActivityBase {
	protected String rechargeFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rechargeFrom = getIntent().getStringExtra("rechargefromwhere");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		SharedPreferences prefs = LotteryUtils.getObroniaPrefs(this);
		SharedPreferences.Editor editor = prefs.edit();		
		// getClass() gives the runtime subclass, so each payment screen stores its own name rather
		// than this base class's name.
		editor.putString("lastpaytype", this.getClass().getSimpleName());
		editor.commit();
	}
	
	/**
	 * Returns true only when the trimmed text parses as an integer at or above the minimum. The
	 * minimum is 10 yuan, or 1 on whitelisted devices. For example, "5" shows "最少10元" and returns
	 * false. Text that does not parse, such as "abc", throws inside the try and returns false with
	 * no field error.
	 */
	final protected boolean checkAmount(EditText input) {
		boolean flag = false;
		if (TextUtils.isEmpty(input.getText().toString().trim())) {
			showFieldError(input, "请输入金额");
			return false;
		}
		if(TextUtils.isEmpty(input.getText().toString().trim())) {
			showFieldError(input, "请输入金额");
			return false;
		}
		
		try {
			Integer amount = Integer.valueOf(input.getText().toString().trim());
			int minAmount = 10;
			if(LotteryUtils.isDeviceWhitelisted())
				minAmount = 1;
			
			if (amount.intValue() < minAmount) {
				showFieldError(input, "最少" + minAmount + "元");
			} else {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	final protected void showRechargeResult(String message) {
		// A recharge started from PayConfirmActivity just closes, which returns the user to the
		// confirmation screen. Any other origin gets the after-recharge dialog, using a default
		// message when none is given.
		if(this.rechargeFrom != null && this.rechargeFrom.equals(PayConfirmActivity.class.getSimpleName())) {
			finish();
		} else {
			MyDialog myDialog = new MyDialog(this);
			if(TextUtils.isEmpty(message)) {
				message = "如充值请求已提交完成，请查看您的账户余额或前去购彩。祝您购彩愉快:)";
			}		
			myDialog.showAfterRechargeDialog(this, message, new PayActionClickListener(this),
					new PayConfirmClickListener(this));			
		}
	}
}
