/*
 * Shows a paged list of participant records for one quiz, taking the quiz id, participant count
 * and reward name from the launching intent. Each load posts a signed request for rows starting at
 * firstRow. UsersResponseHandler appends the parsed rows to the shared records list and rebinds
 * the adapter. The pull-to-refresh listener maps its two callbacks to refresh, which restarts at
 * row 0, and loadMore, which advances one page of 10.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.RecordAdapter;
import com.obronia.cp.R;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CanyurenshuActivity extends ObroniaActivityBase {
	RecordAdapter adapter;
	int quizId;
	int totalCount;
	TextView countView;
	TextView rewardNameView;
	protected PullToRefreshListView listView;
	/**
	 * Offset of the first requested row; 0 tells the response handler to clear records before
	 * adding the new page.
	 */
	private int firstRow;
	/**
	 * Accumulates records across pages; the response handler fills it and clears it.
	 */
	List records = new ArrayList();

	private void loadData() {
		RequestParams params = CaipiaoApplication.getInstance().createParams();
		params.put("quizId", (new StringBuilder(String.valueOf(quizId))).toString());
		params.put("firstRow", (new StringBuilder(String.valueOf(firstRow))).toString());
		// one row more than a page, so the response tells whether another page exists
		params.put("fetchSize", "11");
		CaipiaoHttp.postSigned("game/getUsersByQuiz.htm", params,
				new UsersResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canyurenshu_activity);
		this.countView = (TextView) this.findViewById(R.id.participant_count_label);
		this.rewardNameView = (TextView) this.findViewById(R.id.reward_name_label);
		// -1 is the fallback when the intent carries no quizId, and the check below treats it as
		// missing.
		this.quizId = this.getIntent().getIntExtra("quizId", -1);
		totalCount = this.getIntent().getIntExtra("totalCount", 0);
		// An absent or empty reward name falls back to the default label.
		String rewardName;
		if (TextUtils
				.isEmpty(rewardName = this.getIntent().getStringExtra("rewardName")))
			rewardName = "积分";

		if (this.quizId < 0) {
			this.showToast("无竞猜ID");
			this.finish();
		}

		this.countView.setText("参与人次(" + totalCount + "个" + ")");
		this.rewardNameView.setText("参与" + rewardName);
		this.listView = (PullToRefreshListView) this.findViewById(R.id.participant_list);
		// Starts with both refresh modes; after each response the handler sets the mode according
		// to whether another page follows.
		this.listView.a(com.handmark.pulltorefresh.library.g.BOTH);
		ListView refreshableView;
		(refreshableView = this.listView.i()).setCacheColorHint(0);
		refreshableView.setDivider(null);
		this.adapter = new RecordAdapter(this);
		refreshableView.setAdapter(this.adapter);
		this.listView.a(new CanyurenshuRefreshListener(this));
		this.findViewById(R.id.button_close).setOnClickListener(
				new CanyurenshuCloseListener(this));
		this.showLoading();
		this.loadData();
	}

	protected final int getFirstRow() {
		return firstRow;
	}

	/**
	 * Steps by the page size of 10, matching the 10 rows the handler keeps from each 11-row
	 * request; e.g. the third page requests firstRow 20.
	 */
	protected final void loadMore() {
		firstRow += 10;
		loadData();
	}

	/**
	 * Resetting to 0 makes the handler drop the accumulated records, so the list is rebuilt from
	 * the first page.
	 */
	protected final void refresh() {
		firstRow = 0;
		loadData();
	}
}
