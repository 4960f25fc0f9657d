/*
 * Shows match results day by day as expandable groups in a LotteryResultAdapter. The data is
 * requested from "jc/queryMatchesResults.htm" with an endDate and handled by a new
 * HistoryJincaiCallback each time. The first show asks for today's date. A non-empty String on the
 * EventBus asks for another date, and a non-zero Integer changes the adapter's mode.
 * mJincaizuqiuListData's display days drive both the expanded or collapsed state of each group and
 * a floating group title. The title is built from lastGroupPosition and hidden while isPulling is
 * set.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.R;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.adapter.ExpandListener;
import com.obronia.adapter.LotteryResultAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.BetSlip2;
import com.obronia.cp.data.MatchDay;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.g;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryJincaiFragment extends BaseListFragment implements ExpandListener {
	PullToRefreshExpandableListView pullListView;
	View view;
	ImageView arrow;
	TextView matchCount;
	TextView dayKeyTxt;
	TextView dayOfWeekTxt;
	View grouptitle;
	LotteryResultAdapter adapter;
	View empty;
	/**
	 * Replaced with an empty BetSlip2 in onCreateView before init, so request() can read it. Null
	 * display days mean nothing has loaded yet, and then onShow requests and request() shows the
	 * loading indicator.
	 */
	public BetSlip2 mJincaizuqiuListData;
	private RelativeLayout toJczqLayout;
	boolean isFromJincaiEnsure;
	String time;
	public LinearLayout mToJinCaiLayout;
	int type;
	Handler handler = new Handler();
	/**
	 * While true, updateGroupTitle hides the floating title.
	 */
	boolean isPulling = false;
	/**
	 * [0] is the index of a day in the display days, and [1] is compared with that day's match
	 * count.
	 */
	int[] lastGroupPosition = new int[2];

	public int getType() {
		// Always returns 0, whatever the type field holds.
		return 0;
	}

	private void init() {
		initView();
		// The game is found by a fixed id, and the adapter is built from the config of its current
		// play.
		BetSelection game = LotteryHall.getInstance(getActivity()).findGame(10059);
		// The results' matches are read by the current game's play type (SportMatch.getGameType).
		CaipiaoApplication.getInstance().setCurrentCaipiao(game);
		adapter = new LotteryResultAdapter(this, getActivity(), game.getCurrentWanfa().getConfig());

		ExpandableListView historyJczqListView = pullListView.i();
		historyJczqListView.setFadingEdgeLength(0);
		historyJczqListView.setDivider(null);
		historyJczqListView.setGroupIndicator(null);
		historyJczqListView.setChildDivider(null);
		historyJczqListView.setChildIndicator(null);
		historyJczqListView.setCacheColorHint(0x00000000);
		historyJczqListView.setSelector(R.drawable.select_body_history);

		historyJczqListView.setAdapter(adapter);
		expandOrCollapseGroup();
		pullListView.a(new JincaiRefreshListener(this));
		pullListView.a(g.f);
		//初始化设置group的显示状态
		historyJczqListView.setOnScrollListener(new JincaiScrollListener(this));
		updateGroupTitle();
	}

	final void updateGroupTitle() {
		if (isPulling) {
			grouptitle.setVisibility(View.GONE);
			return;
		}

		if (mJincaizuqiuListData == null || mJincaizuqiuListData.getDisplayDays() == null) {
			grouptitle.setVisibility(View.GONE);
			return;
		}
		// The title shows only when [0] is a valid day index, that day is visible and [1] is
		// before its last match. For example, a day with 5 matches keeps the title for positions 0
		// to 3 and slides it out at 4.
		if ((this.lastGroupPosition[0] >= 0) && (this.lastGroupPosition[0] < this.mJincaizuqiuListData.getDisplayDays().size())) {
			MatchDay matchDay = this.mJincaizuqiuListData.getDisplayDays().get(this.lastGroupPosition[0]);
			if ((matchDay.isVisible()) && (this.lastGroupPosition[1] < matchDay.getMatchCount() - 1)) {
				this.dayKeyTxt.setText(matchDay.getDayKey());
				this.dayOfWeekTxt.setText(" " + matchDay.getDayOfWeekStr());
				this.matchCount.setText(" " + matchDay.getMatchCount() + "场比赛");
				if (matchDay.isVisible()) {
					this.arrow.setImageResource(R.drawable.ico_arrow_up);
				} else {
					this.arrow.setImageResource(R.drawable.ico_arrow_down);
				}
				if (grouptitle.getVisibility() != View.VISIBLE) {
					grouptitle.setVisibility(View.VISIBLE);
				}
				return;
			}
			// Already hidden, so the slide-out is not started again on later calls.
			if (grouptitle.getVisibility() == View.GONE) {
				return;
			}
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
			grouptitle.startAnimation(animation);
		}
		// Reached when the day index is out of range or right after the slide-out has started.
		grouptitle.setVisibility(View.GONE);
	}

	public void collapseGroup(int position) {
		pullListView.i().collapseGroup(position);
	}

	/**
	 * Syncs each group with its day's isVisible flag: visible days are expanded and the others
	 * collapsed. It returns early when no days are loaded, and the catch only logs any failure.
	 */
	public void expandOrCollapseGroup() {
		try {
			ExpandableListView listView = this.pullListView.i();
			if ((this.mJincaizuqiuListData == null) || (this.mJincaizuqiuListData.getDisplayDays() == null)) {
				return;
			}
			for (int i = 0;; ++i) {
				if (i >= this.mJincaizuqiuListData.getDisplayDays().size()) {
					return;
				}
				MatchDay matchDay = this.mJincaizuqiuListData.getDisplayDays().get(i);
				if (matchDay.isVisible()) {
					listView.expandGroup(i);
					continue;
				}
				listView.collapseGroup(i);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void expandedGroup(int position) {
		pullListView.i().expandGroup(position);
	}

	protected void initView() {
		// Needs view, which onCreateView assigns before init runs; every lookup searches that
		// inflated layout.
		pullListView = ((PullToRefreshExpandableListView) view.findViewById(R.id.history_jinzu_expandable_list));
		empty = view.findViewById(R.id.no_message);
		grouptitle = view.findViewById(R.id.group_title_panel);
		dayKeyTxt = (TextView) view.findViewById(R.id.day_key);
		dayOfWeekTxt = (TextView) view.findViewById(R.id.day_of_week);
		matchCount = (TextView) view.findViewById(R.id.match_count);
		arrow = (ImageView) view.findViewById(R.id.arrow);
		toJczqLayout = (RelativeLayout) view.findViewById(R.id.fragment_jczq_tocczq);
		toJczqLayout.setOnClickListener(new JincaiEntryClickListener(this));
		grouptitle.setOnClickListener(new GroupToggleClickListener(this));
		pullListView.a(new JincaiPullStateListener(this));
	}

	public void itemClick(int position) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		view = inflater.inflate(R.layout.fragment_history_jczq, null);
		// Each new view starts with fresh data, so the next onShow finds null display days and
		// requests again.
		mJincaizuqiuListData = new BetSlip2();
		init();
		return view;
	}

	public void onEvent(Integer mode) {
		// Mode 0 is ignored; any other value goes to the adapter and the rows are redrawn.
		if ((adapter != null) && (mode.intValue() != 0)) {
			adapter.setMode(mode.intValue());
			adapter.notifyDataSetChanged();
		}
	}

	public void onEvent(String time) {
		// Null or empty strings are ignored; otherwise the string becomes the next endDate and is
		// requested at once.
		if (!TextUtils.isEmpty(time)) {
			this.time = time;
			showLoading();
			request();
		}
	}

	public void onResume() {
		super.onResume();
		if (pullListview != null) {
			pullListview.o();
		}
	}

	public void onShow() {
		super.onShow();
		if ((this.mJincaizuqiuListData == null) || (this.mJincaizuqiuListData.getDisplayDays() == null)) {
			// The date is formatted in the device's default time zone as yyyy-MM-dd.
			this.time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			request();
		}
	}

	protected void request() {
		// The indicator is shown here only before the first data has loaded; onEvent(String) shows
		// it itself when a reload is asked for.
		if (mJincaizuqiuListData.getDisplayDays() == null) {
			showLoading();
		}
		RequestParams params = CaipiaoApplication.getInstance().getBaseRequestParams();
		params.put("endDate", this.time);
		CaipiaoHttp.postSigned("jc/queryMatchesResults.htm", params, new HistoryJincaiCallback(this));
	}

	public void setTime(String time) {
		this.time = time;
	}
}
