/*
 * Adds paged pull-to-refresh list behaviour on top of BaseFragment. Subclasses implement request()
 * to fetch the rows that start at the begin offset. onLoadPre resets that offset and onLoadNext
 * advances it, and each calls request() afterwards. The offset survives recreation through the
 * saved-state key "begin".
 */
package com.obronia.cp.fragment;

import com.obronia.cp.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.g;

public abstract class BaseListFragment extends BaseFragment {
	protected PullToRefreshListView pullListview;
	/**
	 * Row offset sent as firstRow by the subclasses' requests; 0 is the first page.
	 */
	private int begin;

	public abstract void itemClick(int i);

	protected int getBegin() {
		return begin;
	}

	protected void setBegin(int begin) {
		this.begin = begin;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(savedInstanceState != null) {
			begin = savedInstanceState.getInt("begin");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("begin", begin);
	}

	protected void initListView(View view) {
		pullListview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		pullListview.a(g.BOTH);
		
		//去掉ListView的边框线
		ListView mPullListView = pullListview.i();
		mPullListView.setDivider(null);
		mPullListView.setCacheColorHint(0x00000000);

		pullListview.a(new BaseListRefreshListener(this));
		// HemaiListFragment gets no item click listener here; it passes itself to its adapter as a
		// DetailCallback, whose goDetail leads to itemClick.
		if (!(this instanceof HemaiListFragment)) {
			pullListview.i().setOnItemClickListener(new ItemClickListener(this));
		}
	}

	protected abstract void request();

	protected void onLoadPre() {
		setBegin(0);
		request();
	}

	protected void onLoadNext() {
		// Each next page moves the offset by 10 rows, e.g. 0, then 10, then 20.
		int newBegin = getBegin() + 10;
		setBegin(newBegin);
		request();
	}
}
