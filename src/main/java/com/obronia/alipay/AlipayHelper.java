package com.obronia.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

// Checks that the Alipay client is installed before an Alipay login or payment.
public final class AlipayHelper {

	private final Activity activity;

	public AlipayHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean isAvailable() {
		try {
			activity.getPackageManager().getPackageInfo("com.alipay.android.app", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			new AlertDialog.Builder(activity).setTitle("提示")
					.setMessage("请先安装支付宝客户端").setPositiveButton("确定", null).show();
			return false;
		}
	}
}
