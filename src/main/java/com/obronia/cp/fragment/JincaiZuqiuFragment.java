/*
 * Shows a pull-to-refresh expandable list of football matches grouped by day, lets the user pick
 * matches and sends the picks on to JincaiEnsureActivity. The picks and match data live in
 * mJincaizuqiuListData, which is taken from CaipiaoApplication when present and is stored back
 * there before the next screen starts. The adapter is fed a copy rebuilt by
 * getJincaiMatchByRemoveNotSale for the current play type, so updateAdapterByType, which also
 * reapplies group expansion, must run whenever data, filter or play type change. A floating header
 * drawn by updateGroupTitle mirrors the day at lastGroupPosition and hides while isPulling is
 * true.
 */
package com.obronia.cp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.adapter.FootballExpandableAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.BetSlip2;
import com.obronia.cp.data.MatchDay;
import com.obronia.cp.data.SportMatch;
import com.obronia.cp.jingcaizuqiu.JincaiEnsureActivity;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.json.JsonResponse;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.g;

import java.util.ArrayList;
import java.util.List;

public class JincaiZuqiuFragment extends BaseFragment implements View.OnClickListener {
	View view;
	PullToRefreshExpandableListView pullListView;
	public TextView matchSelectCount;
	private Button mWcXuanhao;
	boolean isPulling;
	FootballExpandableAdapter adapter;
	MatchDay jincaiData = new MatchDay();
	/**
	 * Holds every loaded day and the selection flags; kept in CaipiaoApplication so a re-created
	 * fragment picks up the same selections in onCreateView.
	 */
	public  BetSlip2 mJincaizuqiuListData;
	public RelativeLayout clearLayout;
	View grouptitle;
	TextView dayKeyTxt, dayOfWeekTxt, rowEndTxt;
	ImageView arrow;
	Handler handler = new Handler();
	/**
	 * Read by updateGroupTitle: index 0 is a group position in the adapter's display days and
	 * index 1 a child position inside it; both start at 0.
	 */
	int lastGroupPosition[] = new int[2];
	View empty;
	boolean isFromJincaiEnsure;
	boolean isExitByJixuBtn;
	boolean isFromJixuGoucai;

