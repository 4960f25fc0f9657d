/*
 * Finds a prize row's title view, and its value and prize views only when the first item is
 * special; for other rows, value and prize stay null.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.model.BetSelection;

final class PrizeViewHolder {
	TextView title;
	TextView value;
	TextView prize;

	public final void bindViews(View convertView, BetSelection firstItem) {
		title = (TextView) convertView.findViewById(R.id.text);
		if (firstItem != null && PrizeAdapter.isSpecialPrize(firstItem)) {
			value = (TextView) convertView.findViewById(R.id.text1);
			prize = (TextView) convertView.findViewById(R.id.text2);
		}
	}
}
