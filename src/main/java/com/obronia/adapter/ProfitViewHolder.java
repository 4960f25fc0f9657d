/*
 * Caches the five text views and the marker view of one ProfitAdapter row, tied to its owning
 * adapter.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.TextView;

final class ProfitViewHolder {
	final ProfitAdapter owner;
	ProfitViewHolder(ProfitAdapter profitadapter)
    {
		owner = profitadapter;
    }
	public TextView issue;
	public TextView amount;
	public TextView remark;
	public TextView rate;
	public TextView extra;
	public View marker;
}
