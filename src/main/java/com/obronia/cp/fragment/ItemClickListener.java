/*
 * Forwards list item clicks to the fragment's itemClick with the position shifted down by one. A
 * header click therefore passes -1, which itemClick must tolerate.
 */
package com.obronia.cp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(BaseListFragment host) {
		this.fragment = host;
	}

	private final BaseListFragment fragment;

	public void onItemClick(AdapterView adapterView, View view, int position,
	        long id) {
		// position 0 is the list header
		this.fragment.itemClick(position - 1);
	}
}
