/*
 * Click handler for one bet row's edit control: if the adapter's context is a
 * BettingConfirmActivity, it asks that activity to edit the bet at the captured position, and only
 * prints any exception.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.activity.buy.BettingConfirmActivity;

final class  BetConfirmClickListener implements View.OnClickListener {
	private final int position;
	final BetItemAdapter adapter;

	BetConfirmClickListener(final BetItemAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		try {
			if(adapter.context instanceof BettingConfirmActivity){
				((BettingConfirmActivity)adapter.context).editBet(position);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
