/*
 * Lists notices for one of two tabs chosen by the index argument: tab 0 requests
 * cms/notice/list.htm, tab 1 shows messages stored in NoticeDao and posts push/unread.htm. Local
 * rows are filtered by egroup and userName; onResume reloads them, and onShow and string events
 * schedule a load through MessageLoadRunnable 100 ms later. Replies go to MessageNoticeCallback or
 * PushMessageCallback.
 */
package com.obronia.cp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.NoticeListAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.model.UserInfo;
import com.obronia.cp.util.DeviceIdUtil;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.g;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseListFragment {
	private static final int PAGESIZE = 20;
	NoticeListAdapter adapter;
	PullToRefreshListView pullListView;
	List list;
	int index;
	TextView empty;
	NoticeDao dao;
	String userName;

	View view;
	Handler handler = new Handler();

	/**
	 * 根据标签页序号返回对应的消息分组
	 */
	final int getEgroupByIndex() {
		// Tab 0 maps to egroup 0 and tab 1 to 10; any other index also gives 0.
		int result = 0;
		if (index == 0) {
			result = 0;
		} else if (index == 1) {
			result = 10;
		}

		return result;
	}

	/**
	 * 返回当前标签页的类型名称。
	 */
	final String getTypeName() {
		return index == 0 ? "公告" : "消息";
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		UserInfo user = CaipiaoApplication.getInstance().getUserInfo();
		// userName is null when no user info exists, and is passed as-is to every NoticeDao query.
		userName = user == null ? null : user.getUsername();
		index = getArguments().getInt("index");
		view = inflater.inflate(R.layout.fragment_message, null);
		pullListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		pullListView.a(g.f);
		empty = (TextView) view.findViewById(R.id.emptyView);
		ListView listView = pullListView.i();
		listView.setFadingEdgeLength(0);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		init();

		return view;
	}

	private void init() {
		dao = NoticeDao.getInstance();
		ListView listView = pullListView.i();
		adapter = new NoticeListAdapter(getActivity());
		listView.setDivider(null);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(R.drawable.listview_item_selector1);
		listView.setAdapter(adapter);
		pullListView.a(g.f);
		pullListView.a(new MessagePullListener(this));
		onLoadPre();

	}

	public void onResume() {
		super.onResume();
		// Tab 0 reads PAGESIZE = 20 rows; tab 1 reads 20 * 3 / 2 = 30.
		if (index == 0) {
			list = dao.getNoticeList(0, PAGESIZE, getEgroupByIndex(), userName);
		} else {
			list = dao.getNoticeList(0, PAGESIZE * 3 / 2, getEgroupByIndex(),
					userName);
		}
		// A null result becomes an empty list so the adapter always receives a list.
		if (list == null) {
			list = new ArrayList();
		}
		adapter.setNotices(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onShow() {
		super.onShow();
		reset();
	}

	public void onEvent(String event) {
		reset();
	}

	/**
	 * 重置列表加载时机
	 */
	public void reset() {
		Runnable runnable = new MessageLoadRunnable(this);
		// The load runs 100 ms later on the handler made with the fragment, not inside the caller.
		handler.postDelayed(runnable, 100);
	}

	/**
	 * 发送请求，获取公告列表
	 */
	private void requestGonggao() {
		RequestParams requestParams = CaipiaoApplication.getInstance().newRequestParams();
		long sinceId = 0;
		if (list != null) {
			sinceId = list.size();
		}
		// Asks for the first PAGESIZE rows of the current egroup.
		requestParams.put("sinceId", "0");
		requestParams.put("limit", PAGESIZE + "");
		requestParams.put("egroup", getEgroupByIndex() + "");
		CaipiaoHttp.postSigned("cms/notice/list.htm", requestParams,
				new MessageNoticeCallback(this));

	}

	final void requestPushMessage() {
		// Skipped once detached, because the device id needs an activity.
		if (getActivity() != null) {
			RequestParams requestParams = CaipiaoApplication.getInstance().newRequestParams();
			requestParams.put("accessID", DeviceIdUtil.getDeviceId2(getActivity()));
			requestParams.put("noticeId", "-1");
			CaipiaoHttp.postSigned("push/unread.htm", requestParams,
					new PushMessageCallback(this));
		}

	}

	@Override
	protected void request() {
		// Tab 1 shows up to 20 * 5 / 2 = 50 stored rows at once, then asks the server for unread
		// push items.
		if (index == 1) {

			// Load Local
			list = dao.getNoticeList(0, PAGESIZE * 5 / 2, getEgroupByIndex(),
					userName);
			adapter.setNotices(list);
			adapter.notifyDataSetChanged();
			requestPushMessage();
		} else {
			requestGonggao();
		}
	}

	@Override
	public void itemClick(int position) {
	}
}
