/*
 * Lists JointScheme items for one lottery and sort order in a JointMemberAdapter, paging through
 * "lottery/scheme_hm.htm" with BaseListFragment's offset. onCreateView reads lotteryId and sort
 * from the arguments, and both are saved and restored along with the list. An Integer posted on
 * the EventBus switches lotteryId and reloads from the first page. HemaiListCallback handles every
 * reply. Row taps arrive through the adapter's DetailCallback instead of the list's item click
 * listener.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.DetailCallback;
import com.obronia.adapter.JointMemberAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.JointScheme;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonArrayWrapper;

import java.util.ArrayList;

public class HemaiListFragment extends BaseListFragment implements DetailCallback {
	public int lotteryId;
	public int sort;
	JointMemberAdapter mAdapter;
	ArrayList list ;
	TextView empty;
	View view;
	boolean hasMore = false;
	JsonArrayWrapper response;
	Handler handler;
	ResponseCallback ResponseHandler;

	public HemaiListFragment() {
		// Starts at -1 until the arguments, saved state or an Integer event supply an id.
		lotteryId = -1;
		list = new ArrayList();
		hasMore = false;
		handler = new Handler();
		ResponseHandler = new HemaiListCallback(this);
	}

	private void init(View view) {
		initListView(view);
		this.empty = ((TextView) view.findViewById(R.id.no_message));
		this.empty.setText("暂无合买");
		this.mAdapter = new JointMemberAdapter(getActivity());
		this.mAdapter.setCallback(this);
		// The adapter gets the list only when it has rows; the empty-state text is set each time
		// the view is built.
		if ((this.list != null) && (this.list.size() > 0)) {
			this.mAdapter.setItems(this.list);
		}
		this.pullListview.i().setAdapter(this.mAdapter);
	}

	public void goDetail(int position) {
		itemClick(position);
	}

	public void itemClick(int position) {
		LotteryUtils.loadAssetBitmap(((JointScheme) this.list.get(position)).getSchemeId(), getActivity());
	}

	public void notifyBottomLayout() {
		this.mAdapter.notifyDataSetChanged();
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (bundle != null) {
			try {
				sort = bundle.getInt("sort");
				lotteryId = bundle.getInt("lotteryId");
				// If nothing was saved under this key, list becomes null; init then gives the
				// adapter no items, and onShow requests data.
				list = (ArrayList) bundle.getSerializable("HemaiListDataList");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_allinfo2, null);
		// Read after onCreate, so these values overwrite the sort and lotteryId restored from
		// saved state.
		this.sort = getArguments().getInt("sort");
		this.lotteryId = getArguments().getInt("lotteryId");
		init(view);
		return view;
	}

	/**
	 * Reloads for the new lottery from its first page.
	 */
	public void onEvent(Integer id) {
		// Arrives only while the fragment is resumed, since BaseFragment registers it in onResume.
		lotteryId = id.intValue();
		setBegin(0);
		showLoading();
		request();
	}

	public void onResume() {
		super.onResume();
		if (this.pullListview != null) {
			this.pullListview.o();
		}
	}

	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt("sort", this.sort);
		bundle.putInt("lotteryId", this.lotteryId);
		if (this.list != null) {
			bundle.putSerializable("HemaiListDataList", this.list);
		}
	}

	public void onShow() {
		// The request goes out before super.onShow, so isShowing still holds its earlier value
		// while it is sent.
		if ((this.list == null) || (this.list.size() == 0)) {
			showLoading();
			request();
		}
		if (this.pullListview != null) {
			this.pullListview.o();
		}
		super.onShow();
	}

	protected void request() {
		RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
		// lotteryId is sent as its plain decimal value, and keyWord is always sent empty.
		params.put("lotteryId", new StringBuilder(String.valueOf(this.lotteryId)).toString());
		params.put("firstRow", new StringBuilder(String.valueOf(getBegin())).toString());
		params.put("fetchSize", "11");
		params.put("sort", new StringBuilder(String.valueOf(this.sort)).toString());
		params.put("keyWord", "");
		CaipiaoHttp.postSigned("lottery/scheme_hm.htm", params, this.ResponseHandler);
	}
}
