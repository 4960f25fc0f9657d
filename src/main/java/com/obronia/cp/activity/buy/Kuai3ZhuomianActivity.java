/*
 * Screen for choosing Kuai3 dice bets, laid out as five rows of number views kept in numberGrid.
 * Each view's text is either its original label, saved in its tag, or "xN" for multiple N, and
 * that text is the only selection state that collectNumbers reads back. A shake, or the first-run
 * tip, rolls three random dice and maps them through getBetPositions to the winning views. The
 * dice animation callbacks onSharkEnd and onMoveEnd then mark those views one at a time. After
 * each mark, updateWinPreview recomputes the stake and the prize range over all dice combinations;
 * onResume starts the one-second timer, the issue query and the shake sensor, and onPause stops
 * the timer and sensor.
 */
package com.obronia.cp.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.lotterychart.LotteryChart;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.RepeatingTask;
import com.obronia.cp.util.ShakeDetector;
import com.obronia.cp.util.ShakeListener;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.ChoosePopListener;
import com.obronia.widget.ShakeDices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Kuai3ZhuomianActivity extends ObroniaActivityBase implements
		ShakeListener, ChoosePopListener, ShakeDices.DiceListener {
	// 选号标识列表
	List numberGrid = new ArrayList();
	// 当前玩法
	BetSelector betCart;
	// 是否是首次摇一摇提示
	boolean firstTip = false;

	static long lastShakeTime;
	// 骰子点数组合
	static List comboIndexes;
	boolean shakeEnabled = true;

	// 选换号码浮层
	PopupWindow popupWindow;
	// 选换号码浮层锚点
	View anchorView;

	// 摇一摇动画显示
	ShakeDices diceView;
	// 摇一摇传感器
	ShakeDetector shakeSensor;
	// 摇一摇震动

	private Vibrator vibrator;

	private List tempViews = new ArrayList();
	/**
	 * Views hit by the latest roll, in getBetPositions order; startShake fills it and the
	 * animation callbacks walk it with moveIndex.
	 */
	private List shakeResultViews = new ArrayList();
	// 奖期

	TextView issueText;

	// 截止倒计时
	TextView saleStatusText;

	/**
	 * Shows "N注,共M元", where each bet costs 2 yuan.
	 */
	TextView totalText;
	ImageView arrowIcon;
	TextView winInfoText;
	/**
	 * The layout's initial winInfoText, shown again whenever no bet is counted.
	 */
	String defaultWinText;

	ImageView bottomIcon;

	/**
	 * Big, small, odd and even pattern buttons; highlightPattern selects index 0 when exactly the
	 * big sums are picked, 1 for small, 2 for odd and 3 for even.
	 */
	TextView[] typeButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_k3);
		// Leaves at once if the current lottery is not a Kuai3 one, before any view is wired.
		if (!LotteryUtils.isKuai3(CaipiaoApplication.getInstance().getLotteryManager().getLotteryId())) {
			finish();
			return;
		}
		// Defaults to true until onMoveEnd saves false at the end of the first finished roll.
		this.firstTip = LotteryUtils.getBooleanPrefWithDefault(this,
				"k3yaoyiyaofirsttip", true);
		this.totalText = ((TextView) this.findViewById(R.id.total));
		// comboIndexes is static, so the dice combinations are loaded only while it is still null
		// and are shared by every instance.
		if (comboIndexes == null) {
			comboIndexes = LotteryUtils.getDiceCombos();
		}
		this.diceView = ((ShakeDices) this.findViewById(R.id.dice_view));
		this.diceView.setDiceListener(this);

		this.anchorView = this.findViewById(R.id.lott_buy_base_layout);
		if (this.shakeSensor == null) {
			this.shakeSensor = new ShakeDetector(this);
		}
		if (this.vibrator == null) {
			this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		this.issueText = ((TextView) this.findViewById(R.id.issue));
		this.saleStatusText = ((TextView) this.findViewById(R.id.sell_status));
		this.arrowIcon = ((ImageView) this.findViewById(R.id.toggle_arrow));
		this.bottomIcon = ((ImageView) this.findViewById(R.id.toggle_lottery_ensure));
		this.winInfoText = ((TextView) this.findViewById(R.id.win_info));
		this.defaultWinText = this.winInfoText.getText().toString();
		this.findViewById(R.id.switch_game).setOnClickListener(
				new ActivityClickListener(this));
		this.betCart = CaipiaoApplication.getInstance().getLotteryManager().getCurrentSelector();
		// Row indexes: 0 and 1 hold one view each, 2 the six faces 1–6, 3 six views, and 4 the
		// sixteen sums 3–18. getBetPositions and the payout table in updateWinPreview index into
		// this same order.
		this.numberGrid.add(this.findViews(new int[] { R.id.k3_ttx555 }));
		this.numberGrid.add(this.findViews(new int[] { R.id.k3_ethnx }));
		this.numberGrid.add(this.findViews(new int[] { R.id.k3_1, R.id.k3_2,
				R.id.k3_3, R.id.k3_4, R.id.k3_5, R.id.k3_6 }));
		this.numberGrid.add(this.findViews(new int[] { R.id.k3_sthdx,
				R.id.k3_shbdx, R.id.k3_shddx, R.id.k3_sddx, R.id.k3_sgdx,
				R.id.k3_sqdx }));
		this.numberGrid.add(this.findViews(new int[] { R.id.k3_3ys333ds,
				R.id.k3_4dx, R.id.k3_5hh, R.id.k3_6ks, R.id.k3_7como,
				R.id.k3_8hh, R.id.k3_9ks, R.id.k3_10zh, R.id.k3_11zh,
				R.id.k3_12ks, R.id.k3_13hh, R.id.k3_14como, R.id.k3_15ks,
				R.id.k3_16hh, R.id.k3_17dx, R.id.k3_18ys333ds }));
		// startShake later reads these rows back through getNumberViews.
		CaipiaoApplication.getInstance().getLotteryManager().setNumberViews(this.numberGrid);
		this.betCart.setModel(CaipiaoApplication.getInstance().getLotteryManager());
		// Sixteen extra views, one per sum; view i gets click and long-click listeners bound to
		// sum view i.
		List temp = this
				.findViews(new int[] { R.id.k3_min_as, R.id.k3_min_2s,
						R.id.k3_min_3s, R.id.k3_min_4s, R.id.k3_min_5s,
						R.id.k3_min_6s, R.id.k3_min_7s, R.id.k3_min_8s,
						R.id.k3_min_9s, R.id.k3_min_10s, R.id.k3_min_11s,
						R.id.k3_min_12s, R.id.k3_min_13s, R.id.k3_min_14s,
						R.id.k3_min_15s, R.id.k3_min_16s });

		List sumViews = (List) this.numberGrid.get(numberGrid.size() - 1);
		for (int i = 0; i < temp.size(); i++) {
			((View) temp.get(i)).setOnClickListener(new SelectedItemClickListener(this, sumViews, i));
			((View) temp.get(i)).setOnLongClickListener(new SelectedItemLongClickListener(this, sumViews, i));
		}

		// Stops before the last row, so the sum views get none of these shared listeners; the
		// extra views above handle them instead.
		for (int i = 0; i < this.numberGrid.size() - 1; i++) {
			for (int j = 0; j < ((List) this.numberGrid.get(i)).size(); j++) {
				View temp1 = (View) ((List) this.numberGrid.get(i)).get(j);
				temp1.setOnClickListener(this.numberClickListener);
				temp1.setOnLongClickListener(this.numberLongClickListener);
			}
		}

		this.findViewById(R.id.clear_current).setOnClickListener(
				new ConfirmClickListener(this));
		this.findViewById(R.id.extra_money).setOnClickListener(
				new MultipleInputClickListener(this));
		this.findViewById(R.id.refresh_issue).setOnClickListener(
				new Kuai3RefreshClickListener(this));
		this.findViewById(R.id.switch_view).setOnClickListener(
				new Kuai3SelectDialogListener(this));
		this.findViewById(R.id.buy_record).setOnClickListener(
				new Kuai3LoadingClickListener(this));
		this.findViewById(R.id.share_number).setOnClickListener(
				new Kuai3ShareClickListener(this));

		// On first run the screen rolls once as a demo, and onMoveEnd later clears that roll and
		// shows the hint.
		if(this.firstTip) {
			this.startShake();
		}

		this.typeButtons = new TextView[] {
				(TextView) this.findViewById(R.id.k3_dx),
				(TextView) this.findViewById(R.id.k3_xx),
				(TextView) this.findViewById(R.id.k3_ds),
				(TextView) this.findViewById(R.id.k3_os) };

		Kuai3NumberSelectListener listener = new Kuai3NumberSelectListener(this);
		TextView[] buttons = this.typeButtons;
		int length = buttons.length;

		for (int i = 0; i < length; ++i) {
			TextView button = buttons[i];
			button.setOnClickListener(listener);
		}

	}

	public final void showIssue(IssueInfo data) {
		// Null data or a zero countdown is shown as no issue on sale. A lottery stop-sale takes
		// priority over an issue stop-sale in the status suffix.
		boolean hasIssue = data != null && data.getCountdownMillis() != 0L;
		if (hasIssue) {
			String issueString = data.getIssue();
			if (CaipiaoApplication.getInstance().getLotteryManager().shouldFormatIssue()) {
				issueString = LotteryUtils.formatIssue(issueString);
			}
			String issueText = String.format(this.getString(R.string.issue),new Object[] { issueString });
			this.issueText.setText(issueText);
			String statusFormat = LotteryUtils.formatCountdown(data.getCountdownMillis());
			if (data.getLotterySell() == 1) {
				statusFormat = statusFormat + "(彩种停售)";
			} else if (data.getIssueSell() == 1) {
				statusFormat = statusFormat + "(奖期停售)";
			}

			this.saleStatusText.setText(statusFormat);
		} else {
			this.issueText.setText("");
			this.saleStatusText.setText(this.getString(R.string.no_sell_issue));
		}

	}

	// 更新注数、金额及奖金预览
	final void updateWinPreview() {
		// For each dice combination, adds prize × multiple over every marked view that roll wins,
		// then keeps the largest and smallest non-zero totals. bounds starts at {0,
		// Integer.MAX_VALUE}, and rolls that win nothing are skipped so they cannot pull the
		// minimum to 0.
		int count = this.betCart.countCombinations();
		if (count > 0L) {
			// 最大奖金, 最小奖金
			int[] bounds = new int[] { 0, 2147483647 };

			// Worked example: with only sum 10 marked x2, sum index 10 - 3 = 7 pays 9, so rolls
			// summing to 10 total 18 and the others total 0. The range is then 18 to 18, and the
			// profit is 18 minus count × 2.
			for (int c = 0; c < comboIndexes.size(); ++c) {
				List combo = (List) comboIndexes.get(c);
				// A fresh array per combination, because getBetPositions sorts its argument in
				// place and comboIndexes must stay untouched.
				int[] dice = new int[3];
				for (int j = 0; j < dice.length; ++j) {
					dice[j] = ((Integer) combo.get(j)).intValue();
				}

				int total = 0;
				List list = getBetPositions(dice);
				Iterator iterator = list.iterator();

				while (iterator.hasNext()) {
					int[] betPosition = (int[]) iterator.next();
					// collectNumbers reparses the text of every grid view on each call, giving the
					// multiple at [row, column], or 0 when the view is unmarked.
					int multiple = ((Integer) ((List) this.collectNumbers().get(
							betPosition[0])).get(betPosition[1]))
							.intValue();
					if (multiple != 0) {
						// 各选号区的单注奖金
						List payouts = new ArrayList();

						// Indexed exactly like numberGrid, so the [row, column] from
						// getBetPositions picks the single-bet prize.
						payouts.add(toList(new Integer[] { Integer.valueOf(40) }));

						payouts.add(toList(new Integer[] { Integer.valueOf(10) }));

						payouts.add(toList(new Integer[] { Integer.valueOf(240),
								Integer.valueOf(240), Integer.valueOf(240),
								Integer.valueOf(240), Integer.valueOf(240),
								Integer.valueOf(240) }));

						payouts.add(toList(new Integer[] { Integer.valueOf(15),
								Integer.valueOf(15), Integer.valueOf(15),
								Integer.valueOf(15), Integer.valueOf(15),
								Integer.valueOf(15) }));

						// 和值
						payouts.add(toList(new Integer[] { Integer.valueOf(240),
								Integer.valueOf(80), Integer.valueOf(40),
								Integer.valueOf(25), Integer.valueOf(16),
								Integer.valueOf(12), Integer.valueOf(10),
								Integer.valueOf(9), Integer.valueOf(9),
								Integer.valueOf(10), Integer.valueOf(12),
								Integer.valueOf(16), Integer.valueOf(25),
								Integer.valueOf(40), Integer.valueOf(80),
								Integer.valueOf(240) }));
						int k = ((Integer) ((List) payouts.get(betPosition[0])).get(betPosition[1]))
								.intValue() * multiple;
						total += k;
					}

				}

				if (total > 0) {
					bounds[0] = total > bounds[0] ? total : bounds[0];
					bounds[1] = total < bounds[1] ? total : bounds[1];
				}
			}

			// 最小奖金在前, 最大奖金在后
			int[] range = new int[] { bounds[1], bounds[0] };
			// Profit subtracts the stake, count × 2, from each bound; when both bounds are equal a
			// single amount is shown.
			StringBuffer text = new StringBuffer();
			text.append("若中奖,奖金");
			if (range[0] != range[1]) {
				text.append(LotteryUtils.fontColor(range[0] + "", "#DE2626"));
				text.append("元至");
				text.append(LotteryUtils.fontColor(range[1] + "", "#DE2626"));
				text.append("元,盈利");
				text.append(range[0] - count * 2);
				text.append("至");
				text.append(range[1] - count * 2);
				text.append("元");
			} else {
				text.append(LotteryUtils.fontColor(range[0] + "", "#DE2626"));
				text.append("元,盈利");
				text.append(range[0] - count * 2);
				text.append("元");
			}
			this.winInfoText.setText(Html.fromHtml(text.toString()));
		} else {
			this.winInfoText.setText(this.defaultWinText);
		}

		// Written for every count, so an empty selection reads "0注,共0元".
		this.totalText.setText(count + "注,共" + count * 2 + "元");
	}

	// 更新期号
	final void queryCurrentIssue() {
		// The callback receives the lotteryId read at request time, together with this activity.
		RequestParams p = new RequestParams();
		int lotteryId = CaipiaoApplication.getInstance().getLotteryManager().getLotteryId();
		p.put("lotteryId", LotteryUtils.getRequestLotteryId(lotteryId));
		CaipiaoHttp.postSigned("lottery/query_cur_issue.htm", p, new Kuai3OrderCallback(this, lotteryId));
	}

	// 属性选号
	final void highlightPattern() {
		try {
			// The midpoint is (3 + 18) / 2 = 10 in integer division, so sums 11–18 count as big
			// and 3–10 as small. Odd or even is judged by the sum value itself.
			List sumViews = (List) this.numberGrid.get(4);
			List sums = LotteryUtils.numberRange(3, 18);
			int first = Integer.valueOf((String) sums.get(0)).intValue();

			int middle = (Integer.valueOf((String) sums.get(sums.size() - 1)).intValue() + first) / 2;
			ArrayList bigs = new ArrayList();
			ArrayList smalls = new ArrayList();
			ArrayList odds = new ArrayList();
			ArrayList evens = new ArrayList();
			int bigCount = 0;
			int smallCount = 0;
			int oddCount = 0;
			int evenCount = 0;

			for (int k = 0; k < sumViews.size(); ++k) {
				int v = Integer.valueOf((String) sums.get(k)).intValue();
				boolean selected = ((View) sumViews.get(k)).isSelected();
				if (v > middle) {
					++bigCount;
					if (selected) {
						bigs.add(Integer.valueOf(v));
					}
				} else {
					++smallCount;
					if (selected) {
						smalls.add(Integer.valueOf(v));
					}
				}

				if (v % 2 == 1) {
					++oddCount;
					if (selected) {
						odds.add(Integer.valueOf(v));
					}
				} else {
					++evenCount;
					if (selected) {
						evens.add(Integer.valueOf(v));
					}
				}
			}

			// Index 0 only when every big sum and no small sum is selected; small, odd and even
			// are then tried in turn, and any other pick clears all four buttons. For example,
			// selecting the eight odd sums 3, 5, …, 17 alone reaches index 2, while selecting
			// nothing clears every button.
			if (bigs.size() != bigCount || smalls.size() != 0) {
				if (bigs.size() == 0 && smalls.size() == smallCount) {
					selectOnly(this.typeButtons, 1);
					return;
				}

				if (odds.size() == oddCount && evens.size() == 0) {
					selectOnly(this.typeButtons, 2);
					return;
				}

				if (odds.size() == 0 && evens.size() == evenCount) {
					selectOnly(this.typeButtons, 3);
					return;
				}

				selectOnly(this.typeButtons, -1);
				return;
			}

			selectOnly(this.typeButtons, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 得到下注号码位置
	private static List getBetPositions(int[] p) {
		// Sorts p in place, then lists the [row, column] cells a roll wins. A triple wins row 2 at
		// its face plus [0, 0]; a pair wins row 3 at the paired face; three consecutive faces win
		// [1, 0]; and every roll wins row 4 at sum − 3. For example, 2, 4, 3 gives [1, 0] and [4,
		// 6], and 5, 5, 5 gives [2, 4], [0, 0] and [4, 12].
		ArrayList result = new ArrayList();
		Arrays.sort(p);

		if (p[0] == p[2]) {
			result.add(new int[] { 2, p[0] - 1 });
			result.add(new int[2]);
		} else if (p[0] == p[1]) {
			result.add(new int[] { 3, p[0] - 1 });
		} else if (p[1] == p[2]) {
			result.add(new int[] { 3, p[1] - 1 });
		}

		if (p[0] + 1 == p[1] && p[1] + 1 == p[2]) {
			int[] ts = new int[2];
			ts[0] = 1;
			result.add(ts);
		}

		result.add(new int[] { 4, p[0] + p[1] + p[2] - 3 });
		return result;
	}

	private static List toList(Integer... a) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < a.length; ++i) {
			result.add(a[i]);
		}
		return result;
	}

	static void access$1100(View view) {
		markNext(view);
	}

	/**
	 * An index of -1, or any other index outside the array, leaves every view unselected.
	 */
	private static void selectOnly(View[] a, int index) {
		for (int i = 0; i < a.length; ++i) {
			a[i].setSelected(i == index);
		}
	}

	/**
	 * Saves each TextView's layout text as its tag, and unmark restores the label from that tag.
	 * For that reason this must run before any view is marked.
	 */
	private List findViews(int... ids) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < ids.length; ++i) {
			View v = this.findViewById(ids[i]);
			if (v instanceof TextView) {
				v.setTag(((TextView) v).getText().toString());
			}
			result.add(v);
		}
		return result;
	}

	static boolean access$1500(View view) {
		return unmark(view);
	}

	/**
	 * Unlike markNext, this sets the multiple straight to x1 rather than adding one; a view that
	 * is not a TextView only has its exception printed.
	 */
	static void toggleMark(View view) {
		try {
			TextView t = (TextView) view;
			t.setText("x1");
			t.setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 显示玩法选择浮层
	static void showWanfaPopup(Kuai3ZhuomianActivity activity) {
		// The arrow points up while the play list is open, and onPopDismiss turns it back down.
		// More than seven plays pass 3 to createPopWindow and drop straight below the anchor.
		// Seven or fewer pass 1 and are centred by an x offset of (anchor width − popup width) /
		// 2.
		try {
			activity.arrowIcon.setBackgroundResource(R.drawable.arrow_up);
			List selectors = CaipiaoApplication.getInstance().getLotteryManager().getSelectors();
			String[] names = new String[selectors.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = ((BetSelector) selectors.get(i)).getName();
			}
			String currentName = CaipiaoApplication.getInstance().getLotteryManager().getCurrentSelector().getName();
			if (selectors.size() > 7) {
				if (LotteryUtils.isGroupedLottery(CaipiaoApplication.getInstance().getLotteryManager().getLotteryId())) {
					activity.popupWindow = new LotteryUtils().createPopWindow(activity, names, activity, 3, currentName, selectors);
					activity.popupWindow.showAsDropDown(activity.anchorView);
					return;
				}
				activity.popupWindow = new LotteryUtils().createPopWindow(activity, names, activity, 3, currentName, selectors);
				activity.popupWindow.showAsDropDown(activity.anchorView);
				return;
			}
			activity.popupWindow = new LotteryUtils().createPopWindow(activity, names, activity, 1, currentName, selectors);
			activity.popupWindow.showAsDropDown(activity.anchorView,
					(activity.anchorView.getMeasuredWidth() - activity.popupWindow.getWidth()) / 2, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 根据当前选号生成投注单, 未选号时返回 null
	static BetSlip buildOrder(Kuai3ZhuomianActivity activity) {
		int count = activity.betCart.countCombinations();
		BetSlip order;
		if (count == 0) {
			order = null;
		} else {
			order = new BetSlip();
			// Orders built here always have one issue at multiple 1, are never appended, and do
			// not stop on a win.
			order.createBets(1, 1);
			order.setLotteryId(CaipiaoApplication.getInstance().getLotteryManager().getLotteryId());
			order.setOrderCount(count);
			// The slip's lottery name field carries the selected numbers text from the current
			// play.
			order.setLotteryName(activity.betCart.getSelectedNumbers());
			order.setAutoFollow(false);
			order.setMultiplier(0);
		}
		return order;
	}

	@Override
	public void onItemClicked(int position) {

		BetSelector selector = CaipiaoApplication.getInstance().getLotteryManager().getSelectors()
				.get(position);

		// Choosing another play reopens the buy page for it and finishes this screen; choosing the
		// current play does nothing.
		if (selector != CaipiaoApplication.getInstance().getLotteryManager().getCurrentSelector()) {
			CaipiaoApplication.getInstance().getLotteryManager().setCurrentSelector(selector);
			LotteryUtils.openBuyPage(0, true, this);
			finish();
			return;
		}
	}

	@Override
	public void onSharkEnd() {
		// Sends all three dice toward the result view at moveIndex; the flag is true only for the
		// last view, and onMoveEnd continues the chain.
		if (this.moveIndex < this.shakeResultViews.size()) {
			this.diceView.scaleAllToThePosition(
					this.moveIndex == this.shakeResultViews.size() - 1,
					new View[] {
							(View) this.shakeResultViews.get(this.moveIndex),
							(View) this.shakeResultViews.get(this.moveIndex),
							(View) this.shakeResultViews.get(this.moveIndex) });
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also calls goBackTo for the lottery lobby, and the key is still passed to the
		// superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			LotteryUtils.goBackTo("彩票大厅", this);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Adds one to the "xN" multiple, so "x2" becomes "x3" and an unmarked label becomes "x1". The
	 * text left after removing every 'x' must parse as an integer; otherwise the exception is only
	 * printed.
	 */
	static void markNext(View ch) {
		try {
			TextView t = (TextView) ch;
			String text = t.getText().toString();
			if (text.startsWith("x")) {
				text = text.replace("x", "");
				t.setText("x" + (Integer.valueOf(text).intValue() + 1));
			} else {
				t.setText("x1");
			}

			t.setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only when the view was marked, restoring its label from the tag that findViews
	 * set.
	 */
	static boolean unmark(View ch) {
		boolean result = false;
		try {
			TextView t = (TextView) ch;
			String text = t.getText().toString();
			if (text.startsWith("x")) {
				t.setText(t.getTag().toString());
				t.setSelected(false);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds a matrix shaped like numberGrid that holds N for each "xN" view and 0 otherwise. Any
	 * cast or parse failure returns null rather than a partial matrix.
	 */
	private List collectNumbers() {
		try {
			ArrayList rows = new ArrayList();

			for (int i = 0; i < this.numberGrid.size(); ++i) {
				ArrayList row = new ArrayList();

				for (int j = 0; j < ((List) this.numberGrid.get(i)).size(); ++j) {
					String text = ((TextView) ((List) this.numberGrid.get(i))
							.get(j)).getText().toString();
					if (text.startsWith("x")) {
						row.add(Integer.valueOf(text.replace("x", "")));
					} else {
						row.add(Integer.valueOf(0));
					}
				}

				rows.add(row);
			}

			return rows;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	View.OnClickListener numberClickListener = new Kuai3ClearClickListener(this);

	View.OnLongClickListener numberLongClickListener = new Kuai3LongClickListener(
			this);

	/**
	 * Started with a 1000 ms period in onResume and stopped in onPause.
	 */
	RepeatingTask refreshTimer = new Kuai3RefreshTimer(this);

	Runnable refreshTask = new PeriodExpiryTask(this);

	// 摇一摇
	@Override
	public void onShake() {
		// Rolls only while the shake preference is on; startShake itself ignores the call during
		// an animation.
		if (LotteryUtils.getBooleanPrefWithDefault(this,
				AppConfig.SHAKE_PREF_KEY, AppConfig.SHAKE_PREF_DEFAULT)) {
			this.startShake();
		}

	}

	// 清除选号
	final void resetSelection() {
		// Clears the pattern buttons and every mark, then recomputes the preview from the emptied
		// grid.
		for (int i = 0; i < this.typeButtons.length; ++i) {
			this.typeButtons[i].setSelected(false);
		}

		for (int i = 0; i < this.numberGrid.size(); ++i) {

			for (int j = 0; j < ((List)this.numberGrid.get(i)).size(); ++j) {
				unmark((View) ((List) this.numberGrid.get(i)).get(j));
			}
		}

		updateWinPreview();

	}

	@Override
	protected void onPause() {
		super.onPause();
		this.refreshTimer.stop();
		this.shakeSensor.stop();
	}

	/**
	 * Position in shakeResultViews of the view being marked; 0 also means no roll is in progress,
	 * which startShake checks before rolling.
	 */
	int moveIndex = 0;

	@Override
	public void onMoveEnd() {
		// Marks the view the dice just reached, then either sends the dice on to the next view or,
		// after the last, resets moveIndex and updates the pattern buttons. For a roll of 2, 3, 4
		// the first call marks [1, 0] and moves on, and the second marks [4, 6] and finishes.
		if (this.moveIndex < this.shakeResultViews.size()) {
			markNext((View) this.shakeResultViews.get(this.moveIndex));
			this.diceView.playScaleAllToThePositionSound();
			updateWinPreview();
		}

		++this.moveIndex;
		if (this.moveIndex < this.shakeResultViews.size()) {
			this.diceView.scaleAllToThePosition(
					this.moveIndex == this.shakeResultViews.size() - 1,
					new View[] {
							(View) this.shakeResultViews.get(this.moveIndex),
							(View) this.shakeResultViews.get(this.moveIndex),
							(View) this.shakeResultViews.get(this.moveIndex) });
		} else {
			this.moveIndex = 0;
			this.highlightPattern();
		}

		// Undoes the first-run demo roll: the flag is saved as false, the marks are cleared and
		// the hint toast is shown.
		if (this.moveIndex == 0 && this.firstTip) {
			this.firstTip = false;
			LotteryUtils.putBooleanPref(this, "k3yaoyiyaofirsttip", false);
			this.resetSelection();
			this.showCenterToast("摇一摇可以机选哦");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Zero delay and a 1000 ms period; queryCurrentIssue then fetches the issue straight away.
		this.refreshTimer.start(0L, 1000L);
		this.queryCurrentIssue();
		this.shakeSensor.addListener(this);
		this.shakeSensor.start();
	}

	final void startShake() {
		try {
			// Ignored while the dice are animating or a result is still being marked, that is,
			// while moveIndex is non-zero.
			if (!this.diceView.isRunning() && this.moveIndex == 0) {
				// While this preference is true, earlier marks are kept and the roll's multiples
				// add onto them; when it is false, the grid is cleared first.
				boolean hint = LotteryUtils.getBooleanPrefWithDefault(
						this, "P_yaoyiyao_auto_dialog",
						true);
				if (!hint) {
					this.resetSelection();
				}

				this.vibrator.vibrate(150L);
				this.shakeResultViews.clear();
				List views = CaipiaoApplication.getInstance().getLotteryManager().getNumberViews();
				Random random = new Random();
				// Each die is uniform over 1–6.
				int dice1 = random.nextInt(6) + 1;
				int dice2 = random.nextInt(6) + 1;
				int dice3 = random.nextInt(6) + 1;
				int[] dices = new int[] { dice1, dice2, dice3 };

				// getBetPositions sorts dices in place, so the animation below receives the sorted
				// faces.
				List clipViews = getBetPositions(dices);
				for (int i = 0; i < clipViews.size(); ++i) {
					int[] pos = (int[]) clipViews.get(i);
					this.shakeResultViews.add((View) ((List) views.get(pos[0]))
							.get(pos[1]));
				}

				this.diceView.startAnim(1000, new int[] { dices[0], dices[1],
						dices[2] });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPopDismiss() {
		this.arrowIcon.setBackgroundResource(R.drawable.arrow_down);
	}

	// 图表
	public final void openChart() {
		// Opens the chart with request code 111, passing this class's simple name as the origin.
		Intent intent = new Intent(this, LotteryChart.class);
		intent.putExtra("lotteryId", CaipiaoApplication.getInstance().getLotteryManager().getLotteryId());
		intent.putExtra("from",	Kuai3ZhuomianActivity.class.getSimpleName());
		Kuai3ZhuomianActivity.this.startActivityForResult(intent,
				111);
		LotteryUtils.applyOpenAnimation(this);
	}
}
