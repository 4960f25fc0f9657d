/*
 * Shows the current user's quiz records in a pull-to-refresh list, fetched in pages from
 * game/queryMyQuizList.htm and handled by MyQuizListCallback; itemClick opens the detail of the
 * record at the clicked position.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.WinningRecordAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.QuizResult;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的竞猜录
 * 
 */
public class MyQuizListFragment extends BaseListFragment {
	WinningRecordAdapter mAdapter;
	TextView empty;
	List list = new ArrayList<QuizResult>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mywinninglist,
				null);
		initListView(view);
		mAdapter = new WinningRecordAdapter(getActivity());
		empty = (TextView) view.findViewById(R.id.emptyView);
		empty.setText("您最近没有参与记录");
		
		pullListview.i().setAdapter(mAdapter);
		return view;
	}

	@Override
	protected void request() {
		RequestParams requestParams = CaipiaoApplication.getInstance().newRequestParams();
		requestParams.put("firstRow", getBegin() + "");
		// Asks for 11 rows starting at the offset from getBegin.
		requestParams.put("fetchSize", 11 + "");
		CaipiaoHttp.postSigned("game/queryMyQuizList.htm", requestParams,
				new MyQuizListCallback(this));

	}
	
	/**
	 * 打开所选竞猜记录的详情
	 */
	public void itemClick(int position) {
		
		try {
			// An out-of-range position or an entry that is not a QuizResult is caught, so such a
			// click does nothing.
			LotteryUtils.startQuizDetail(getActivity(),
					(QuizResult) list.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}
	@Override
	public void onShow() {
		super.onShow();
		// Reloads from row 0 only when nothing is listed yet; otherwise the shown rows stay.
		if(list == null || list.size() == 0) {
			setBegin(0);
			showLoading();
			request();
		}
		pullListview.o();
	}

}
