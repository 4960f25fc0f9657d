/*
 * For an open wager, opens an input dialog titled with the wager's bonus display and prefilled
 * with the times of the wager captured at construction. A MultiplierInputListener for the same
 * position handles the value entered. Clicks on closed wagers do nothing.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.data.Wager;
import com.obronia.widget.MyDialog;

// 倍数点击
final class MultiplierClickListener implements View.OnClickListener {
	final BeitouAdapter adapter;
	private final int position;
	private final Wager item;

	MultiplierClickListener(BeitouAdapter adapter, int position, Wager item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// 点亮了
		if (((Wager) adapter.betOrder.getItems().get(position)).isOpen()) {
			// 弹出倍数对话框
			final MyDialog input = new MyDialog(adapter.activity);
			Wager wager = (Wager) adapter.betOrder.getItems().get(position);
			input.showInputDialog(adapter.activity, "第" + wager.getBonusDisplay() + "期倍数", String.valueOf(item.getTimes()),
					new MultiplierInputListener(this, input, position), "倍数");

		}
	}
}
