/*
 * Shows a paged list of Article items through a ChoiceAdapter. When it is shown with an empty
 * list, it posts a signed request to "cms/article/recommend.htm" for the selected lottery at the
 * current offset, and the reused FenxiListCallback handles the reply. The list is saved under
 * "InfoDataList" and restored in onCreate, so a recreated fragment shows the saved rows without
 * requesting again. Tapping a row marks that article checked and opens its detail.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.ChoiceAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.Article;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;

import java.util.ArrayList;

public class FenxiListFragment extends BaseListFragment {
	ChoiceAdapter mAdapter;
	TextView empty;
	/**
	 * Starts empty; onCreate may replace it with the saved list before onCreateView hands it to
	 * the adapter.
	 */
	ArrayList list = new ArrayList();
	View view;
	ResponseCallback ResponseHandler;

	public FenxiListFragment() {
		ResponseHandler = new FenxiListCallback(this);
	}

	private void init(View view) {
		View header = view.findViewById(R.id.list_header);
		if (header != null) {
			// -1 is the ARGB int 0xFFFFFFFF, opaque white.
			header.setBackgroundColor(-1);
		}
		initListView(view);
		this.empty = ((TextView) view.findViewById(R.id.no_message));
		ListView listView = this.pullListview.i();
		if (this.empty != null) {
			this.empty.setText("暂无分析预测");
		}
		this.mAdapter = new ChoiceAdapter(getActivity());
		if (this.list != null) {
			this.mAdapter.setItems(this.list);
		}
		listView.setAdapter(mAdapter);
	}

	public void itemClick(int position) {
		Article article = (Article) this.list.get(position);
		// The flag is set on the list's own Article, so it is kept when the list is saved.
		article.setChecked(true);
		LotteryUtils.startInfoDetail(getActivity(), article);
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (bundle != null) {
			try {
				ArrayList savedList = (ArrayList) bundle.getSerializable("InfoDataList");
				if (savedList != null) {
					this.list = savedList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_allinfo2, null);
		init(view);
		return view;
	}

	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (this.list != null) {
			bundle.putSerializable("InfoDataList", this.list);
		}
	}

	public void onShow() {
		super.onShow();
		// Only a null or empty list triggers a request, so coming back to the page keeps the
		// loaded rows, and begin is not reset here.
		if ((this.list == null) || (this.list.size() == 0)) {
			showLoading();
			request();
		}
		if (this.pullListview != null) {
			this.pullListview.o();
		}
	}

	public void request() {
		RequestParams params = CaipiaoApplication.getInstance().getBaseRequestParams();
		params.put("firstRow", new StringBuilder(String.valueOf(getBegin())).toString());
		// One row more than the 10-row step that onLoadNext uses.
		params.put("fetchSize", "11");
		params.put("lotteryId", LotteryUtils.lotteryIdString(CaipiaoApplication.getInstance().getSelectedLottery().getLotteryId()));
		CaipiaoHttp.postSigned("cms/article/recommend.htm", params, this.ResponseHandler);
	}
}
