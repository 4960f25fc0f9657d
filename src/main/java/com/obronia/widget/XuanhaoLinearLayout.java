package com.obronia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.BetSelector;
import com.obronia.bet.play.DanTuoBet;
import com.obronia.bet.play.PlayBase;
import com.obronia.bet.play.TuoBet;
import com.obronia.bet.play.TwoRowDanPlay;
import com.obronia.bet.play.TwoRowMaxTwoPlay;
import com.obronia.cp.R;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.data.WinRecord;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The number-picking panel. It lays out one row of number balls per row of the current play of a
 * game, hands every tap to that play (which keeps its own limits) and shows the bet count and
 * amount it reports; it picks at random, adds the picked ticket to the basket and opens it.
 * Above the balls it holds the sliding panel of the latest draws, the time left, the test
 * numbers and the recent big winners.
 */
public class XuanhaoLinearLayout extends LinearLayout implements TouzhuListener {
	/** One bet costs two yuan. */
	private static final int PRICE = 2;
	/** Balls per line of a row. */
	private static final int COLUMNS = 7;
	/** The ids of the big, small, odd and even filter buttons of a sum row. */
	private static final int[] DXDS_IDS = { R.id.k3_dx, R.id.k3_xx, R.id.k3_ds, R.id.k3_os };
	private static final String[] DXDS_NAMES = { "大", "小", "单", "双" };

	/**
	 * The prize of the first number of the last TuoBet ticket added to the basket, 0 after any
	 * other ticket; the chase screen shows it.
	 */
	public static int prize = 0;

	/** The ticket of the last pick screen left for the confirmation page. */
	private static BetTicket lastTouzhuquerenData;

	/** The host screen; listener classes reach it as layout.mContext. */
	Activity mContext;
	/** The number balls, one list per row of the current play. */
	List<List<View>> listTouzuList = new ArrayList<List<View>>();
	/** The big/small/odd/even filters of a sum row, or null. */
	View[] dxdsbtns;
	/** Bets the current selection makes. */
	int touzhuCount = 0;

	private final boolean buttonsOnly;
	private BetSelection caipiao;
	private List<List<Boolean>> savedState;
	private boolean duijiangqiMode = false;
	private boolean haomalanHidden = false;
	/** Set while the layout itself (not the user) changes the picks. */
	private boolean silent = false;

	private Panel panel;
	private ListView listView;
	private LinearLayout panelHandle;
	private LinearLayout panelTitleLayout;
	private TextView goChartView;
	private TextView shengyushijianText;
	private TextView shijihaoText;
	private LinearLayout newlyWonLayout;
	private LinearLayout gongjulan;
	private TextView wanfaText;
	private LinearLayout rowsLayout;
	private TextView countText;
	private TextView prizeText;
	private Button clearButton;
	private Button randomButton;
	private Button addButton;
	private Button haomalanButton;
	private Button prizeButton;
	private Button confirmButton;
	private MyDialog haomalanDialog;
	private PopupWindow pressPreviewPop;
	private TextView pressPreviewText;
	private final List<TextView[]> yilouViews = new ArrayList<TextView[]>();
	private final List<TextView[]> lengreViews = new ArrayList<TextView[]>();

	public XuanhaoLinearLayout(Context context) {
		this(context, null, false);
	}

