package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Stand-in for the pull-to-refresh library: the pull-to-refresh base over a list-like view
 * (ListView, ExpandableListView, GridView). A pull may begin when the list shows its first row
 * (start) or its last row (end), or when it is empty. a(View) sets the list's empty view,
 * a(OnScrollListener) its scroll listener.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void a(View emptyView) {
		i().setEmptyView(emptyView);
	}

	public final void setEmptyView(View emptyView) {
		a(emptyView);
	}

	public final void a(AbsListView.OnScrollListener listener) {
		i().setOnScrollListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		T list = i();
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		if (list.getFirstVisiblePosition() > 1) { // a list's first row may be the pull header
			return false;
		}
		return list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T list = i();
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		int last = list.getCount() - 1;
		if (list.getLastVisiblePosition() < last) {
			return false;
		}
		View lastChild = list.getChildAt(list.getChildCount() - 1);
		return lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
