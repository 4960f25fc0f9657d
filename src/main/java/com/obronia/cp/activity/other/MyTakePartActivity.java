/*
 * Shows a paged list of participation records for one scheme, taken from the intent's schemeId.
 * Each request asks for 11 rows from firstRow. TakePartListCallback shows at most 10 of them and
 * uses the eleventh to tell whether more exist. Pulling from the start resets firstRow to 0, and
 * pulling from the end advances it by 10.
 */
package com.obronia.cp.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.ProfitAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合买-合买记录（分页查看）
 * @desc MyTakePartActivity
 */
public class MyTakePartActivity extends ObroniaActivityBase{
	
	protected PullToRefreshListView listView;
	ProfitAdapter adapter;
	
	int schemeId;
	private int firstRow;
	/**
	 * Records gathered across pages; the callback clears them when a first-page reply arrives.
	 */
	List items = new ArrayList();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabfrgment_pullrefresh_listview);
		
		schemeId = getIntent().getIntExtra("schemeId", 0);
		
		// getIntExtra defaults to 0, so a missing schemeId also ends here with the error toast.
		if(schemeId==0){
			showToast("方案号错误");
			finish();
			return;
		}
		
		listView=(PullToRefreshListView) findViewById(R.id.pullrefresh_listview);
		listView.a(com.handmark.pulltorefresh.library.g.BOTH);
		ListView mListView = listView.i();
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
		adapter = new ProfitAdapter(this);
		adapter.hideFirstColumn();
		mListView.setAdapter(adapter);
		listView.a(new TakePartRefreshListener(this));
		
		
		findViewById(R.id.back).setOnClickListener(new TakePartBackClickListener(this));
		TextView title = (TextView)findViewById(R.id.title);
		String addTitle = this.getIntent().getStringExtra("titleStr");
		if(!TextUtils.isEmpty(addTitle)){
			title.setText(addTitle);
		}
		
		
		showLoading();
		requestList();
	}
	
	protected final int getFirstRow() {
		return firstRow;
	}
	protected final void loadNextPage() {
		// Page two asks for rows from 10, page three from 20.
		firstRow +=10;
		requestList();
	}
	protected final void reloadFirstPage() {
		firstRow = 0;
		requestList();
	}
	private void requestList() {
		RequestParams params = CaipiaoApplication.getInstance().getSignedRequestParams();
		params.put("schemeId", schemeId+"");
		params.put("firstRow", firstRow+"");
		params.put("fetchSize", "11");
		CaipiaoHttp.postSigned("lottery/scheme_my_hemai.htm", params, new TakePartListCallback(this));
	}
}
