/*
 * Activity center that lists notices. onCreate fills the adapter from the local NoticeDao, so the
 * list has content before any network reply. Each onResume posts a request for the latest page to
 * the notice list endpoint, and NoticeListCallback takes the reply. Pull-to-refresh, item clicks
 * and the title bar's right button each go to their own listener, which receives this activity.
 */
package com.obronia.cp.activity.applicationcenter;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.NoticeListAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HuodongActivity extends ObroniaActivityBase {

	PullToRefreshListView listView;
	List<NoticeVO> notices = new ArrayList();
	NoticeListAdapter noticeAdapter;
	TextView emptyView;
	/**
	 * Used both for the local query and as the server limit, so both sides fetch 20 notices.
	 */
	int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_view);
		getTitleBar().setTitle("活动中心");
		getTitleBar().addRight("账户", new HuodongClickListener(this));
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		emptyView = (TextView) findViewById(R.id.emptyview);
		listView.a(new HuodongRefreshListener(this));

		ListView refreshableView = listView.i();
		refreshableView.setDivider(null);
		// A transparent cache hint stops the list from painting a solid colour behind the rows
		// while scrolling.
		refreshableView.setCacheColorHint(0x00000000);
		noticeAdapter = new NoticeListAdapter(this);
		// Replaces the empty initial list, so notices holds whatever was stored locally, which may
		// be nothing.
		notices = NoticeDao.getInstance().getNoticeList(0, pageSize, 1, null);
		noticeAdapter.setNotices(notices);
		refreshableView.setAdapter(noticeAdapter);
		refreshableView.setSelector(R.drawable.blue_white_selector);
		refreshableView.setOnItemClickListener(new NoticeItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadNotices();
	}

	final void loadNotices() {
		RequestParams params = CaipiaoApplication.getInstance()
				.getRequestParams();
		// The loading indicator appears only when nothing is shown yet; sinceId is "0" either way.
		if (notices != null && notices.size() > 0) {
			params.put("sinceId", "0");
		} else {
			showLoading();
			params.put("sinceId", "0");
		}
		params.put("limit", String.valueOf(pageSize));

		params.put("egroup", "1");
		ResponseCallback cb = new NoticeListCallback(this);
		CaipiaoHttp.postSigned("cms/notice/list.htm", params, cb);
	}

}