	public XuanhaoLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, false);
	}

	/**
	 * With buttonsOnly the layout holds nothing but the number rows, for building tickets from
	 * parsed numbers off screen.
	 */
	public XuanhaoLinearLayout(Activity activity, boolean buttonsOnly) {
		this(activity, null, buttonsOnly);
	}

	private XuanhaoLinearLayout(Context context, AttributeSet attrs, boolean buttonsOnly) {
		super(context, attrs);
		this.mContext = activityOf(context);
		this.buttonsOnly = buttonsOnly;
		setOrientation(VERTICAL);
		if (buttonsOnly) {
			rowsLayout = new LinearLayout(context);
			rowsLayout.setOrientation(VERTICAL);
			addView(rowsLayout);
		} else {
			initViews(context);
		}
	}

	private static Activity activityOf(Context context) {
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private static GradientDrawable shape(int fill, int stroke, boolean round) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
		drawable.setColor(fill);
		drawable.setStroke(2, stroke);
		if (!round) {
			drawable.setCornerRadius(6);
		}
		return drawable;
	}

	private static StateListDrawable selectable(int color, boolean round) {
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_selected }, shape(color, color, round));
		background.addState(new int[0], shape(Color.WHITE, 0xffcccccc, round));
		return background;
	}

	private static ColorStateList selectableText(int color) {
		return new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { Color.WHITE, color });
	}

	private Button newButton(String text, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	private void initViews(Context context) {
		setBackgroundColor(0xfff7f3ee);
		LayoutParams matchWrap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Latest draws: the list slides down above the handle that shows the newest draw.
		panel = new Panel(context);
		listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		LinearLayout content = new LinearLayout(context);
		content.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(240)));
		panelHandle = new LinearLayout(context);
		panelHandle.setOrientation(HORIZONTAL);
		panelHandle.setGravity(Gravity.CENTER_VERTICAL);
		panelHandle.setBackgroundColor(0xffeee8df);
		panelHandle.setVisibility(View.GONE);
		panelTitleLayout = new LinearLayout(context);
		panelHandle.addView(panelTitleLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		goChartView = new TextView(context);
		goChartView.setText("走势图");
		goChartView.setTextColor(0xffd8302f);
		goChartView.setPadding(dp(8), dp(8), dp(8), dp(8));
		panelHandle.addView(goChartView);
		panel.setViews(content, panelHandle);
		addView(panel, matchWrap);

		shengyushijianText = new TextView(context);
		shengyushijianText.setPadding(dp(8), dp(4), dp(8), dp(4));
		shengyushijianText.setTextColor(Color.DKGRAY);
		addView(shengyushijianText, matchWrap);
		shijihaoText = new TextView(context);
		shijihaoText.setPadding(dp(8), 0, dp(8), dp(4));
		shijihaoText.setTextColor(Color.DKGRAY);
		shijihaoText.setVisibility(View.GONE);
		addView(shijihaoText, matchWrap);
		newlyWonLayout = new LinearLayout(context);
		newlyWonLayout.setOrientation(VERTICAL);
		newlyWonLayout.setPadding(dp(8), 0, dp(8), 0);
		addView(newlyWonLayout, matchWrap);

		// Tool bar: the play, the miss / hot-cold help, the stats switch and the settings.
		gongjulan = new LinearLayout(context);
		gongjulan.setOrientation(HORIZONTAL);
		gongjulan.setGravity(Gravity.CENTER_VERTICAL);
		gongjulan.setPadding(dp(8), 0, dp(8), 0);
		wanfaText = new TextView(context);
		wanfaText.setTextColor(0xffd8302f);
		wanfaText.setOnClickListener(new XuanhaoWanfaListener(this));
		gongjulan.addView(wanfaText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		String[] tools = { "机选1注", "遗漏", "冷热", "数据", "设置" };
		View.OnClickListener[] toolListeners = { new XuanhaoRandomOneListener(this), new XuanhaoYilouHelpListener(this),
				new XuanhaoLengreHelpListener(this), new XuanhaoDataToggleListener(this), new XuanhaoSettingsListener(this) };
		for (int i = 0; i < tools.length; i++) {
			TextView tool = new TextView(context);
			tool.setText(tools[i]);
			tool.setTextColor(Color.GRAY);
			tool.setPadding(dp(8), dp(8), dp(8), dp(8));
			tool.setOnClickListener(toolListeners[i]);
			gongjulan.addView(tool);
		}
		addView(gongjulan, matchWrap);

		ScrollView scroll = new ScrollView(context);
		rowsLayout = new LinearLayout(context);
		rowsLayout.setOrientation(VERTICAL);
		scroll.addView(rowsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		// Bottom: the count and amount, then the buttons.
		LinearLayout countLayout = new LinearLayout(context);
		countLayout.setOrientation(VERTICAL);
		countLayout.setPadding(dp(8), dp(4), dp(8), dp(4));
		countLayout.setBackgroundColor(Color.WHITE);
		countText = new TextView(context);
		countText.setTextColor(Color.BLACK);
		countLayout.addView(countText);
		prizeText = new TextView(context);
		prizeText.setTextColor(Color.GRAY);
		prizeText.setVisibility(View.GONE);
		countLayout.addView(prizeText);
		addView(countLayout, matchWrap);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(HORIZONTAL);
		clearButton = newButton("清空", new XuanhaoClearListener(this));
		randomButton = newButton("机选", new XuanhaoRandomPickListener(this));
		addButton = newButton("添加到号码篮", new XuanhaoAddToBasketListener(this));
		haomalanButton = newButton("号码篮", new XuanhaoShowBasketListener(this));
		prizeButton = newButton("计算奖金", new XuanhaoCalculatePrizeListener(this));
		prizeButton.setVisibility(View.GONE);
		confirmButton = newButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Editing a ticket of the confirmation page: the activity hands it back.
				if (touzhuCount == 0) {
					showToast("请选择一注号码");
				} else {
					mContext.finish();
				}
			}
		});
		confirmButton.setVisibility(View.GONE);
		Button[] all = { clearButton, randomButton, addButton, haomalanButton, prizeButton, confirmButton };
		for (Button button : all) {
			buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT,
					button == addButton ? 2 : 1));
		}
		addView(buttons, matchWrap);

		pressPreviewText = new TextView(context);
		pressPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		pressPreviewText.setTextColor(Color.WHITE);
		pressPreviewText.setGravity(Gravity.CENTER);
		pressPreviewText.setBackgroundDrawable(shape(0xffd8302f, 0xffd8302f, true));
		pressPreviewPop = new PopupWindow(pressPreviewText, dp(64), dp(64));
		updateGongjulan();
		updateHaomalanNum();
	}

	// ---------------------------------------------------------------- the game and its play

	public BetSelection getCurrentCaipiao() {
		return caipiao;
	}

	public BetSelector getCurrentWanfa() {
		return caipiao == null ? null : caipiao.getCurrentWanfa();
	}

	public ChooseNumberActivity getChooseNumberActivity() {
		return mContext instanceof ChooseNumberActivity ? (ChooseNumberActivity) mContext : null;
	}

	public void changeWanfa(BetSelector selector) {
		caipiao.setCurrentWanfa(selector);
		changeView(caipiao, true);
	}

	/**
	 * Lays out the number rows of the game's current play and registers them with the game and
	 * this layout as the play's listener. With clear, every ball starts unpicked.
	 */
	public void changeView(BetSelection caipiao, boolean clear) {
		this.caipiao = caipiao;
		BetSelector play = getCurrentWanfa();
		List<List<View>> oldRows = listTouzuList;
		listTouzuList = new ArrayList<List<View>>();
		yilouViews.clear();
		lengreViews.clear();
		dxdsbtns = null;
		rowsLayout.removeAllViews();
		if (play == null) {
			return;
		}
		play.setListener(this);
		List<List<String>> rows = rowLabels(caipiao, play);
		for (int i = 0; i < rows.size(); i++) {
			addRow(play, i, rows.size(), rows.get(i));
		}
		caipiao.setNumberViews(listTouzuList);
		if (!clear) {
			applySelections(selectionsOf(oldRows));
		}
		if (!buttonsOnly) {
			wanfaText.setText("玩法：" + play.getLabel() + (caipiao.getWanfaList().size() > 1 ? " ▼" : ""));
			wanfaText.setClickable(caipiao.getWanfaList().size() > 1);
			updateDataAnalyse();
			updateLengre();
			resetCaipiaoBtns();
		}
		recountSilently();
	}

	private void recountSilently() {
		silent = true;
		onTouzhuCountChange();
		silent = false;
	}

	/**
	 * The labels of each row of the play: a random ticket of the play gives the rows and their
	 * lengths; a row as long as the second area takes its numbers (after the first row), any
	 * other the first area's (大小单双 its four labels). A TuoBet's single row carries its own labels.
	 */
	private static List<List<String>> rowLabels(BetSelection caipiao, BetSelector play) {
		List<List<String>> rows = new ArrayList<List<String>>();
		// The dice games (快3) have no number area: their rows are the dice faces.
		List<String> first = caipiao.getFirstAreaNumbers().isEmpty() ? LotteryUtils.buildStringRange(1, 6)
				: caipiao.getFirstAreaNumbers();
		List<String> second = caipiao.getSecondAreaNumbers();
		if (play instanceof TuoBet) {
			rows.add(new ArrayList<String>(((TuoBet) play).getLabels()));
			return rows;
		}
		List shape = null;
		try {
			BetTicket sample = play.createTicket();
			shape = sample == null ? null : sample.getSelections();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (shape == null || shape.size() == 0) {
			rows.add(first);
			if (play instanceof DanTuoBet) {
				// Banker and drag rows, in the order DanTuoBet counts them: [胆, 拖] (type 0),
				// [胆, 拖, second area] (type 1), else [front 胆, back 胆, front 拖, back 拖].
				int type = ((DanTuoBet) play).getPlayType();
				if (type > 1) {
					rows.add(second);
				}
				rows.add(first);
				if (type > 0) {
					rows.add(second);
				}
				return rows;
			}
			if (play instanceof TwoRowMaxTwoPlay || play instanceof TwoRowDanPlay) {
				rows.add(first);
				return rows;
			}
			if (second != null && second.size() > 0) {
				rows.add(second);
			}
			return rows;
		}
		for (int i = 0; i < shape.size(); i++) {
			int length = ((List) shape.get(i)).size();
			if (i > 0 && second != null && second.size() == length && first.size() != length) {
				rows.add(second);
			} else if (first.size() == length) {
				rows.add(first);
			} else if (play.getBaseCount() == 16) {
				rows.add(LotteryUtils.getBigSmallOddEvenLabels());
			} else {
				// 选一红投 (35) takes the area's last labels, as its random ticket does
				int from = play.getBaseCount() == 35 ? Math.max(0, first.size() - length) : 0;
				rows.add(first.subList(from, Math.min(from + length, first.size())));
			}
		}
		return rows;
	}

	/** The title of row index of rowCount, or null when the play has a single row. */
	private String rowTitle(BetSelector play, int index, int rowCount, List<String> labels) {
		if (rowCount == 1) {
			return null;
		}
		boolean secondArea = caipiao.getSecondAreaNumbers() != null && caipiao.getSecondAreaNumbers().size() > 0
				&& labels == caipiao.getSecondAreaNumbers();
		if (play instanceof DanTuoBet) {
			if (secondArea && rowCount == 3) {
				return "后区";
			}
			String kind = index % 2 == 0 ? "胆码" : "拖码";
			if (rowCount == 4) {
				return (secondArea ? "后区" : "前区") + (index < 2 ? "胆码" : "拖码");
			}
			return rowCount > 2 ? (index < 2 ? "前区" : "后区") + kind : kind;
		}
		if (secondArea || (index == 0 && rowCount == 2 && caipiao.getSecondAreaNumbers() != null
				&& caipiao.getSecondAreaNumbers().size() > 0)) {
			return secondArea ? "后区" : "前区";
		}
		String[] positions = rowCount == 2 ? new String[] { "十位", "个位" }
				: rowCount == 3 ? new String[] { "百位", "十位", "个位" }
				: rowCount == 4 ? new String[] { "千位", "百位", "十位", "个位" }
				: rowCount == 5 ? new String[] { "万位", "千位", "百位", "十位", "个位" } : null;
		return positions != null ? positions[index] : "第" + (index + 1) + "位";
	}

	private void addRow(BetSelector play, int index, int rowCount, List<String> labels) {
		Context context = getContext();
		boolean secondArea = index > 0 && labels == caipiao.getSecondAreaNumbers();
		int color = secondArea ? 0xff2f7fd8 : 0xffd8302f;
		String title = buttonsOnly ? null : rowTitle(play, index, rowCount, labels);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextColor(color);
			titleView.setPadding(dp(8), dp(6), dp(8), 0);
			rowsLayout.addView(titleView);
		}
		boolean tuo = play instanceof TuoBet;
		if (tuo && !buttonsOnly && isNumeric(labels)) {
			LinearLayout filters = new LinearLayout(context);
			filters.setPadding(dp(4), dp(4), dp(4), 0);
			dxdsbtns = new View[4];
			for (int i = 0; i < 4; i++) {
				Button filter = new Button(context);
				filter.setId(DXDS_IDS[i]);
				filter.setText(DXDS_NAMES[i]);
				filter.setBackgroundDrawable(selectable(color, false));
				filter.setTextColor(selectableText(Color.DKGRAY));
				filter.setOnClickListener(new XuanhaoDxdsFilterListener(this));
				dxdsbtns[i] = filter;
				LayoutParams lp = new LayoutParams(0, dp(36), 1);
				lp.setMargins(dp(4), 0, dp(4), 0);
				filters.addView(filter, lp);
			}
			rowsLayout.addView(filters);
		}
		List<View> row = new ArrayList<View>();
		TextView[] yilou = new TextView[labels.size()];
		TextView[] lengre = new TextView[labels.size()];
		LinearLayout line = null;
		for (int i = 0; i < labels.size(); i++) {
			if (i % COLUMNS == 0) {
				line = new LinearLayout(context);
				line.setPadding(dp(4), dp(2), dp(4), dp(2));
				rowsLayout.addView(line);
			}
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			TouzhuButton ball = new TouzhuButton(context);
			ball.setText(labels.get(i));
			ball.setBackgroundDrawable(selectable(color, !tuo));
			ball.setTextColor(selectableText(color));
			if (duijiangqiMode) {
				ball.setOnClickListener(new XuanhaoBallToggleListener(this));
			} else if (tuo || (play instanceof PlayBase && rowCount == 1)) {
				// A sum row, and the one-row dice plays, which leave taps to the layout: each tap
				// toggles the ball.
				ball.setOnClickListener(new XuanhaoBallResetDxdsListener(this));
			} else {
				ball.setOnClickListener(new XuanhaoPlayBallListener(this));
			}
			ball.setOnTouchListener(pressPreview);
			cell.addView(ball, new LayoutParams(dp(40), dp(40)));
			yilou[i] = statView(context);
			lengre[i] = statView(context);
			cell.addView(yilou[i]);
			cell.addView(lengre[i]);
			line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			row.add(ball);
		}
		// Keeps the balls of a short last line as wide as the others.
		if (line != null) {
			for (int i = line.getChildCount(); i < COLUMNS; i++) {
				line.addView(new View(context), new LayoutParams(0, 1, 1));
			}
		}
		listTouzuList.add(row);
		yilouViews.add(yilou);
		lengreViews.add(lengre);
	}

	private TextView statView(Context context) {
		TextView stat = new TextView(context);
		stat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		stat.setTextColor(Color.GRAY);
		stat.setGravity(Gravity.CENTER);
		stat.setVisibility(View.GONE);
		return stat;
	}

	private static boolean isNumeric(List<String> labels) {
		for (String label : labels) {
			try {
				Integer.valueOf(label);
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return labels.size() > 0;
	}

	/** Shows the pressed ball enlarged above the finger; it goes again when the finger lifts. */
	private final View.OnTouchListener pressPreview = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (pressPreviewPop == null) {
				return false;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				try {
					pressPreviewText.setText(((TextView) v).getText());
					pressPreviewPop.showAsDropDown(v, (v.getWidth() - dp(64)) / 2, -v.getHeight() - dp(64));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				ensureDismissKeyPress(100);
				break;
			}
			return false;
		}
	};

	public PopupWindow getPressPreviewPop() {
		return pressPreviewPop;
	}

	/** Closes the ball preview after delay milliseconds. */
	public void ensureDismissKeyPress(int delay) {
		postDelayed(new XuanhaoDismissPreviewRunnable(this), delay);
	}

	public List<List<View>> getListOfTouzhuButtonList() {
		return listTouzuList;
	}

	// ---------------------------------------------------------------- counting

	public void onCheck(String msg) {
		showToast(msg);
	}

	/**
	 * Asks the play for the bets the picked balls make and shows them with their cost, and for a
	 * play with prizes per number the range of the prize.
	 */
	public void onTouzhuCountChange() {
		BetSelector play = getCurrentWanfa();
		int count = 0;
		int[] prizes = null;
		if (play != null) {
			try {
				count = play.countCombinations();
				prizes = count > 0 ? play.getMultiples() : null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		touzhuCount = count;
		if (countText != null) {
			countText.setText("共 " + count + " 注，" + (long) count * PRICE + " 元");
			boolean range = play instanceof TuoBet && prizes != null && prizes.length == 2 && prizes[1] > 0;
			prizeText.setVisibility(range ? View.VISIBLE : View.GONE);
			if (range) {
				prizeText.setText(prizes[0] == prizes[1] ? "若中奖，奖金 " + prizes[0] + " 元"
						: "若中奖，奖金 " + prizes[0] + " 至 " + prizes[1] + " 元");
			}
		}
		// A change the user made to a ticket of the confirmation page is handed back on finish.
		ChooseNumberActivity activity = getChooseNumberActivity();
		if (activity != null && !buttonsOnly && !silent) {
			activity.markTouzhuChanged();
		}
	}

	/**
	 * The ticket of the picked balls: the play's id, the picks row by row, their text, the bet
	 * count (as the ticket's multiplier) and the prize range. Null only before a play is shown.
	 */
	public BetTicket getTouzhuData() {
		BetSelector play = getCurrentWanfa();
		if (play == null) {
			return null;
		}
		BetTicket ticket = new BetTicket();
		ticket.setName(caipiao.newTicket());
		ticket.setIds(caipiao.getExtra(), play.getBaseCount());
		ticket.setSelectionsFromViews(listTouzuList);
		ticket.setMultiplier(touzhuCount);
		if (touzhuCount > 0) {
			ticket.setNumber(caipiao.buildSelectionText());
			try {
				ticket.setPositions(play.getMultiples());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ticket;
	}

	public static BetTicket getLastTouzhuquerenData() {
		return lastTouzhuquerenData;
	}

	public static void setLastTouzhuquerenData(BetTicket ticket) {
		lastTouzhuquerenData = ticket;
	}

	private static List<List<Boolean>> selectionsOf(List<List<View>> rows) {
		List<List<Boolean>> selections = new ArrayList<List<Boolean>>();
		for (List<View> row : rows) {
			List<Boolean> flags = new ArrayList<Boolean>();
			for (View view : row) {
				flags.add(Boolean.valueOf(view.isSelected()));
			}
			selections.add(flags);
		}
		return selections;
	}

	/** Picks the balls flagged in selections, row by row, as far as both go. */
	private void applySelections(List selections) {
		for (List<View> row : listTouzuList) {
			for (View view : row) {
				view.setSelected(false);
			}
		}
		if (selections == null) {
			return;
		}
		for (int i = 0; i < selections.size() && i < listTouzuList.size(); i++) {
			List flags = (List) selections.get(i);
			List<View> row = listTouzuList.get(i);
			for (int j = 0; j < flags.size() && j < row.size(); j++) {
				row.get(j).setSelected(Boolean.TRUE.equals(flags.get(j)));
			}
		}
	}

	/** Picks the balls of ticket, or none for null, and recounts. */
	public void setDefaultSelected(BetTicket ticket) {
		applySelections(ticket == null ? null : ticket.getSelections());
		resetDxdsState();
		if (ticket != null) {
			recountSilently();
		} else {
			onTouzhuCountChange();
		}
	}

	public void saveState() {
		savedState = selectionsOf(listTouzuList);
	}

	public void reloadState() {
		if (savedState != null) {
			applySelections(savedState);
			recountSilently();
		}
	}

	public void resetDxdsState() {
		if (dxdsbtns != null) {
			for (View button : dxdsbtns) {
				button.setSelected(false);
			}
		}
	}

	// ---------------------------------------------------------------- random picks

	public boolean canRandom() {
		BetSelector play = getCurrentWanfa();
		try {
			return play != null && play.hasTicket();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Replaces the picked balls with a random ticket of the play. */
	public void finishChoose(View v) {
		BetSelector play = getCurrentWanfa();
		BetTicket ticket = play == null ? null : play.createTicket();
		if (ticket == null) {
			showToast("该玩法不能机选");
			return;
		}
		resetDxdsState();
		applySelections(ticket.getSelections());
		onTouzhuCountChange();
	}

	/** The random pick of the dice games. */
	public void randomDice() {
		finishChoose(randomButton);
	}

	/** A random pick as the shake gesture makes it; false where the play cannot pick. */
	public boolean random() {
		if (!canRandom()) {
			return false;
		}
		if (LotteryUtils.isTypeMatch10067(caipiao.getLotteryType())) {
			randomDice();
		} else {
			finishChoose(randomButton);
		}
		return true;
	}

	/** Puts n random tickets of the play straight into the basket. */
	public void randomN(int n) {
		BetSelector play = getCurrentWanfa();
		int added = 0;
		for (int i = 0; i < n && play != null; i++) {
			BetTicket ticket = play.createTicket();
			if (ticket != null) {
				CaipiaoApplication.getInstance().getBetList().add(ticket);
				added++;
			}
		}
		if (added == 0) {
			showToast("该玩法不能机选");
			return;
		}
		updateHaomalanNum();
		showToast("已机选" + added + "注，放入号码篮");
	}

	// ---------------------------------------------------------------- basket and buttons

	/** Shows the number of tickets in the basket on its button. */
	public void updateHaomalanNum() {
		if (haomalanButton == null) {
			return;
		}
		List list = CaipiaoApplication.getInstance().getBetList();
		int size = list == null ? 0 : list.size();
		haomalanButton.setText(size > 0 ? "号码篮(" + size + ")" : "号码篮");
	}

	public void showOrUpdateHaomalanDialog() {
		if (haomalanDialog != null && haomalanDialog.isShowing()) {
			haomalanDialog.updateHaomalan();
		} else {
			haomalanDialog = new MyDialog(mContext);
			haomalanDialog.showHaomalanDialog(mContext);
		}
	}

	/** Editing a ticket of the confirmation page: no basket, a confirm button instead. */
	public void hideHaomalanLayout() {
		haomalanHidden = true;
		resetCaipiaoBtns();
	}

	/** Sets the bottom buttons for the mode and the play. */
	public void resetCaipiaoBtns() {
		if (buttonsOnly || clearButton == null) {
			return;
		}
		boolean normal = !duijiangqiMode && !haomalanHidden;
		randomButton.setVisibility(duijiangqiMode ? View.GONE : View.VISIBLE);
		addButton.setVisibility(normal ? View.VISIBLE : View.GONE);
		haomalanButton.setVisibility(normal ? View.VISIBLE : View.GONE);
		confirmButton.setVisibility(haomalanHidden && !duijiangqiMode ? View.VISIBLE : View.GONE);
		prizeButton.setVisibility(duijiangqiMode ? View.VISIBLE : View.GONE);
		randomButton.setEnabled(canRandom());
		updateHaomalanNum();
	}

	/**
	 * The prize checker: only the balls, the count and the prize button; the draws, stats and
	 * basket go.
	 */
	public void setDuijiangqiMode() {
		duijiangqiMode = true;
		if (panel != null) {
			panel.setVisibility(View.GONE);
			gongjulan.setVisibility(View.GONE);
			shengyushijianText.setVisibility(View.GONE);
			shijihaoText.setVisibility(View.GONE);
			newlyWonLayout.setVisibility(View.GONE);
		}
		for (List<View> row : listTouzuList) {
			for (View ball : row) {
				ball.setOnClickListener(new XuanhaoBallToggleListener(this));
			}
		}
		resetCaipiaoBtns();
	}

	/** Shows or hides the tool bar as the "p_xuanhaoqugongjulan" setting says. */
	public void updateGongjulan() {
		if (gongjulan == null || duijiangqiMode) {
			return;
		}
		boolean show = LotteryUtils.getObroniaPrefs(mContext).getBoolean("p_xuanhaoqugongjulan", true);
		gongjulan.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showToast(String message) {
		Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
	}

	// ---------------------------------------------------------------- stats

	public boolean hasYilou(int lotteryId) {
		return LotteryUtils.hasMissStats(lotteryId);
	}

	public boolean hasLengre(int lotteryId) {
		return LotteryUtils.hasMissStats(lotteryId);
	}

	private void updateStats(List<TextView[]> views, String key, boolean hotCold) {
		if (caipiao == null || buttonsOnly) {
			return;
		}
		SharedPreferences prefs = LotteryUtils.getObroniaPrefs(mContext);
		boolean show = !duijiangqiMode && prefs.getBoolean(AppConfig.KEY_SHOW_DATA_ANALYSE, true)
				&& prefs.getBoolean(key, true) && hasYilou(caipiao.getExtra());
		for (int row = 0; row < views.size(); row++) {
			for (TextView view : views.get(row)) {
				view.setVisibility(show ? View.VISIBLE : View.GONE);
			}
			if (show) {
				LotteryUtils.loadMissStats(mContext, caipiao.getExtra(), row, views.get(row), hotCold);
			}
		}
	}

	/** Shows (and loads) or hides the miss count under each ball. */
	public void updateDataAnalyse() {
		updateStats(yilouViews, AppConfig.KEY_SHOW_YILOU, false);
	}

	/** Shows (and loads) or hides the hot/cold count under each ball. */
	public void updateLengre() {
		updateStats(lengreViews, AppConfig.KEY_SHOW_LENGRE, true);
	}

	// ---------------------------------------------------------------- draws and winners

	public Panel getPanel() {
		return panel;
	}

	public ListView getListView() {
		return listView;
	}

	public View getGoChartView() {
		return goChartView;
	}

	public LinearLayout getPanelTitleLayout() {
		return panelTitleLayout;
	}

	public View getPanelHandle() {
		return panelHandle;
	}

	/** The issue on sale and the time left to bet on it. */
	public void setShengyushijian(IssueInfo issueInfo) {
		if (shengyushijianText == null || issueInfo == null) {
			return;
		}
		long millis = issueInfo.getCountdownMillis();
		shengyushijianText.setText(millis > 0 ? "第" + issueInfo.getIssue() + "期 距截止：" + LotteryUtils.formatDuration(millis)
				: "第" + issueInfo.getIssue() + "期 已截止");
	}

	/** The test numbers of an issue (3D). */
	public void setShijihao(String issue, String shijihao) {
		if (shijihaoText == null) {
			return;
		}
		shijihaoText.setVisibility(View.VISIBLE);
		shijihaoText.setText("第" + issue + "期试机号：" + shijihao);
	}

	/** The recent big winners, each opening its scheme when tapped. */
	public void setNewlyWon(List list) {
		if (newlyWonLayout == null) {
			return;
		}
		newlyWonLayout.removeAllViews();
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size() && i < 3; i++) {
			WinRecord hero = (WinRecord) list.get(i);
			TextView line = new TextView(getContext());
			line.setTextColor(0xffd8302f);
			line.setSingleLine(true);
			line.setPadding(0, dp(2), 0, dp(2));
			line.setText("恭喜 " + hero.getUserName() + " " + hero.getTimeDesc() + " 喜中" + hero.getLotteryName() + " "
					+ hero.getPrize() + "元");
			line.setOnClickListener(new XuanhaoNewlyWonListener(this, hero));
			newlyWonLayout.addView(line);
		}
	}
}
