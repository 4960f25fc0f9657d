/*
 * Feedback screen: the user types a message and submits it, and earlier feedback is listed in a
 * pull-to-refresh list. onCreate turns away users who are not logged in before any view is set up.
 * Submission goes through the static submitWord, which validates the text before posting. The list
 * is paged by pageOffset, which loadNextPage, refreshWords and resetPageOffset move; loadWords
 * posts the query, and LeaveWordListCallback takes the reply.
 */
package com.obronia.cp.activity.applicationcenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;

import com.obronia.adapter.LeaveWordAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LeaveWordActivity extends ObroniaActivityBase {

	PullToRefreshListView listView;
	LeaveWordAdapter wordAdapter;
	List words = new ArrayList();
	EditText contentEdit;
	SharedPreferences prefs;
	private int pageOffset = 0;

	/**
	 * 提交意见反馈
	 */
	static void submitWord(LeaveWordActivity activity) {
		if (CaipiaoApplication.getInstance().getLoginUser() == null) {
			activity.showToast("登录后才能提交");
		} else if (TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
			activity.showToast("请填写内容");
		} else if (activity.contentEdit.getText().toString().length() > 300) {
			activity.showToast("字数不能超过300");
		} else {
			activity.showLoading();
			RequestParams params = CaipiaoApplication.getInstance()
					.getRequestParams();
			params.put("title", "客户端意见");
			params.put("content", activity.contentEdit.getText().toString());
			CaipiaoHttp.postSigned("user/leave_word.htm", params,
					new LeaveWordSubmitCallback(activity));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaveword_view);
		getTitleBar().setTitle("意见反馈");
		// Returning right after finish stops the rest of onCreate, so the setup below runs only
		// for a logged-in user.
		if (CaipiaoApplication.getInstance().getLoginUser() == null) {
			showToast("请登录");
			finish();
			return;
		}
		prefs = LotteryUtils.getObroniaPrefs(LeaveWordActivity.this);
		String defaultMsg = getIntent().getStringExtra("defaultMsg");
		contentEdit = (EditText) findViewById(R.id.leaveword_edit);
		// A non-empty "defaultMsg" extra fills in the box ahead of time.
		if (!TextUtils.isEmpty(defaultMsg)) {
			contentEdit.setText(defaultMsg);
		}
		contentEdit.setOnFocusChangeListener(new LeaveWordFocusListener(this));
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		getTitleBar().addRight("提交", new LeaveWordSubmitClickListener(this));
		wordAdapter = new LeaveWordAdapter(this);
		wordAdapter.setWords(words);
		ListView mListView = listView.i();
		mListView.setDivider(null);
		mListView.setCacheColorHint(0x00000000);
		mListView.setAdapter(wordAdapter);
		listView.a(new LeaveWordRefreshListener(this));
		findViewById(R.id.leaveword_empty_view).setOnClickListener(
				new LeaveWordRetryClickListener(this));
		if (CaipiaoApplication.getInstance().getLoginUser() != null) {
			loadWords();
		}
	}

	/**
	 * 加载意见反馈
	 */
	final void loadWords() {
		// The loading indicator shows only when the list is empty, so paging or refreshing over
		// existing items keeps it hidden.
		if (words == null || words.size() == 0) {
			showLoading();
		}
		RequestParams params = CaipiaoApplication.getInstance()
				.getRequestParams();
		// Eleven rows are requested while each page step is 10. Offset 0 asks for rows 0–10, and
		// the next call, at offset 10, asks for rows 10–20.
		params.put("fetchSize", "11");
		params.put("firstRow", new StringBuilder(String.valueOf(pageOffset)).toString());
		ResponseCallback cb = new LeaveWordListCallback(this);
		CaipiaoHttp.postSigned("user/query_leave_word.htm", params, cb);
	}

	/**
	 * The offset moves before loading, so the request uses the new value.
	 */
	protected final void loadNextPage() {
		pageOffset += 10;
		loadWords();
	}

	protected final void refreshWords() {
		pageOffset = 0;
		loadWords();
	}

	/**
	 * Resets the offset without loading, unlike refreshWords.
	 */
	protected final void resetPageOffset() {
		pageOffset = 0;
	}

	protected final int getPageOffset() {
		return pageOffset;
	}

}
