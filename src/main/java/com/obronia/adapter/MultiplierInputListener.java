/*
 * Applies the times typed into the multiplier dialog to the wager at its position.
 */
package com.obronia.adapter;

import android.text.TextUtils;
import android.view.View;

import com.obronia.cp.data.Wager;
import com.obronia.widget.MyDialog;

// 倍数确认
final class MultiplierInputListener implements View.OnClickListener {
	final MultiplierClickListener parent;
	private final MyDialog dialog;
	private final int position;

	MultiplierInputListener(MultiplierClickListener parent, MyDialog dialog, int position) {
		this.parent = parent;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String strTimes = dialog.getInput();

		// 倍数不能为空
		if (TextUtils.isEmpty(strTimes) || Integer.valueOf(strTimes) == 0) {
			// Empty input, or a value that parses to 0, only shows a toast and leaves the wager
			// unchanged.
			parent.adapter.activity.showToast("倍数不能为空或0");
		} else {

			// 转换
			int times = Integer.valueOf(strTimes);

			// 设置倍数
			((Wager) parent.adapter.betOrder.getItems().get(position)).setTimes(times);
			// Totals are recalculated before the views refresh, so the views show the new times;
			// the keyboard is hidden last.
			parent.adapter.recalculate();
			parent.adapter.activity.refreshViews();

			// 把软键盘收回去
			parent.adapter.activity.hideKeyboard(parent.adapter.activity.getWindow().getDecorView());
		}
	}
}
