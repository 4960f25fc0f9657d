/*
 * Shows the user's score and a paged list of score entries. When the list is empty, onShow posts
 * user/query_balance.htm with capitalType 1 to UserScoreCallback, fills the score text from cached
 * UserInfo at once, and requests user/capital_detail.htm rows for MyScoreCallback. The paging
 * offset lives in a private begin field through the overridden setBegin and getBegin.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.DetailAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MyScoreFragment extends BaseListFragment {
	DetailAdapter mAdapter;
	View view;
	TextView jifen;
	List list = new ArrayList();
	ResponseCallback ResponseHandler = new MyScoreCallback(this);
	/**
	 * Offset sent as firstRow; kept here because setBegin and getBegin are overridden to use it.
	 */
	private int begin = 0;
	protected boolean isLoadMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_myscore, null);
		init(view);
		return view;
	}

	private void init(View v) {
		jifen = (TextView) v.findViewById(R.id.score);
		mAdapter = new DetailAdapter(getActivity(), "积分明细");
		initListView(v);
		ListView listView = pullListview.i();
		// list starts as an empty ArrayList, so the adapter gets this same list instance.
		if (list != null) {
			mAdapter.setItems(list);
		}
		listView.setAdapter(mAdapter);

	}

	@Override
	public void itemClick(int position) {
		
	}

	public void onShow() {
		super.onShow();
		pullListview.o();
		if (list == null || list.size() == 0) {
			getBalanceAndJifen();
			if(CaipiaoApplication.getInstance().getUserInfo() != null) {
				// Shows the cached score text immediately, before the balance reply arrives.
				jifen.setText(CaipiaoApplication.getInstance().getUserInfo().getScoreText());
			}
			pullListview.o();
			showLoading("加载中...");
			request();
		}
	}

	@Override
	protected void setBegin(int begin) {
		this.begin = begin;
	}

	@Override
	protected int getBegin() {
		return this.begin;
	}

	private void getBalanceAndJifen() {

		RequestParams requestParams = CaipiaoApplication.getInstance().newRequestParams();
		requestParams.put("capitalType", "1");
		CaipiaoHttp.postSigned("user/query_balance.htm", requestParams,
				new UserScoreCallback(this));

	}

	protected void request() {
		RequestParams requestParams = CaipiaoApplication.getInstance().newRequestParams();
		// Sends firstRow from begin, optionType 0, capitalType 5 and 11 rows per fetch.
		requestParams.put("firstRow", getBegin() + "");
		requestParams.put("optionType", "0");
		requestParams.put("capitalType", "5");
		requestParams.put("fetchSize", 11 + "");
		CaipiaoHttp.postSigned("user/capital_detail.htm", requestParams,
				ResponseHandler);

	}

	protected void setEmptyView(String content) {
		// emptyView is dereferenced on the next line before its null check, so the layout must
		// contain R.id.emptyView.
		View emptyView = view.findViewById(R.id.emptyView);
		TextView emptyTextView = (TextView) emptyView
				.findViewById(R.id.emptyTextView);
		if (emptyView != null) {
			if (emptyTextView != null) {
				emptyTextView.setText(content);
			}
			pullListview.a(emptyView);
		}

	}

}
