/*
 * Click handler passed to the chart settings dialog from SettingActivity. When clicked, it shows a
 * settings-saved toast on that activity.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 设置成功
 *
 */
final class SettingSuccessListener implements OnClickListener {
	private final SettingActivity activity;

	SettingSuccessListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showToast("设置成功");
	}

}
