/*
 * Shows the bet details of one entry in a pull-to-refresh expandable list, fetched page by page
 * from jc/queryAnteDetail.htm. onCreate reads extentId, extentStatus and matches from the intent
 * and closes at once if any is missing. The refresh listener calls reloadFromStart or
 * loadNextPage, both of which set firstRow and then call loadDetail, and
 * JingcaiTicketDetailCallback handles each reply.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.obronia.adapter.ResultExpandableAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞彩票 - 投注情况
 */
public class JingcaiTicketDetailActivity extends ObroniaActivityBase {
	int extentId, extentStatus;
	ArrayList matches;
	PullToRefreshExpandableListView listView;
	List dataList = new ArrayList();
	ResultExpandableAdapter adapter;

	/**
	 * Paging window: firstRow starts at 0 and moves by pageSize, so pages start at rows 0, 5, 10.
	 */
	private int pageSize = 5, firstRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jingcai_ticket_detail);
		getTitleBar().setTitle("投注详情");
		listView = (PullToRefreshExpandableListView) findViewById(R.id.expandable_listview);
		extentId = getIntent().getIntExtra("extentId", 0);
		// The defaults 0 and -100 serve as markers for a missing extra and are checked just below.
		extentStatus = getIntent().getIntExtra("extentStatus", -100);
		matches = (ArrayList) getIntent().getSerializableExtra("matches");
		// finish() does not stop onCreate, so the return keeps the list from being built without
		// its inputs.
		if (extentId == 0 || extentStatus == -100 || matches == null) {
			finish();
			return;
		}
		adapter = new ResultExpandableAdapter(this);
		ExpandableListView view = listView.getRefreshableView();
		view.setFadingEdgeLength(0);
		view.setDivider(null);
		view.setGroupIndicator(null);
		view.setChildDivider(null);
		view.setChildIndicator(null);
		view.setCacheColorHint(0);
		view.setSelector(R.drawable.listview_selector);
		if (dataList != null) {
			adapter.setGroups(dataList);
		}
		view.setAdapter(adapter);
		listView.setOnRefreshListener(new JingcaiTicketDetailRefreshListener(this));
		showLoading();
		loadDetail();
	}

	protected final void reloadFromStart() {
		firstRow = 0;
		loadDetail();
	}

	protected final void loadNextPage() {
		// Advances one page, e.g. firstRow 5 becomes 10 for the third page.
		firstRow += pageSize;
		loadDetail();
	}

	private void loadDetail() {
		RequestParams params = CaipiaoApplication.getInstance()
				.createRequestParams();
		// All four values are sent as decimal strings.
		params.put("extentId", new StringBuilder(String.valueOf(extentId))
				.toString());
		params.put("extentStatus",
				new StringBuilder(String.valueOf(extentStatus)).toString());
		params.put("firstRow", new StringBuilder(String.valueOf(firstRow))
				.toString());
		params.put("fetchSize", new StringBuilder(String.valueOf(pageSize))
				.toString());
		CaipiaoHttp.postSigned("jc/queryAnteDetail.htm", params,
				new JingcaiTicketDetailCallback(this));
	}

	/**
	 * Offset of the page last requested, 0 for the first page.
	 */
	protected final int getFirstRow() {
		return firstRow;
	}
}