	JsonResponse response;
	/**
	 * Upper bound checked in onClick; the toast shown there states the same number in its own
	 * text.
	 */
	private static final int MAX_MATCH_COUNT = 15;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_jincaizuqiu, null);

		// getArguments() must return a Bundle here or this line throws; each missing flag reads as
		// false.
		isFromJincaiEnsure = getArguments().getBoolean("jincaiEnsure", false);
		isExitByJixuBtn = getArguments().getBoolean("isExitByJixuBtn", false);
		isFromJixuGoucai = getArguments().getBoolean("isFromJixuGoucai", false);
		// Reuses the slip stored in the application, so selections made before opening
		// JincaiEnsureActivity survive re-creation; otherwise starts from an empty BetSlip2.
		if (CaipiaoApplication.getInstance().getJincaiData() != null) {
			mJincaizuqiuListData = CaipiaoApplication.getInstance().getJincaiData();
		} else {
			mJincaizuqiuListData = new BetSlip2();
		}

		// Must run after inflation, because initView looks up every widget inside view.
		init();
		return view;
	}

	/**
	 * 在列表中查找与给定分组期号相同的分组
	 * 
	 * @param list
	 *            分组列表
	 * @param jd
	 *            要匹配的分组
	 * @return 找到的分组，没有则为 null
	 */
	final MatchDay getPreJincaiData(List list, MatchDay jd) {
		try {
			if (list != null) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					// Returns the first entry with the same issue id in list order. A null jd or
					// an entry that is not a MatchDay throws inside the try, and the method then
					// returns null.
					if (((MatchDay) list.get(i)).getIssueId() == jd.getIssueId()) {
						return (MatchDay) list.get(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private void init() {
		// Widgets are looked up and the adapter is built before the list is configured, because
		// onCountChanged, expandOrCollapseGroup and updateGroupTitle below use both.
		initView();
		initJincaiAdapter();

		ExpandableListView listView = pullListView.i();
		listView.setFadingEdgeLength(0);
		listView.setDivider(null);
		listView.setGroupIndicator(null);
		listView.setChildDivider(null);
		listView.setChildIndicator(null);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(R.drawable.listview_item_selector1);
		listView.setAdapter(adapter);
		onCountChanged();
		// Sets the adapter again and opens each group whose day is visible.
		expandOrCollapseGroup();
		pullListView.a(new JincaiRefreshListener2(this));
		pullListView.a(g.f);
		listView.setOnScrollListener(new JincaiScrollListener2(this));
		// lastGroupPosition is still {0, 0} here, so the header starts on the first displayed day.
		updateGroupTitle();
	}

	
	/**
	 * 设置空状态
	 */
	final void setEmptyState() {
		// With null or empty display days the empty view is handed to the pull list; with any days
		// it is only hidden.
		if (mJincaizuqiuListData.getDisplayDays() == null || mJincaizuqiuListData.getDisplayDays().size() == 0) {
			pullListView.a(empty);
		} else {
			if(empty != null) {
				empty.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新组名。
	 */
	final void updateGroupTitle() {
		// Uses the adapter's filtered copy, not mJincaizuqiuListData, so the group index matches
		// the rows on screen.
		BetSlip2 mDatas = adapter.getData();
		// Hides the header without animation while a pull runs or when the group index is out of
		// range, e.g. index 3 with only 3 days.
		if (isPulling || mDatas == null || mDatas.getDisplayDays() == null || lastGroupPosition[0] < 0
				|| lastGroupPosition[0] >= mDatas.getDisplayDays().size()) {
			grouptitle.setVisibility(View.GONE);
			return;
		}
		MatchDay day = mDatas.getDisplayDays().get(lastGroupPosition[0]);

		// A hidden day, or a child position at the day's last-but-one row or later, slides the
		// header out; for a day with 5 matches, child 4 or above does this. An already gone header
		// is not animated again.
		if (!day.isVisible() || lastGroupPosition[1] >= day.getMatchCount() - 1) {
			if (grouptitle.getVisibility() == View.GONE) {
				return;
			}

			Animation mAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
			grouptitle.startAnimation(mAnim);
			grouptitle.setVisibility(View.GONE);
			return;
		}

		// Trailing spaces keep the texts of adjacent views apart.
		dayKeyTxt.setText(day.getDayKey() + " ");
		dayOfWeekTxt.setText(day.getDayOfWeekStr() + " ");

		// matchCount is the number of matches listed under the day.
		rowEndTxt.setText((day.getMatchCount()) + "场比赛可投注");
		if (day.isVisible()) {
			arrow.setImageResource(R.drawable.arrow_down);
		} else {
			arrow.setImageResource(R.drawable.arrow_up);
		}

		// Only the hide path animates; showing is immediate.
		if (grouptitle.getVisibility() != View.VISIBLE) {
			grouptitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 展开或者收起全部分组
	 */
	public void expandOrCollapseGroup() {

		try {
			ExpandableListView listView = pullListView.i();
			// Setting the adapter again resets the list's expansion state, so the loop reapplies
			// it from each day's isVisible flag. A null day list throws, and the catch leaves the
			// list as setAdapter left it.
			listView.setAdapter(adapter);
			if (adapter != null && adapter.getData() != null) {
				int size = adapter.getData().getDisplayDays().size();
				for (int i = 0; i < size; i++) {
					if( adapter.getData().getDisplayDays().get(i).isVisible()) {
						listView.expandGroup(i);
					} else {
						listView.collapseGroup(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

	/**
	 * 过滤后的比赛
	 * 
	 * @param matches
	 */
	public void filterChanged(List matches) {
		if (mJincaizuqiuListData != null) {
			// applySelections updates the shared slip from the filtered matches; the adapter copy
			// is then rebuilt for the current play type so the result shows.
			mJincaizuqiuListData.applySelections(matches);
		}
		setEmptyState();
		updateAdapterByType(CaipiaoApplication.getInstance().getLotteryState().getCurrentPlay().getPlayType());

	}

	/**
	 * 移除一些无法出售的比赛和序列
	 */
	public BetSlip2 getJincaiMatchByRemoveNotSale(int type) {

		BetSlip2 data = new BetSlip2();
		List<MatchDay> displays = new ArrayList();
		List<MatchDay> mData = mJincaizuqiuListData.getDisplayDays();
		if(mData != null) {
			for (MatchDay jd : mData) {
				List<SportMatch> matchs = jd.getMatches();
				List<SportMatch> matchss = new ArrayList();
				for (SportMatch m : matchs) {
					// Play type 200 keeps a match only when getSheng, getPing and getFu are all
					// nonzero and getSpfStatus is 0; type 201 runs the same test on the Rq fields
					// and getRspfStatus. Any other type keeps no match, so every day is dropped
					// and the copy has an empty day list.
					if (type == 200) {
						if (m.getSheng() != 0 && m.getPing() != 0 && m.getFu() != 0 && m.getSpfStatus() == 0) {
							matchss.add(m);
						}
					} else if (type == 201) {
						if (m.getRqSheng() != 0 && m.getRqPing() != 0 && m.getRqFu() != 0 && m.getRspfStatus() == 0) {
							matchss.add(m);
						}
					}
				}
				// Days with no match left are omitted, so group indexes in the adapter can differ
				// from those in mJincaizuqiuListData.
				if(matchss.size() >    0){
					MatchDay day = new MatchDay();
					day.setMatches(matchss);
					day.setDayKey(jd.getDayKey());
					day.setDayOfWeekStr(jd.getDayOfWeekStr());
					day.setExpanded(jd.isExpanded());
					day.setVisible(jd.isVisible());
					day.setIssueId(jd.getIssueId());
					// matchCount is taken from the source day, not from matchss.size().
					day.setMatchCount(jd.getMatchCount());
					displays.add(day);
				}

			}
			// Day objects and match lists are new, but the SportMatch objects are the same
			// instances as in the source slip; note and selection codes are passed over from it.
			data.setMatchDays(displays);
			data.setNote(mJincaizuqiuListData.getNote());
			data.setSelectionCodes(mJincaizuqiuListData.getSelectionCodes());
			return data;
		}else{
			// null when the source has no display days; callers hand it straight to
			// adapter.setData.
			return null;
		}
		


	}

	/**
	 * 初始化竞彩适配器
	 */
	public void initJincaiAdapter() {

		int type = CaipiaoApplication.getInstance().getLotteryState().getCurrentPlay().getPlayType();
		adapter = new FootballExpandableAdapter(this, getActivity(), type);
		try {
			// Exceptions while building the copy are caught, leaving the adapter without data.
			adapter.setData(getJincaiMatchByRemoveNotSale(CaipiaoApplication.getInstance().getLotteryState().getCurrentPlay().getPlayType()));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	protected void initView() {

		pullListView = (PullToRefreshExpandableListView) view.findViewById(R.id.pull_refresh_list);
		matchSelectCount = (TextView) view.findViewById(R.id.top_zhushu);
		mWcXuanhao = (Button) view.findViewById(R.id.btn_up);
		clearLayout = (RelativeLayout) view.findViewById(R.id.ziloadsh_number_box);
		empty = view.findViewById(R.id.emptyView);
		// The empty view starts hidden; setEmptyState decides later whether it shows.
		if(empty != null) {
			empty.setVisibility(View.GONE);
		}
		// Both buttons are dispatched in onClick by view id.
		clearLayout.setOnClickListener(this);
		mWcXuanhao.setOnClickListener(this);
		grouptitle = view.findViewById(R.id.list_group_title);
		dayKeyTxt = (TextView) view.findViewById(R.id.day_key);
		dayOfWeekTxt = (TextView) view.findViewById(R.id.day_of_week);
		rowEndTxt = (TextView) view.findViewById(R.id.row_end);
		arrow = (ImageView) view.findViewById(R.id.arrow);
		pullListView.a(new JincaiPullListener(this));
		grouptitle.setOnClickListener(new GroupTitleClickListener(this));

	}

	/**
	 * Counts selected matches, giving 0 when the slip or its selection list is null.
	 */
	public int matchSelectCount() {
		return mJincaizuqiuListData != null && mJincaizuqiuListData.getSelectedMatches() != null  ? mJincaizuqiuListData
				.getSelectedMatches().size() : 0;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ziloadsh_number_box:
			// Clears every selection flag, then redraws the rows and the counter.
			mJincaizuqiuListData.clearSelectedFlags();
			adapter.notifyDataSetChanged();
			onCountChanged();
			break;
		case R.id.btn_up:
			// Accepts 2 to MAX_MATCH_COUNT selected matches; 1 or 16 shows a toast and stays on
			// this screen.
			if (matchSelectCount() < 2) {
				LotteryUtils.showShortToast("请至少选择两场比赛");
				return;
			}
			if(matchSelectCount() > MAX_MATCH_COUNT) {
				LotteryUtils.showShortToast("最多只能选择15场比赛");
				return;
			}

			Intent intent = new Intent(getActivity(), JincaiEnsureActivity.class);

			intent.putExtra("isFromJixuGoucai", isFromJixuGoucai);
			// Stored in the application before the activity starts, so onCreateView can reuse the
			// same slip later.
			CaipiaoApplication.getInstance().setJincaiData(mJincaizuqiuListData);
			getActivity().startActivity(intent);

			break;
		default:
			break;
		}
	}

	public void onCountChanged() {

		int count = mJincaizuqiuListData != null && mJincaizuqiuListData.getSelectedMatches() != null ? mJincaizuqiuListData
				.getSelectedMatches().size() : 0;
		matchSelectCount.setText(count + "");
	}

	public void onEvent(String event) {
		// Only this event name is handled; any other string is ignored.
		if (event.equals("updateWhenWanfaChange")) {
			updateAdapterByType(CaipiaoApplication.getInstance().getLotteryState().getCurrentPlay().getPlayType());
		}
	}
	
	/**
	 * A list event is treated as a new filter result.
	 */
	public void onEvent(final List matchs) {
		filterChanged(matchs);
	}
	
	@Override
	public void onShow() {
		super.onShow();
		// The first show without loaded days fetches from the server; later shows only rebuild the
		// adapter for the current play type.
		if(mJincaizuqiuListData.getDisplayDays() == null) {
			request();
		} else {
			updateAdapterByType(CaipiaoApplication.getInstance().getLotteryState().getCurrentPlay().getPlayType());
		}
	}

	// Request data
	protected void request() {
		// The loading indicator appears only when nothing is loaded yet, so a refresh keeps the
		// old list on screen.
		if (mJincaizuqiuListData.getDisplayDays() == null) {
			showLoading();
		}
		CaipiaoHttp.postSigned("jc/queryMatches.htm", CaipiaoApplication.getInstance().getJincaiRequestParams(), new JincaiDataCallback(this));
	}

	public void updateAdapterByType(int type) {
		// Mode and data are both set from the same type so they agree; expandOrCollapseGroup then
		// restores each group's open state.
		adapter.setMode(type);
		adapter.setData(getJincaiMatchByRemoveNotSale(type));
		adapter.notifyDataSetChanged();
		expandOrCollapseGroup();
	}
}
