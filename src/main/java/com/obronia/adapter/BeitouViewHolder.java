package com.obronia.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the views of one issue row of the chase plan: the on/off toggle, the issue, the multiple
 * with its plus and minus, the amount, the accumulated bonus, the shares and the min/max amounts.
 */
final class BeitouViewHolder {
	public View toggleLayout;
	public TextView contentView;
	public Button toggleButton;
	public TextView timesView;
	public TextView amountView;
	public TextView bonusLimitView;
	public TextView sharesView;
	public TextView minAmountView;
	public TextView maxAmountView;
	public View plusView;
	public View minusView;
}
