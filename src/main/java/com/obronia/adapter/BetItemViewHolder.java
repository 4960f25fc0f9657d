/*
 * Holds the views of one bet row, looked up once by bindViews so getView can rebind recycled rows
 * without searching again; views absent from the inflated layout stay null, and in normal mode the
 * edit button is made non-clickable.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;

final class BetItemViewHolder {
	TextView contentText;
	TextView nameText;
	TextView countText;
	View editButton;
	View deleteButton;
	View divider;
	final BetItemAdapter adapter;

	BetItemViewHolder(final BetItemAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void bindViews(final View view) {
		this.contentText = (TextView) view.findViewById(R.id.ticket_content_text);
		this.nameText = (TextView) view.findViewById(R.id.ticket_title);

		this.countText = (TextView) view.findViewById(R.id.bet_zhu_shu_2_text);
		this.editButton = view.findViewById(R.id.edit_button);
		this.divider = view.findViewById(R.id.horizontal_line);
		this.deleteButton = view.findViewById(R.id.delete_button);
		if (adapter.mode == adapter.MODE_NORMAL){
			editButton.setClickable(false);
		}
	}

}
