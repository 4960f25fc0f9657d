/*
 * Shows trend charts for one lottery game and lets the user carry numbers picked on them back to
 * the caller. Draw history is read from a local ORMLite table, the server is asked only for draws
 * newer than the cached top issue, and the merged list is posted on EventBus so each chart tab
 * fragment can redraw. A repeating timer keeps the current issue and its countdown on screen. The
 * timer re-requests draws at fixed countdown seconds and fetches the next issue once the countdown
 * reaches zero. On leaving, selections are gathered from one or more tabs, checked by the chosen
 * play's validator and returned through setResult.
 */
package com.obronia.cp.lotterychart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.obronia.base.CaipiaoApplication;
import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;
import com.obronia.bet.play.BetSelector;
import com.obronia.bet.play.PositionSelectStrategy;
import com.obronia.bet.play.MultiplePickStrategy;
import com.obronia.cp.R;
import com.obronia.cp.activity.MyFragmentActivity;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.buy.Kuai3ZhuomianActivity;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.fragment.ChartFragment;
import com.obronia.cp.lotterychart.fragment.ChartFragmentFactory;
import com.obronia.cp.lotterychart.fragment.Kuai3Fragment;
import com.obronia.cp.lotterychart.widget.ChartSettingDialog;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.RepeatingTask;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.widget.ChoosePopListener;
import com.obronia.widget.MyDialog;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class LotteryChart extends MyFragmentActivity implements ChoosePopListener {
	/**
	 * Time of the last draw response that arrived more than 20 seconds after page load, or 0
	 * otherwise. It is static, so it outlives a single activity instance. updateJq re-requests
	 * draws only when over three minutes have passed since it.
	 */
	private static long lastDrawReceivedTime = 0L;
	/**
	 * Set by each requestJiangqi call; updateJq waits 10 seconds after it before scheduling
	 * refreshRunnable again.
	 */
	private static long lastJiangqiRequestTime = 0L;
	/**
	 * Set in onCreate just before request; a draw response within 20 seconds of it counts as the
	 * initial load.
	 */
	private static long pageLoadTime = 0L;

	/**
	 * Issue counts the chart can show; the "chartqicount" preference is used as an index into this
	 * array, so it must stay within 0 to 2.
	 */
	public static int[] chartQiCountOptions = { 30, 50, 100 };

	@Override
	public void onItemClicked(int paramInt) {
		// The popup reports a play by its index in lotteryList.
		goChooseNumber(paramInt);
	}

	/**
	 * The draw request sends id 100240 as "10024"; any other id goes as its decimal string, e.g.
	 * 10038 becomes "10038".
	 */
	public static String getCpId(int paramInt) {
		return paramInt == 100240 ? "10024" : (paramInt + "");
	}

	String[] tabTitles;
	private MyPagerAdapter pagerAdapter;
	private PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	/**
	 * ChartData rows ordered by issueOrder descending, so index 0 is the newest issue; request
	 * sends that row's issueOrder to the server.
	 */
	List chartData;
	BetSelection lottery;
	PopupWindow chooseLayoutPopup;
	ChartSettingDialog settingDialog;
	TextView issueTextView;
	TextView countdownTextView;
	TextView issueHintView;
	String currentIssueText;
	/**
	 * Plays offered in the choose popup, filled by setListeners; goChooseNumber's position
	 * argument indexes this list.
	 */
	List lotteryList = new ArrayList();
	boolean hasSyncedDraw = false;
	boolean showChooseLayoutTip = false;
	private boolean chartOrderDescending = false;
	MyDialog expireDialog;
	static long lastExpireDialogTime = 0L;

	/**
	 * Calls updateJq on each tick. setListeners starts it with a 1 s period for special-type games
	 * and 30 s otherwise; onResume calls restart and onPause calls stop.
	 */
	RepeatingTask countdownTimer = new RepeatingTask() {
		@Override
		protected void onTime() {
			updateJq();
		}
	};

	/**
	 * For each given tab index, takes the first row of that tab's selection grid and adds it as a
	 * row of its own, so indexes 2, 3, 4 yield three rows. A tab with no selection still adds an
	 * empty row, so the row count always equals the number of indexes. Each index must already be
	 * present in fragmentCache.
	 */
	private List getGroupsListBooleanList(int... paramVarArgs) {
		List<List> listOfListBooleans = new ArrayList();
		for (int i = 0; i < paramVarArgs.length; i++) {
			List<List<Boolean>> tempListBooleans = ((ChartFragment) this.fragmentCache.get(paramVarArgs[i]))
					.getListOfListBoolean();
			List<Boolean> selectedList = new ArrayList();
			if (tempListBooleans != null) {
				if (tempListBooleans.size() > 0) {
					selectedList.addAll((Collection) tempListBooleans.get(0));
				}
			}
			listOfListBooleans.add(selectedList);
		}
		return listOfListBooleans;
	}

	/**
	 * Concatenates the first row of every listed tab into a single row, so the result always holds
	 * exactly one row. If tabs 1 and 2 each hold 10 flags, that row has 20 entries.
	 */
	private List getOneGroupListBooleanList(int... paramVarArgs) {
		List listOfListBooleans = new ArrayList();
		List selectedList = new ArrayList();
		for (int j = 0; j < paramVarArgs.length; j++) {
			List<List<Boolean>> tempListBooleans = ((ChartFragment) this.fragmentCache.get(paramVarArgs[j]))
					.getListOfListBoolean();
			if (tempListBooleans != null) {
				if (tempListBooleans.size() > 0) {
					selectedList.addAll((Collection) tempListBooleans.get(0));
				}
			}
		}
		listOfListBooleans.add(selectedList);
		return listOfListBooleans;
	}

	/**
	 * Returns without doing anything when the fragment cache is missing or the position lies
	 * outside lotteryList.
	 */
	final void goChooseNumber(int chooseLayoutSelectPosition) {
		if (fragmentCache == null) {
			return;
		}
		if (chooseLayoutSelectPosition >= lotteryList.size()) {
			return;
		}
		ChartFragment currentFragment = (ChartFragment) this.fragmentCache.get(viewPager.getCurrentItem());
		// The play is found again through LotteryHall by game id, picking the child whose option
		// id equals the chosen entry's base count.
		BetSelector betSelector = LotteryHall.getInstance(this).findGame(lottery.getExtra())
				.findChildByOptionId(((BetSelector) lotteryList.get(chooseLayoutSelectPosition)).getBaseCount());
		List<List<Boolean>> trueSelectedList;
		// Games 10066, 10032, 10026, 10033, 10030, and the multiple-pick plays of 10024 and
		// 100240, read their selection from fixed tabs. Every other case uses the current tab's
		// grid as it is.
		if (lottery.getExtra() == 10066) {
			trueSelectedList = getOneGroupListBooleanList(1, 2);
		} else if ((lottery.getExtra() == 10032) || (lottery.getExtra() == 10026) || (lottery.getExtra() == 10033)) {
			if (lottery.getExtra() == 10033) {
				trueSelectedList = getOneGroupListBooleanList(1, 2, 3);
			} else {
				// For 10032 and 10026, tabs 1 to 3 are merged into one row and tab 4's first row
				// is appended as a second, giving two rows in all.
				trueSelectedList = getOneGroupListBooleanList(1, 2, 3);
				List selectedList = new ArrayList();
				List<List<Boolean>> tempListBooleans = ((ChartFragment) this.fragmentCache.get(4))
						.getListOfListBoolean();
				if (tempListBooleans != null) {
					if (tempListBooleans.size() > 0) {
						selectedList.addAll((Collection) tempListBooleans.get(0));
					}
				}
				trueSelectedList.add(selectedList);
			}
		} else if ((lottery.getExtra() == 10038) || (lottery.getExtra() == 10061)) {
			// Rows added or removed below act on the very list that getListOfListBoolean returned.
			trueSelectedList = currentFragment.getListOfListBoolean();
			// 位置不足时在前面补上空行，多出时从前面去掉
			if ((betSelector.getBaseCount() == 11) || (betSelector.getBaseCount() == 12)) {
				// Base counts 11 and 12 are padded at the front to five rows of ten false flags.
				// With two rows, three blank rows are inserted, so the existing rows become
				// positions 4 and 5. With more than five rows, diff is negative and nothing
				// changes.
				int diff = 5 - trueSelectedList.size();
				for (int i = 0; i < diff; i++) {
					List booleanList = new ArrayList();
					for (int j = 0; j < 10; j++) {
						booleanList.add(Boolean.valueOf(false));
					}
					trueSelectedList.add(0, booleanList);
				}
			} else if ((betSelector instanceof PositionSelectStrategy)) {
				PositionSelectStrategy commonBet = (PositionSelectStrategy) betSelector;
				int size = trueSelectedList.size();
				// Other position plays get exactly getPositionCount rows. For example, 3 positions
				// with 5 rows removes the first two rows, and 4 positions with 2 rows inserts two
				// blank rows at the front.
				if (commonBet.getPositionCount() > size) {
					int i = 0;
					int diffCount = commonBet.getPositionCount() - size;
					while (i < diffCount) {
						List booleanList = new ArrayList();
						for (int k = 0; k < 10; k++) {
							booleanList.add(Boolean.valueOf(false));
						}
						trueSelectedList.add(0, booleanList);
						i++;
					}
				} else if (commonBet.getPositionCount() < size) {
					int diffCount = size - commonBet.getPositionCount();
					for (int i = 0; i < diffCount; i++) {
						trueSelectedList.remove(0);
					}
				}
			}
		} else if (lottery.getExtra() == 10030) {
			trueSelectedList = getGroupsListBooleanList(new int[] { 1, 2, 3, 4, 5, 6, 7 });
		} else if ((lottery.getExtra() == 10024) && ((betSelector instanceof MultiplePickStrategy))) {
			trueSelectedList = getGroupsListBooleanList(new int[] { 2, 3, 4 });
		} else if ((lottery.getExtra() == 100240) && ((betSelector instanceof MultiplePickStrategy))) {
			trueSelectedList = getGroupsListBooleanList(new int[] { 1, 2, 3, 4, 5 });
		} else {
			trueSelectedList = currentFragment.getListOfListBoolean();
		}
		// Any non-empty message from validate is shown with the play label in front and stops the
		// return, leaving the chart open.
		String betselector_validate = betSelector.validate(trueSelectedList);
		if (!TextUtils.isEmpty(betselector_validate)) {
			LotteryUtils.showLongToast(betSelector.getLabel() + ":" + betselector_validate);
			return;
		}
		BetTicket ticket = new BetTicket();
		ticket.setSelections(trueSelectedList);
		ticket.setIds(lottery.getExtra(), betSelector.getBaseCount());
		// The intent only carries the ticket back: it goes to setResult with code 111 and the
		// activity then finishes, so ChooseNumberActivity is not started from here.
		Intent intent = new Intent(this, ChooseNumberActivity.class);
		intent.putExtra("from_activity", LotteryChart.class.getSimpleName());
		intent.putExtra("touzhudata", ticket);
		intent.putExtra("intent_clear_haomalan", false);
		setResult(111, intent);
		finish();
	}

	/**
	 * Filled on the EventBus background thread and read on the main thread by runnables posted to
	 * handler10, which copy it into chartData.
	 */
	List pendingChartData;

	/**
	 * Posts a one-entry map from chart position to the list; nothing is posted for a null list.
	 * Callers pass -1000 after new data arrives.
	 */
	final void postList(List arrayList, int chartPosition) {
		if (arrayList != null) {
			HashMap hashMap = new HashMap();
			hashMap.put(chartPosition, arrayList);
			EventBus.getDefault().post(hashMap);
		}
	}

	/**
	 * Reads the cached rows for the current game, newest first by issueOrder. Returns null when
	 * the query throws SQLException, and request treats that like an empty cache.
	 */
	private List queryList(RuntimeExceptionDao chartDataDao) {
		List queryResult = null;
		try {
			QueryBuilder queryBuilder = chartDataDao.queryBuilder();
			queryBuilder.where().eq("lotteryId", LotteryUtils.lotteryIdString(this.lottery.getExtra()));
			queryBuilder.orderBy("issueOrder", false);
			queryResult = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryResult;
	}

	final void request() {
		chartData = queryList(CaipiaoApplication.getInstance().getDatabaseHelper().getChartDataDao());
		// More than 50 cached rows count as enough to draw at once. The layout listener from
		// setListeners then pushes them to the pages without waiting for the network.
		hasCachedData = ((chartData != null) && (chartData.size() > 50));
		if (!hasCachedData) {
			showLoading("首次加载" + this.lottery.createTicket() + "图表,初始化中...");
		}
		// Copies preferences into the static ChartAdapter settings; a "chartorder" of 0 means
		// ascending.
		ChartAdapter.maxCount = chartQiCountOptions[LotteryUtils.getIntPref(this, "chartqicount")];
		ChartAdapter.ascending = (LotteryUtils.getIntPref(this, "chartorder") == 0);
		RequestParams params = new RequestParams();
		params.put("lotteryId", getCpId(this.lottery.getExtra()));
		boolean isNotEmpty = ((chartData != null) && (chartData.size() > 0));
		// Only draws after the newest cached issue are requested, or everything from "0" when the
		// cache is empty or null.
		params.put("issueOrder", isNotEmpty ? ((ChartData) chartData.get(0)).getIssueOrder() + "" : "0");
		CaipiaoHttp.postSigned("lottery/getSimpleDrawNumber.htm", params, drawCallback);
	}

	/**
	 * Fetches the current issue and stores it as the game's strategy. A false response flag leaves
	 * the old issue in place. updateJq reads the issue through the application's current lottery.
	 */
	void requestJiangqi() {
		lastJiangqiRequestTime = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		params.put("lotteryId", LotteryUtils.lotteryIdString(this.lottery.getExtra()));
		ResponseCallback queryCurIssueCallback = new ResponseCallback() {

			@Override
			public void onSuccess(JsonResponse jsonResponse) {
				if (LotteryUtils.checkResponseFlag(jsonResponse)) {
					IssueInfo issueInfo = IssueInfo.fromJson(jsonResponse, lottery.getExtra());
					issueInfo.setFetchTime(System.currentTimeMillis());
					lottery.setStrategy(issueInfo);
				}
			}
		};
		CaipiaoHttp.postSigned("lottery/query_cur_issue.htm", params, queryCurIssueCallback);
	}

	/**
	 * Created on the main thread during construction, so runnables posted to it from the
	 * background event handler run on the UI thread.
	 */
	Handler handler10 = new Handler();
	boolean hasCachedData = false;
	/**
	 * Marks the draw as synced and reposts the raw response. onEventBackgroundThread receives it
	 * off the main thread and does the parsing and database work there.
	 */
	ResponseCallback drawCallback = new ResponseCallback() {
		@Override
		public void onSuccess(JsonResponse jsonResponse) {
			hasSyncedDraw = true;
			EventBus.getDefault().post("shouldRecevied");
			EventBus.getDefault().post(jsonResponse);
		}
	};

	/**
	 * Writes every row with createOrUpdate on a connection with auto-commit off and commits once
	 * at the end. If anything throws, every row is written again one by one, so the batch still
	 * ends up stored when the transaction path fails.
	 */
	private void save2DB(List arrayList, RuntimeExceptionDao chartDataDao) {
		try {
			AndroidDatabaseConnection localAndroidDatabaseConnection = new AndroidDatabaseConnection(
					CaipiaoApplication.getInstance().getDatabaseHelper().getWritableDatabase(), true);
			localAndroidDatabaseConnection.setAutoCommit(false);
			for (int i = 0; i < arrayList.size(); i++) {
				chartDataDao.createOrUpdate((ChartData) arrayList.get(i));
			}
			localAndroidDatabaseConnection.commit(null);
		} catch (Exception e) {
			e.printStackTrace();
			for (int i = 0; i < arrayList.size(); i++) {
				chartDataDao.createOrUpdate((ChartData) arrayList.get(i));
			}
		}
	}

	private void scrollToBottom() {
	}

	/**
	 * Used by the layout listener to fill single pages from cached data, keyed by page index.
	 */
	final void setDefault(List arrayList, int chartPosition) {
		if (arrayList != null) {
			HashMap hashMap = new HashMap();
			hashMap.put(chartPosition, arrayList);
			EventBus.getDefault().post(hashMap);
		}
	}

	/**
	 * Runs on an EventBus background thread for each posted JsonResponse. It turns drawNumbers
	 * into ChartData, fills placeholders, stores and trims the table, then hands the list to the
	 * main thread. An empty drawNumbers array returns at once without touching the screen.
	 */
	public void onEventBackgroundThread(JsonResponse drawDataResponse) {
		int defaultCount = drawDataResponse.getInt("defaultCount");
		int lotteryId = drawDataResponse.getInt("lotteryId");
		JsonArrayWrapper drawnumbers = drawDataResponse.getArray("drawNumbers");
		if (drawnumbers.length() == 0) {
			return;
		}
		RuntimeExceptionDao chartDataDao = CaipiaoApplication.getInstance().getDatabaseHelper().getChartDataDao();
		List chartdataList = new ArrayList();
		boolean haveEmptyData = false;
		StringBuffer stringBuffer = new StringBuffer();
		// 用第一期号码的个数生成占位号码 "-1,-1,..."
		if (drawnumbers.length() > 0) {
			ChartData firstData = ChartData.create(drawnumbers.getObject(0), lotteryId);
			String[] strings = LotteryUtils.splitBetsString(firstData.getDrawNumber());
			for (int i = 0; i < strings.length; i++) {
				if (i > 0) {
					stringBuffer.append(",");
				}
				stringBuffer.append("-1");
			}
		}
		for (int i = 0; i < drawnumbers.length(); i++) {
			ChartData chartData2 = ChartData.create(drawnumbers.getObject(i), lotteryId);
			chartdataList.add(chartData2);
			// Any placeholder row sets haveEmptyData. Such a batch is shown but never saved, so
			// the next request asks again from the same cached issueOrder.
			if (TextUtils.isEmpty(chartData2.getDrawNumber())) {
				chartData2.setDrawNumber(stringBuffer.toString());
				haveEmptyData = true;
			}
		}
		if (haveEmptyData) {
			handler10.post(new Runnable() {
				@Override
				public void run() {
					LotteryChart.this.hideLoading();
					if (LotteryChart.this.showIncompleteTip) {
						LotteryChart.this.showToast("更新数据不完整");
						LotteryChart.this.showIncompleteTip = false;
					}
				}
			});
		}
		// The preference is set before the settings dialog opens 300 ms later, so the dialog opens
		// on its own only on the first data arrival.
		if (!LotteryUtils.getBooleanPrefWithDefault(this, "charshowtip", false)) {
			LotteryUtils.putBooleanPref(this, "charshowtip", true);
			this.handler10.postDelayed(new Runnable() {
				@Override
				public void run() {
					LotteryChart.this.showOrHideSettingDialog();
				}
			}, 300L);
		}
		if (drawnumbers.length() > 0) {
			LotteryChart.lastDrawReceivedTime = System.currentTimeMillis();
			// A response within 20 seconds of page load resets the time to 0, so updateJq's
			// three-minute check passes at once. A later response keeps the time and shows the
			// updated notice. For example, arriving 5 s after load gives 0, while arriving 60 s
			// after load keeps the current time.
			if (LotteryChart.lastDrawReceivedTime - LotteryChart.pageLoadTime < 20000L) {
				LotteryChart.lastDrawReceivedTime = 0L;
			} else {
				handler10.post(new Runnable() {
					@Override
					public void run() {
						LotteryChart.this.showLoading("已更新为最新数据");
					}
				});
			}
		}
		// More than 100 new rows are shown directly from the response; the table is not read back
		// and the trim below is skipped.
		if (chartdataList.size() > 100) {
			pendingChartData = chartdataList;
			handler10.post(new Runnable() {
				@Override
				public void run() {
					handler10.postDelayed(new Runnable() {
						@Override
						public void run() {
							LotteryChart.this.hideLoading();
						}
					}, 300L);

					LotteryChart.this.chartData = LotteryChart.this.pendingChartData;
					LotteryChart.this.postList(LotteryChart.this.chartData, -1000);
					LotteryChart.this.scrollToBottom();
				}
			});
			if (!haveEmptyData) {
				save2DB(chartdataList, chartDataDao);
			}
			return;
		}
		// Otherwise the new rows are merged with the cache by saving them and then re-reading the
		// whole table, newest first.
		if (!haveEmptyData) {
			save2DB(chartdataList, chartDataDao);
		}
		try {
			QueryBuilder builder = chartDataDao.queryBuilder();
			builder.where().eq("lotteryId", LotteryUtils.lotteryIdString(lottery.getExtra()));
			builder.orderBy("issueOrder", false);
			pendingChartData = builder.query();
			try {
				// Keeps only the newest defaultCount rows once the table exceeds 50 plus
				// defaultCount. With defaultCount 100 and 160 rows, 60 rows are deleted; with 140
				// rows nothing is deleted. pendingChartData still holds every row read, and delete
				// errors are ignored.
				if (50 + defaultCount < pendingChartData.size()) {
					chartDataDao.delete(pendingChartData.subList(defaultCount, pendingChartData.size()));
				}
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			pendingChartData = null;
		}
		// Falls back to the rows from the response when the query failed or found nothing.
		if ((pendingChartData == null) || (pendingChartData.size() == 0)) {
			pendingChartData = chartdataList;
		}
		// On the main thread the list is published to every page under -1000, and the spinner is
		// hidden 300 ms later.
		handler10.post(new Runnable() {
			@Override
			public void run() {
				LotteryChart.this.handler10.postDelayed(new Runnable() {
					@Override
					public void run() {
						LotteryChart.this.hideLoading();
					}
				}, 300L);

				LotteryChart.this.chartData = LotteryChart.this.pendingChartData;
				LotteryChart.this.postList(LotteryChart.this.chartData, -1000);
				LotteryChart.this.scrollToBottom();
			}
		});
	}

	Integer currentPageIndex = 0;

	/**
	 * Posts the selected page index as an Integer event. onPageSelected removes any pending post
	 * before adding a new one, so a fast run of swipes posts only the final page after 100 ms.
	 */
	Runnable pageSelectRunnable = new Runnable() {
		@Override
		public void run() {
			EventBus.getDefault().post(currentPageIndex);
		}
	};

	/**
	 * Builds the play list, starts the countdown, and wires the pager, the two buttons and a
	 * one-shot layout listener; onCreate calls it before request.
	 */
	private void setListeners() {
		int j = this.lottery.getModel().size();
		for (int k = 0; k < j; k++) {
			this.lotteryList.add(this.lottery.getModel().get(k));
		}
		// Only the copy in lotteryList loses option 30 (for non-special games) and option 210 (for
		// ids matching 10067); the game's own model is left as it is.
		if (!this.lottery.isSpecialType()) {
			BetSelector localBetSelector3 = this.lottery.findChildByOptionId(30);
			if (localBetSelector3 != null) {
				this.lotteryList.remove(localBetSelector3);
			}
		}
		if (LotteryUtils.isTypeMatch10067(this.lottery.getExtra())) {
			BetSelector localBetSelector2 = this.lottery.findChildByOptionId(210);
			if (localBetSelector2 != null) {
				this.lotteryList.remove(localBetSelector2);
			}
		}
		IssueInfo localIssueInfo = this.lottery.getStrategy();
		// Fetches the issue when none is known or its countdown has run out.
		if ((localIssueInfo == null) || (localIssueInfo.getCountdownMillis() <= 0L)) {
			requestJiangqi();
		}
		if (this.lottery.isSpecialType()) {
			this.countdownTimer.start(1000L);
		} else {
			// Non-special games update the labels at once, since their first timer tick comes 30 s
			// later.
			updateJq();
			this.countdownTimer.start(30000L);
		}

		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private long lastScrollTime;

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 1 is ViewPager's dragging state. Dragging sets pageScrolling and clears
				// pageSettled; idle or settling reverses both.
				if (state == 1) {
					pageScrolling = true;
					pageSettled = false;
				} else {
					pageScrolling = false;
					pageSettled = true;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// 拖动时通知相邻页面
				if (pageScrolling) {
					long currentTimeMillis = System.currentTimeMillis();
					if ((!pageSettled) && (currentTimeMillis - lastScrollTime > 500L)) {
						int i = viewPager.getCurrentItem();
						if (i > 0) {
							EventBus.getDefault().post(i - 1);
						}
						if (i < viewPager.getChildCount() - 1) {
							EventBus.getDefault().post(i + 1);
						}
						lastScrollTime = currentTimeMillis;
						pageSettled = true;
					}
				}
			}

			@Override
			public void onPageSelected(int position) {
				currentPageIndex = position;
				handler10.removeCallbacks(pageSelectRunnable);
				handler10.postDelayed(pageSelectRunnable, 100L);
			}
		});

		findViewById(R.id.chart_back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showOrHideSettingDialog();
			}
		});
		// Counts the picked flags on the current tab. None finishes without a result, and a tab
		// tied to a play goes straight to that play. Otherwise, with several plays and the
		// preference on, a popup is offered; anything else falls back to play 0.
		findViewById(R.id.setting_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					List<List<Boolean>> listOfListBooleans;
					int total = 0;
					if (fragmentCache != null) {
						ChartFragment chartFragment = (ChartFragment) LotteryChart.this.fragmentCache
								.get(viewPager.getCurrentItem());
						listOfListBooleans = chartFragment.getListOfListBoolean();
						if ((listOfListBooleans != null) && (listOfListBooleans.size() > 0)) {
							int i = 0;
							for (int j = listOfListBooleans.size(); i < j; i++) {
								total += LotteryUtils.countTrue((List) listOfListBooleans.get(i));
							}
						}
						if (total == 0) {
							LotteryChart.this.finish();
							return;
						}

						int wanfaPos = chartFragment.getWanfaPosition();
						if (wanfaPos >= 0) {
							goChooseNumber(wanfaPos);
							return;
						}
						if (LotteryUtils.isTypeMatch10067(LotteryChart.this.lottery.getExtra())) {
							chartFragment.getTabString().equals(Kuai3Fragment.SPECIAL_TAB);
						}
					}

					if (LotteryChart.this.lotteryList.size() > 1) {
						if (LotteryUtils.getBooleanPrefWithDefault(getApplicationContext(), "p_chart_showchooselayout",
								true)) {
							String[] lotteryNames = new String[LotteryChart.this.lotteryList.size()];
							for (int i = 0; i < lotteryNames.length; i++) {
								lotteryNames[i] = ((BetSelector) LotteryChart.this.lotteryList.get(i)).getLabel();
							}
							// The popup uses 3 as its column argument when there are more than 7
							// plays and 1 otherwise. 48 is Gravity.TOP, so it is anchored at the
							// top of the window.
							if (LotteryChart.this.lotteryList.size() > 7) {
								if (LotteryUtils.isSpecialLotteryFlag(LotteryChart.this.lottery.getExtra())) {
									LotteryChart.this.chooseLayoutPopup = new LotteryUtils()
											.showChoosePopupSimple(LotteryChart.this, lotteryNames,
													LotteryChart.this, 3, LotteryChart.this.lotteryList);
									LotteryChart.this.chooseLayoutPopup.showAtLocation(
											LotteryChart.this.getWindow().getDecorView(), 48, 0, 0);
									return;
								}
								LotteryChart.this.chooseLayoutPopup = new LotteryUtils()
										.showChoosePopupSimple(LotteryChart.this, lotteryNames, LotteryChart.this, 3,
												LotteryChart.this.lotteryList);
								LotteryChart.this.chooseLayoutPopup.showAtLocation(
										LotteryChart.this.getWindow().getDecorView(), 48, 0, 0);
								return;
							}
							LotteryChart.this.chooseLayoutPopup = new LotteryUtils()
									.showChoosePopupSimple(LotteryChart.this, lotteryNames, LotteryChart.this, 1,
											LotteryChart.this.lotteryList);
							LotteryChart.this.chooseLayoutPopup.showAtLocation(
									LotteryChart.this.getWindow().getDecorView(), 48, 0, 0);
							return;
						}
					}
					LotteryChart.this.goChooseNumber(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Removes itself on its first call, using the older method name below API 16. With enough
		// cached rows, it fills the current page at once and the other attached pages 100 ms
		// later, hiding the spinner at that point.
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressLint({ "NewApi" })
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < 16) {
					viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				if (hasCachedData) {
					setDefault(chartData, viewPager.getCurrentItem());

					handler10.postDelayed(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							int i = 0;
							for (; i < viewPager.getChildCount(); i++) {
								if (i != viewPager.getCurrentItem()) {
									setDefault(chartData, i);
								}
							}
						}
					}, 100L);
				}
				EventBus.getDefault().post("TogChooseLayout");
				// Turns the choose-layout preference back on after onCreate cleared it for the
				// Kuai3 entry path, so it is off only until the first layout.
				if (showChooseLayoutTip) {
					LotteryUtils.putBooleanPref(LotteryChart.this, "p_chart_showchooselayout", true);
				}
			}
		});
	}

	/**
	 * Scheduled by updateJq when the countdown is zero. It shows the expiry dialog at most once
	 * per five minutes, using a static time shared across instances, and then always fetches the
	 * new issue. Confirming the dialog reloads the draws; a failure while showing the dialog is
	 * logged and the fetch still runs.
	 */
	final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (System.currentTimeMillis() - lastExpireDialogTime > 300000L) {
					// 期满提示
					IssueInfo issueInfo = lottery.getStrategy();
					if (expireDialog == null) {
						expireDialog = new MyDialog(LotteryChart.this);
					}
					if (!expireDialog.isShowing()) {
						String message = "您好，" + issueInfo.getIssue() + "期已截止，将更新为下一期奖期，投注时请确认您选的期号!";
						expireDialog.showDialog(LotteryChart.this, "温馨提示", message, "我知道了", null,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										request();
									}
								}, null);
					}
					lastExpireDialogTime = System.currentTimeMillis();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestJiangqi();
		}
	};

	/**
	 * Drag state shared with the page change listener; pageSettled limits the neighbour posts to
	 * one per drag.
	 */
	boolean pageScrolling = false;
	boolean pageSettled;
	/**
	 * Lets the incomplete-data toast appear at most once per activity instance.
	 */
	boolean showIncompleteTip = true;

	/**
	 * Opens a fresh dialog when none is showing and dismisses the one showing otherwise. A click
	 * on an option reposts chartData to every page when its tag is a positive Integer.
	 */
	final void showOrHideSettingDialog() {
		try {
			if ((this.settingDialog == null) || (!this.settingDialog.isShowing())) {
				this.settingDialog = new ChartSettingDialog(this);
				this.settingDialog.setCanceledOnTouchOutside(true);
				this.settingDialog.showSettingDialog(this, new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						EventBus.getDefault().post("shouldRecevied");
						Object localObject = paramView.getTag();
						if ((localObject != null) && ((localObject instanceof Integer))) {
							int i = ((Integer) localObject).intValue();
							if (i > 0) {
								LotteryChart.this.postList(LotteryChart.this.chartData, -1000);
							}
						}
					}
				});
				return;
			}
			this.settingDialog.dismiss();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on every timer tick and reads the issue through the application's current lottery; a
	 * null issue does nothing.
	 */
	final void updateJq() {
		try {
			IssueInfo issueInfo = CaipiaoApplication.getInstance().getCurrentLottery().getStrategy();
			if (issueInfo == null) {
				return;
			}
			if (issueInfo.getCountdownMillis() != 0L) {
				currentIssueText = LotteryUtils.stripPrefix2013(issueInfo.getIssue());
				issueTextView.setText(currentIssueText);
				countdownTextView.setText(LotteryUtils.formatDuration(issueInfo.getCountdownMillis()));
				// 距上次收到开奖数据超过三分钟时，在固定的倒计时秒数重新请求
				if (System.currentTimeMillis() - lastDrawReceivedTime > 180000L) {
					long l = issueInfo.getCountdownMillis() / 1000L;// 秒数
					if ((l == 510L) || (l == 480L) || (l == 450L) || (l == 420L) || (l == 360L) || (l == 300L)) {
						request();
					}
					if ((lottery.getExtra() == 10038) && ((l == 150L) || (l == 180L))) {
						request();
					}
				}
			} else {
				this.issueTextView.setText("");
				this.countdownTextView.setText("获取奖期中");
				// When the issue number is known and no issue request was made in the last 10
				// seconds, refreshRunnable runs 800 ms later. Removing it first keeps at most one
				// run queued.
				if ((!TextUtils.isEmpty(issueInfo.getIssue()))
						&& (System.currentTimeMillis() - lastJiangqiRequestTime > 10000L)) {
					this.handler10.removeCallbacks(this.refreshRunnable);
					this.handler10.postDelayed(this.refreshRunnable, 800L);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPopDismiss() {
	}

	/**
	 * Unregisters from EventBus and applies the chart exit animation; onDestroy unregisters as
	 * well.
	 */
	@Override
	public void finish() {

		super.finish();
		EventBus.getDefault().unregister(this);
		pullDownActivityAnim();
	}

	/**
	 * Maps page position to fragment. getItem fills it, and instantiateItem overwrites each entry
	 * with the fragment the FragmentManager actually attached, which can be a restored one rather
	 * than the one getItem created.
	 */
	SparseArray fragmentCache = new SparseArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart);
		try {
			String from = getIntent().getStringExtra("from");
			// On the Kuai3 entry path with the preference on, the preference is cleared and
			// showChooseLayoutTip is set; the layout listener turns it back on.
			if ((from != null) && (from.equals(Kuai3ZhuomianActivity.class.getSimpleName()))
					&& (LotteryUtils.getBooleanPrefWithDefault(this, "p_chart_showchooselayout", true))) {
				LotteryUtils.putBooleanPref(this, "p_chart_showchooselayout", false);
				showChooseLayoutTip = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		hasSyncedDraw = false;
		issueHintView = (TextView) findViewById(R.id.textView2);
		lottery = LotteryHall.getInstance(this).findGame(getIntent().getIntExtra("lotteryId", 0));
		// Finishes at once when no game is found for the given id.
		if (lottery == null) {
			finish();
			return;
		}
		issueTextView = ((TextView) findViewById(R.id.issueTextView));
		countdownTextView = ((TextView) findViewById(R.id.jiangqiTextView));
		EventBus.getDefault().register(this);
		// This fragment instance is used only to obtain the tab titles; the pager builds its own.
		ChartFragment localChartFragment = ChartFragmentFactory.getChartFragment(lottery.getExtra());
		this.tabTitles = localChartFragment.getTabTitles();
		this.tabStrip = ((PagerSlidingTabStrip) findViewById(R.id.tabStrip));
		this.viewPager = ((ViewPager) findViewById(R.id.chart_pager));
		this.pagerAdapter = new MyPagerAdapter(this, getSupportFragmentManager());
		this.tabStrip.a(getResources().getColor(R.color.chart_tab_indicator));
		this.tabStrip.b();
		this.tabStrip.c(LotteryUtils.dpToPx(this, 12.0F));
		this.tabStrip.b(LotteryUtils.dpToPx(this, 4.0F));
		String[] tabTitles = this.tabTitles;
		int j = 0;
		// Sums the lengths of the tab titles. Titles of 2, 3 and 4 characters give 9, which is
		// under 17, so true is passed.
		int k = tabTitles.length;
		for (int m = 0; m < k; m++) {
			String str2 = tabTitles[m];
			int i9 = j + str2.length();
			j = i9;
		}
		this.tabStrip.a(j < 17);
		this.viewPager.setAdapter(this.pagerAdapter);
		// Keeps up to ten pages on each side alive, so the fragments in fragmentCache stay
		// attached and can receive data.
		this.viewPager.setOffscreenPageLimit(10);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, giving a 2 dp page margin in pixels.
		int n = (int) TypedValue.applyDimension(1, 2.0F, getResources().getDisplayMetrics());
		this.viewPager.setPageMargin(n);
		this.tabStrip.setViewPager(this.viewPager);
		int lotteryId = this.lottery.getExtra();
		// These games open on tab 1 after a 200 ms delay.
		if ((LotteryUtils.isSpecialLotteryC(lotteryId)) || (lotteryId == 10024)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					viewPager.setCurrentItem(1);
				}
			}, 200L);
		}
		setListeners();
		// Set before request, so a fast first response counts as the initial load.
		pageLoadTime = System.currentTimeMillis();
		request();
		chartOrderDescending = (LotteryUtils.getIntPref(this, "chartorder") == 1);
	}

	/**
	 * Calls overridePendingTransition through reflection with the chart enter and exit animations;
	 * any failure is only logged.
	 */
	public void pullDownActivityAnim() {
		try {
			Method m = getClass().getMethod("overridePendingTransition", new Class[] { int.class, int.class });
			if (m != null)
				m.invoke(this, new Object[] { Integer.valueOf(R.anim.chart_enter), Integer.valueOf(R.anim.chart_exit) });
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Same reflective call, using the back enter and exit animations.
	 */
	public void pullUpActivityAnim() {
		try {
			Method m = getClass().getMethod("overridePendingTransition", new Class[] { int.class, int.class });
			if (m != null)
				m.invoke(this, new Object[] { Integer.valueOf(R.anim.chart_back_enter), Integer.valueOf(R.anim.chart_back_exit) });
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.countdownTimer.restart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.countdownTimer.stop();
		// Dismisses the play popup if it is still showing when the activity pauses.
		try {
			if ((this.chooseLayoutPopup != null) && (this.chooseLayoutPopup.isShowing()))
				this.chooseLayoutPopup.dismiss();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Back finishes the activity and consumes the key. Menu toggles the settings dialog and
		// then still passes the key to super.
		switch (paramInt) {
		default:
			break;
		case KeyEvent.KEYCODE_BACK:
			try {
				finish();
				return true;
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			try {
				showOrHideSettingDialog();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * Supplies one page per tab title. getItem returns the cached fragment for a position or
	 * creates one from the factory, giving it the tab title, the position and a "tabkey" argument.
	 */
	public static class MyPagerAdapter extends FragmentPagerAdapter {
		final LotteryChart chart;

		public MyPagerAdapter(LotteryChart paramMultiBetShowChart, FragmentManager paramFragmentManager) {
			super(paramFragmentManager);
			this.chart = paramMultiBetShowChart;
		}

		@Override
		public int getCount() {
			return this.chart.tabTitles.length;
		}

		@Override
		public Fragment getItem(int paramInt) {
			ChartFragment localChartFragment1 = (ChartFragment) this.chart.fragmentCache.get(paramInt);
			String str = this.chart.tabTitles[paramInt];
			if (localChartFragment1 == null) {
				ChartFragment localChartFragment2 = ChartFragmentFactory.getChartFragment(this.chart.lottery.getExtra());
				localChartFragment2.setTabAndPosition(str, paramInt);
				Bundle localBundle = new Bundle();
				localBundle.putString("tabkey", str);
				localChartFragment2.setArguments(localBundle);
				this.chart.fragmentCache.put(paramInt, localChartFragment2);
				return localChartFragment2;
			}
			return localChartFragment1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			this.chart.fragmentCache.put(position, item);
			return item;
		}

		@Override
		public CharSequence getPageTitle(int paramInt) {
			return this.chart.tabTitles[paramInt];
		}
	}

}
