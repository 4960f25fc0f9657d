/*
 * Base for list screens inside the switcher: setContentView wraps a subclass layout, setupListView
 * wires pull-to-refresh, and subclasses implement loadData and read getOffset. loadNextPage and
 * reload move the offset before calling loadData, while resetPaging only resets it.
 */
package com.obronia.cp.activity.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.cp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class ListActivityWithSwitchMenuBase extends
		SwitchActivityBase {
	protected PullToRefreshListView listView;
	/**
	 * Advances by 10 per page: 0, 10, 20.
	 */
	private int pageOffset = 0;
	protected boolean loadingMore = false;

	/**
	 * The list layout becomes page 0 of the switcher under the title bar, the account menu page 1
	 * (SwitchActivityBase.setupViews).
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.activity_switch_list);
		setupViews(getLayoutInflater().inflate(layoutResID, null));
	}

	protected final void setupListView() {
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		ListView actualListView = listView.getRefreshableView();
		actualListView.setDivider(null);
		actualListView.setCacheColorHint(0);
		listView.setOnRefreshListener(new ListActivitySwitchRefreshListener(this));
	}

	/**
	 * Puts a header above the list, into the layout's R.id.header_container, so its views can be
	 * looked up at once.
	 */
	protected final void setHeaderView(View header) {
		((ViewGroup) findViewById(R.id.header_container)).addView(header);
	}

	protected final void setListHeader(View header) {
		setHeaderView(header);
	}

	protected final void showEmptyMessage(String msg) {
		// Without an R.id.empty view nothing changes; without its text view the empty view is
		// still attached.
		View emptyView = findViewById(R.id.empty);
		TextView emptyTextView = emptyView != null ? (TextView) emptyView
				.findViewById(R.id.empty_text) : null;
		if (emptyView != null) {
			if (emptyTextView != null) {
				emptyTextView.setText(msg);
			}
			// Needs setupListView to have run first, since listView is assigned there.
			listView.setEmptyView(emptyView);
		}
	}

	protected final void loadNextPage() {
		pageOffset += 10;
		loadData();
	}

	protected final void reload() {
		pageOffset = 0;
		loadData();
	}

	protected abstract void loadData();

	/**
	 * Unlike reload, sets the offset back to 0 without loading.
	 */
	protected final void resetPaging() {
		pageOffset = 0;
	}

	protected final int getOffset() {
		return pageOffset;
	}
}
