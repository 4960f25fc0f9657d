/*
 * Shows a pull-to-refresh list of quizzes fetched page by page from the quiz list API. Tapping a
 * row opens the quiz detail screen. The first page is requested only when the fragment is shown
 * with nothing loaded.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.ResultListAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.Quiz;
import com.obronia.cp.data.QuizResult;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class QuizListFragment extends BaseListFragment {

	List list = new ArrayList();
	ResultListAdapter mAdapter;
	TextView empty;

	@Override
	public void itemClick(int position) {
		// The position indexes this fragment's own list, so that list must stay aligned with the
		// rows shown. The Quiz is wrapped in an otherwise empty QuizResult because startQuizDetail
		// takes that type.
		final Quiz _item = (Quiz) this.list.get(position);

		QuizResult item = new QuizResult();
		item.setQuiz(_item);

		LotteryUtils.startQuizDetail(getActivity(), item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_quiz_list, null);
		initListView(view);
		mAdapter = new ResultListAdapter(getActivity());

		empty = (TextView) view.findViewById(R.id.empty);
		empty.setText("暂无竞猜");

		this.pullListview.getRefreshableView().setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onShow() {
		super.onShow();
		// This resets paging to row zero and shows loading before the first request. Once rows
		// exist, showing the tab again only asks the list to check its refresh state.
		if (this.list == null || this.list.size() == 0) {
			setBegin(0);
			showLoading();
			request();
		}
		this.pullListview.checkRefresh();
	}

	@Override
	protected void request() {
		RequestParams params = CaipiaoApplication.getInstance().createRequestParams();
		// firstRow is the current paging offset, so each call continues from wherever getBegin()
		// points. The page size is fixed at 11 rows.
		params.put("firstRow", new StringBuilder(String.valueOf(getBegin()))
				.toString());
		params.put("fetchSize", "11");
		CaipiaoHttp.requestApi("game/quizlist.htm", params, new QuizListCallback(
				QuizListFragment.this));
	}

}
