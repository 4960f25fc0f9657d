/*
 * Shows the past draws of one lottery as expandable groups in a LotteryExpandableAdapter. They are
 * loaded by signed requests to "lottery/issue_notify.htm" with the paging offset, and
 * HistoryIssueCallback handles the replies. The lottery id comes from the arguments when it is
 * positive, otherwise from saved state. The id and the list are saved under "lotteryId" and
 * "KaijianggonggaoDataList". When the fragment is shown with no groups on the first page and the
 * static cacheMap has an entry for the lottery, HistoryIssueRetryRunnable is posted after 500 ms
 * instead of a request.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obronia.adapter.ExpandListener;
import com.obronia.adapter.LotteryExpandableAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryIssueFragment extends BaseListFragment implements ExpandListener {
	PullToRefreshExpandableListView pullListView;
	LotteryExpandableAdapter adapter;
	boolean expand;
	int cpId;
	ArrayList list;
	ResponseCallback ResponseHandler;
	int type;
	Handler handler;
	Runnable run;
	/**
	 * Static, so every instance shares it and it outlives each fragment; here it is only read,
	 * keyed by the boxed cpId.
	 */
	public static Map cacheMap = new HashMap();

	public HistoryIssueFragment() {
		expand = false;
		list = new ArrayList();
		ResponseHandler = new HistoryIssueCallback(this);
		handler = new Handler();
		// One Runnable per fragment, so removeCallbacks in onShow can cancel a pending post before
		// posting it again.
		run = new HistoryIssueRetryRunnable(this);
	}

	public int getType() {
		return type;
	}

	private void init() {
		int i = getArguments().getInt("lotteryId");
		type = getArguments().getInt("type");
		// A missing or non-positive argument keeps the cpId restored in onCreate, which is 0 on a
		// fresh instance because getInt defaults to 0.
		if (i > 0) {
			cpId = i;
		}
		adapter = new LotteryExpandableAdapter(this, getActivity(), cpId);

		// The inner list is styled here because this class builds its own list instead of calling
		// initListView.
		ExpandableListView listView = pullListView.i();
		listView.setFadingEdgeLength(0);
		listView.setDivider(null);
		listView.setGroupIndicator(null);
		listView.setChildDivider(null);
		listView.setChildIndicator(null);
		listView.setCacheColorHint(0x00000000);
		listView.setSelector(R.drawable.select_body_history);
		// Groups restored in onCreate are shown at once, so when they make the group count
		// non-zero, onShow skips loading.
		if (list != null) {
			adapter.setGroups(list);
		}
		listView.setAdapter(adapter);
		pullListView.a(new HistoryIssuePullListener(this));
	}

	public void collapseGroup(int position) {
		pullListView.i().collapseGroup(position);
	}

	public void expandedGroup(int position) {
		pullListView.i().expandGroup(position);
	}

	/**
	 * No row action; initListView, which installs BaseListFragment's click listener, is never
	 * called in this class.
	 */
	public void itemClick(int position) {
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (bundle != null) {
			try {
				cpId = bundle.getInt("lotteryId");
				ArrayList savedList = (ArrayList) bundle.getSerializable("KaijianggonggaoDataList");
				if (savedList != null) {
					list = savedList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		pullListView = ((PullToRefreshExpandableListView) inflater.inflate(R.layout.fragment_history_expandablelist, null));
		init();
		return pullListView;
	}

	public void onResume() {
		super.onResume();
		if (this.pullListview != null) {
			this.pullListview.o();
		}
	}

	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt("lotteryId", this.cpId);
		if (this.list != null) {
			bundle.putSerializable("KaijianggonggaoDataList", this.list);
		}
	}

	public void onShow() {
		super.onShow();
		if (adapter.getGroupCount() == 0) {
			showLoading();
			// Example: begin 0 and cacheMap holding an entry for cpId removes any pending run and
			// posts it again 500 ms later, so repeated shows leave one post pending. Otherwise the
			// offset goes back to 0 and the first page is requested.
			if ((getBegin() == 0) && (cacheMap.get(cpId) != null)) {
				try {
					handler.removeCallbacks(run);
					handler.postDelayed(run, 500L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				setBegin(0);
				request();
			}
		}
	}

	protected void request() {
		RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
		params.put("firstRow", new StringBuilder(String.valueOf(getBegin())).toString());
		params.put("fetchSize", "11");
		params.put("lotteryId", LotteryUtils.lotteryIdString(cpId));
		CaipiaoHttp.postSigned("lottery/issue_notify.htm", params, this.ResponseHandler);
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}
}
