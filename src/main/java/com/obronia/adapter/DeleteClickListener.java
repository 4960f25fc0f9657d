/*
 * Removes the captured position from the adapter's list, clears its selection and calls the
 * DeleteListener if set; refreshing is left to that listener, and exceptions are only printed.
 */
package com.obronia.adapter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	private final int position;
	final BetItemAdapter adapter;

	DeleteClickListener(final BetItemAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		try {
			adapter.selectedPosition = -1;
			adapter.items.remove(position);
			if (adapter.deleteListener != null) {
				adapter.deleteListener.ondetele();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
