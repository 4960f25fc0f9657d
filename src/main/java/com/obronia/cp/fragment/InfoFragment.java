/*
 * Lists either news articles or prediction categories in a pull-to-refresh list, chosen by the
 * "type" argument, which defaults to TYPE_ZIXUN. init builds the matching adapter and empty-state
 * text. onShow starts a first load only when both data lists are empty, and request posts a signed
 * call whose response goes to one of two callbacks. itemClick reads from list in news mode and
 * from sortList otherwise.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.ColoredListAdapter;
import com.obronia.adapter.NewsListAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.ArticleCategory;
import com.obronia.cp.data.Article;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.g;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseListFragment {
	View view;

	int type = TYPE_ZIXUN;
	public static final int TYPE_ZIXUN = 0;
	public static final int TYPE_YUCE = 1;

	NewsListAdapter mAdapter;
	ColoredListAdapter mSortAdapter;
	List<Article> list = new ArrayList<Article>();
	List<ArticleCategory> sortList = new ArrayList<ArticleCategory>();

	TextView empty;

	/**
	 * Receives the article list response, and sortResponseHandler receives the category response.
	 */
	ResponseCallback ResponseHandler = new InfoCallback(this);
	ResponseCallback sortResponseHandler = new InfoFragmentCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmt_info, null);
		type = getArguments().getInt("type", TYPE_ZIXUN);
		init(view);
		return view;
	}

	private void init(View view) {
		// Sets up pullListview, which the lines below use.
		initListView(view);
		empty = (TextView)view.findViewById(R.id.txt_empty_status);
		ListView actualListView = pullListview.i();
		if (type == TYPE_ZIXUN) {
			empty.setText("暂无资讯");
			mAdapter = new NewsListAdapter(getActivity());
			actualListView.setAdapter(mAdapter);
			actualListView.setDivider(getActivity().getResources().getDrawable(R.drawable.hongbaoshuipingfenge));
		} else {
			empty.setText("暂无分析预测");
			mSortAdapter = new ColoredListAdapter(getActivity());
			actualListView.setAdapter(mSortAdapter);
		}

		// Only prediction mode makes this extra call on pullListview.
		if (type == TYPE_YUCE) {
			pullListview.a(g.f);
		}
	}

	@Override
	public void itemClick(int position) {
		if (type == TYPE_ZIXUN) {
			LotteryUtils.startInfoDetail(getActivity(), list.get(position));
		} else {
			// A category whose game findGame does not find is ignored. A found game becomes the
			// current lottery and opens number choosing with 2 for special-type games and 3
			// otherwise.
			Integer lotteryId = sortList.get(position).getLotteryId();
			BetSelection selection = LotteryHall.getInstance(getActivity()).findGame(lotteryId);
			if (null != selection) {
				CaipiaoApplication.getInstance().setCurrentLottery(selection);
				LotteryUtils.startChooseNumber(selection.isSpecialType() ? 2 : 3, true, getActivity());
			}
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		// Skips the request when either list already holds data, so coming back to the fragment
		// keeps the earlier rows. The first load always starts at row 0.
		if (sortList.size() == 0 && list.size() == 0) {
			setBegin(0);
			showLoading();
			request();
		}

		pullListview.o();
	}

	@Override
	protected void request() {
		RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
		// Pages of 10 rows from getBegin(), plus an 11th that tells another page exists.
		params.put("firstRow", getBegin() + "");
		params.put("fetchSize", "11");
		// Literal 0 here is TYPE_ZIXUN. News mode fetches articles with sortId "2", and any other
		// type fetches one category list with id "3".
		if (type == 0) {
			params.put("sortId", "2");
			CaipiaoHttp.postSigned("cms/article/list.htm", params, ResponseHandler);
		} else {
			params.put("id", "3");
			CaipiaoHttp.postSigned("cms/sort/list_one.htm", params, sortResponseHandler);
		}

	}
}
