/*
 * Confirmation screen for a betting slip passed in through the intent. It shows the slip's orders
 * in a list and offers two panels: a plan panel where the slip is reviewed and submitted, and a
 * smart panel that builds a multi-issue multiplier plan. onCreate binds the views and listeners,
 * then opens one panel by clicking its tab. In the smart panel, loadIssues fetches the start
 * issues, onItemClicked records the chosen one, and the generate branch of onClick passes it with
 * the form values to LotteryUtils.buildMultiplierPlan. Its result replaces the slip's bets, after
 * which the adapter and summary texts are refreshed. onResume and onPause start and stop a refresh
 * task on the inherited handler.
 */
package com.obronia.cp.activity.buy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.BeitouAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.TuoBet;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.ChoosePopListener;
import com.obronia.widget.XuanhaoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles every click on the screen through onClick, and receives issue picks from a popup through
 * ChoosePopListener.
 */
public class BeitouActivity extends ObroniaActivityBase implements
		View.OnClickListener, ChoosePopListener {
	public static long sLastSeenTime = 0L;

	private EditText issueCountInput;
	EditText multipleInput;
	EditText totalIssuesInput;
	EditText startMultipleInput;
	private EditText fullProfitRateInput;
	private EditText cumulativeProfitInput;
	private EditText periodCountInput;
	private EditText profitRateInput;
	private EditText secondProfitRateInput;
	View planPanel;
	View smartPanel;
	TextView currentIssueLabel;
	TextView endTimeText;
	TextView issueText;
	TextView unitCountText;
	TextView prizeText;
	TextView profitRangeText;
	View profitToggleView;
	TextView profitToggleText;
	View profitDetailView;
	View profitHiddenView;
	Button submitButton;
	TextView totalAmountText;
	CheckBox firstCheckBox;
	CheckBox stopOnWinCheckBox;
	CheckBox keepPlanCheckBox;
	TextView investedText;
	Button planTabButton;
	Button smartTabButton;
	/**
	 * Entries at the same index in tabButtons and tabIndicators belong to one plan mode: 0 is
	 * cumulative profit, 1 is whole-run profit rate, and 2 is per-period rates. selectTab keeps
	 * each pair's selection in step.
	 */
	Button[] tabButtons = new Button[3];
	View[] tabIndicators = new View[3];
	View decreaseIssueButton;
	View decreaseMultipleButton;
	View increaseIssueButton;
	View increaseMultipleButton;
	ListView orderListView;
	BeitouAdapter orderAdapter;
	BetSlip purchaseData;
	/**
	 * Zero unless the intent carries a positive "qishibeishu" extra, in which case it is read from
	 * "qishizijin". It is passed as-is to buildMultiplierPlan.
	 */
	int startAmount;
	/**
	 * issueNumbers, issueIds and issueNames are parallel. onItemClicked reads the same index from
	 * all three, so they must keep the same length and order.
	 */
	List issueNumbers = new ArrayList();
	List issueIds = new ArrayList();
	String[] issueNames;
	/**
	 * Stays null until an issue is picked. While it is null, loadIssues shows the loading
	 * indicator.
	 */
	String selectedIssueId;
	int selectedIssueNumber;

	/**
	 * Returns 0 for an empty field, so callers treat blank and "0" alike (for example "" gives 0
	 * and "12" gives 12). Text that is not a number makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private static int parseEditInt(EditText editText) {
		int value = 0;
		if (!TextUtils.isEmpty(editText.getText().toString())) {
			value = Integer.valueOf(editText.getText().toString()).intValue();
		}
		return value;
	}

	/**
	 * Requests up to 10 issues for the lottery selected in the application. The flag is handed to
	 * BeitouDataCallback, and the spinner appears only while no start issue has been chosen yet.
	 */
	final void loadIssues(boolean showToastOnError) {
		if (selectedIssueId == null) {
			showLoading();
		}
		RequestParams params = new RequestParams();
		int lotteryId = CaipiaoApplication.getInstance().getCurrentLottery().getLotteryId();
		params.put("fetchSize", "10");
		params.put("lotteryId", LotteryUtils.lotteryIdString(lotteryId));
		CaipiaoHttp.postSigned("lottery/query_issues.htm", params,
				new BeitouDataCallback(this, showToastOnError));
	}

	/**
	 * After updating the tab selection, it paints in black only the inputs the chosen mode reads
	 * and greys the rest. The generate branch later works out the mode from which tabButtons entry
	 * is selected.
	 */
	final void selectTab(int index) {
		for (int i = 0; i < tabButtons.length; i++) {
			if (i != index) {
				tabButtons[i].setSelected(false);
				tabIndicators[i].setSelected(false);
			} else {
				tabButtons[i].setSelected(true);
				tabIndicators[i].setSelected(true);
			}
		}

		if (index == 0) {
			this.fullProfitRateInput.setTextColor(Color.GRAY);
			this.periodCountInput.setTextColor(Color.GRAY);
			this.profitRateInput.setTextColor(Color.GRAY);
			this.secondProfitRateInput.setTextColor(Color.GRAY);
			this.cumulativeProfitInput.setTextColor(Color.BLACK);
		} else if (index == 1) {
			this.fullProfitRateInput.setTextColor(Color.BLACK);
			this.periodCountInput.setTextColor(Color.GRAY);
			this.profitRateInput.setTextColor(Color.GRAY);
			this.secondProfitRateInput.setTextColor(Color.GRAY);
			this.cumulativeProfitInput.setTextColor(Color.GRAY);
		} else {
			this.fullProfitRateInput.setTextColor(Color.GRAY);
			this.periodCountInput.setTextColor(Color.BLACK);
			this.profitRateInput.setTextColor(Color.BLACK);
			this.secondProfitRateInput.setTextColor(Color.BLACK);
			this.cumulativeProfitInput.setTextColor(Color.GRAY);
		}
	}

	/**
	 * The adapter is set again after the mode changes so the list rebuilds its rows in the new
	 * layout.
	 */
	final void setOrderMode(int mode) {
		orderAdapter.setViewMode(mode);
		orderListView.setAdapter(orderAdapter);
	}

	/**
	 * In view mode 0 the profit detail is hidden and the placeholder is shown. The toggle's
	 * selected state and caption flip with the mode.
	 */
	final void updateProfitVisibility() {
		if (orderAdapter.getViewMode() == 0) {
			profitToggleView.setSelected(false);
			profitToggleText.setText("隐藏盈利");
			profitDetailView.setVisibility(View.GONE);
			profitHiddenView.setVisibility(View.VISIBLE);
		} else {
			profitToggleView.setSelected(true);
			profitToggleText.setText("显示盈利");
			profitDetailView.setVisibility(View.VISIBLE);
			profitHiddenView.setVisibility(View.GONE);
		}
	}

	/**
	 * Unit count is total amount divided by the price factor. For example, a total of 20 with a
	 * factor of 2 shows 10.
	 */
	final void updateSummaryTexts() {
		this.totalAmountText.setText(new StringBuilder(String
				.valueOf(this.purchaseData.getTotalAmount())).toString());
		this.investedText.setText(new StringBuilder(String
				.valueOf(this.purchaseData.countValidBets())).toString());
		this.unitCountText.setText(new StringBuilder(String
				.valueOf(this.purchaseData.getTotalAmount()
						/ this.purchaseData.getPriceFactor())).toString());
	}

	/**
	 * The lottery id is read before the request is sent and handed to BeitouSuccessCallback
	 * together with the request.
	 */
	final void loadCurrentIssue() {
		RequestParams params = new RequestParams();
		int lotteryId = CaipiaoApplication.getInstance().getCurrentLottery().getLotteryId();
		params.put("lotteryId", LotteryUtils.lotteryIdString(CaipiaoApplication
				.getInstance().getCurrentLottery().getLotteryId()));
		CaipiaoHttp.postSigned("lottery/query_cur_issue.htm", params,
				new BeitouSuccessCallback(this, lotteryId));
	}

	/**
	 * Public entry point that refreshes both the list rows and the three summary texts.
	 */
	public final void refreshViews() {
		this.orderAdapter.notifyDataSetChanged();
		updateSummaryTexts();
	}

	/**
	 * With an issue present, the label shows the issue text from getRemainderText and the
	 * countdown formatted by formatDuration. Without one, it shows a waiting message and clears
	 * the time. Any exception is printed and the header is left as it was.
	 */
	final void updateIssueHeader() {
		try {
			IssueInfo info = CaipiaoApplication.getInstance().getCurrentLottery().getCurrentIssue();
			if (info != null) {
				this.currentIssueLabel.setText("当前第"
						+ LotteryUtils.getRemainderText(info.getLotteryId(), 0,
								info.getIssue()) + "投注截止:");
				this.endTimeText.setText(LotteryUtils.formatDuration(info
						.getCountdownMillis()));
			} else {
				this.currentIssueLabel.setText("请求奖期数据中...");
				this.endTimeText.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			return;
		case R.id.plan_tab:
			planTabButton.setBackgroundResource(R.drawable.obronia_tabbar);
			smartTabButton.setBackgroundResource(R.drawable.obronia_tab);
			planPanel.setVisibility(View.VISIBLE);
			smartPanel.setVisibility(View.GONE);
			return;
		// Mixed-play lotteries may open the calculator only once the slip reports isUpdated().
		// Otherwise a toast is shown and the plan panel stays visible.
		case R.id.smart_tab:
			if (CaipiaoApplication.getInstance().getCurrentLottery().isMixedPlay()
					&& !purchaseData.isUpdated()) {
				showToast("倍投计算器功能只支持同种玩法的方案");
				return;
			}
			// The issue list is fetched again each time the smart panel is opened.
			loadIssues(false);
			planTabButton.setBackgroundResource(R.drawable.obronia_tab);
			smartTabButton.setBackgroundResource(R.drawable.obronia_tabbar);
			planPanel.setVisibility(View.GONE);
			smartPanel.setVisibility(View.VISIBLE);
			String prizeValue = null;
			// For a TuoBet play, the prize comes from tuoBet.prizes at the position of the first
			// selected button in the first prize button group. For other plays it is the play's
			// multiplier.
			if (CaipiaoApplication.getInstance().getCurrentLottery().getPlay() instanceof TuoBet) {
				TuoBet tuoBet = (TuoBet) CaipiaoApplication.getInstance().getCurrentLottery().getPlay();
				List prizeButtons = (List) CaipiaoApplication.getInstance()
						.getCurrentLottery().getPrizeButtonGroups().get(0);

				for (int i = 0; i < prizeButtons.size(); i++) {
					if (((View) prizeButtons.get(i)).isSelected()) {
						prizeValue = new StringBuilder(
								String.valueOf(tuoBet.prizes[i])).toString();
						break;
					}
				}
			} else {
				prizeValue = new StringBuilder(String
						.valueOf(CaipiaoApplication.getInstance().getCurrentLottery().getPlay()
								.getMultiplier())).toString();
			}

			// No prize button selected: fall back to the layout's prize
			if (prizeValue == null) {
				prizeValue = new StringBuilder(
						String.valueOf(XuanhaoLinearLayout.prize)).toString();
			}

			prizeText.setText(new StringBuilder(String.valueOf(prizeValue))
					.toString());
			// The value pair from getNumbers decides the profit text. [5,5] shows "5" and hides
			// line_eight and line_nine; [5,8] shows "5至8" and shows both rows. Other lengths, or
			// null, leave the text unchanged.
			long[] payment = purchaseData.getNumbers();
			if (payment != null && payment.length == 2) {
				if (payment[0] == payment[1]) {
					this.profitRangeText
							.setText(new StringBuilder(String
									.valueOf(payment[0])).toString());
					this.findViewById(R.id.line_eight).setVisibility(
							View.GONE);
					this.findViewById(R.id.line_nine).setVisibility(View.GONE);
				} else {
					this.profitRangeText.setText(new StringBuilder(String
							.valueOf(payment[0])).append("至").append(payment[1])
							.toString());
					this.findViewById(R.id.line_eight).setVisibility(
							View.VISIBLE);
					this.findViewById(R.id.line_nine).setVisibility(
							View.VISIBLE);
				}
			}
			return;
		// A slip with a total of 0 is rejected before submitting. Otherwise the stop-on-win flag
		// is stored as 1 or 0 from the checkbox, and the slip is handed to
		// LotteryUtils.submitOrder with the application's order list.
		case R.id.save_addfav_btn:
			if (purchaseData.getTotalAmount() == 0L) {
				showToast("方案金额不能为0");
				return;
			}
			if (stopOnWinCheckBox.isChecked()) {
				purchaseData.setStopOnWin(1);
			} else {
				purchaseData.setStopOnWin(0);
			}
			LotteryUtils.submitOrder(CaipiaoApplication.getInstance().getOrderList(),
					purchaseData, this);
			return;
		case R.id.generate_plan_btn:
			// A start issue is required. Without one the branch shows a toast, shows the spinner
			// and requests the issues again instead of generating.
			if (TextUtils.isEmpty(this.issueText.getText().toString())) {
				showToast("未获取到起始期号");
				showLoading();
				loadIssues(false);
				return;
			}

			boolean startPurchase = true;
			int planMode;
			// This first mapping is used only for validation: tab 0 gives 1, tab 1 gives 2, and
			// otherwise 0, which means per-period rates.
			if (this.tabButtons[0].isSelected()) {
				planMode = 1;
			} else if (this.tabButtons[1].isSelected()) {
				planMode = 2;
			} else {
				planMode = 0;
			}

			String errorMessage = null;
			int startMultiple;
			// Start multiple and total issues are checked first. After that only the active mode's
			// fields are checked, and the else-if chain keeps the first failure. Each failing
			// check moves focus to the field at fault. In mode 0, for example, a period count of
			// 12 with 10 total issues fails, while 5 passes.
			if (TextUtils.isEmpty(this.startMultipleInput.getText().toString())) {
				errorMessage = "起始倍数不能为空";
			} else if (TextUtils.isEmpty(this.totalIssuesInput.getText()
					.toString())) {
				errorMessage = "投入期数不能为空";
			} else {
				startMultiple = Integer.valueOf(
						this.startMultipleInput.getText().toString()).intValue();
				int totalIssueCount = Integer.valueOf(
						this.totalIssuesInput.getText().toString()).intValue();
				int zhushu = CaipiaoApplication.getInstance().getCurrentLottery().getPlay()
						.getMultiplier();

				int cumulativeProfit = parseEditInt(this.cumulativeProfitInput);
				int fullProfitRate = parseEditInt(this.fullProfitRateInput);
				int periodCount = parseEditInt(this.periodCountInput);
				int profitRate = parseEditInt(this.profitRateInput);
				int secondProfitRate = parseEditInt(this.secondProfitRateInput);
				if (planMode == 1) {
					if (cumulativeProfit <= 0) {
						this.cumulativeProfitInput.requestFocus();
						errorMessage = "累计收益不能为空或0";
					}
				} else if (planMode == 2) {
					if (fullProfitRate <= 0) {
						this.fullProfitRateInput.requestFocus();
						errorMessage = "全程收益率不能为空或0";
					}
				} else if (periodCount <= 0) {
					this.periodCountInput.requestFocus();
					errorMessage = "期数不能为空或0";
				} else if (periodCount > totalIssueCount) {
					this.periodCountInput.requestFocus();
					errorMessage = "期数不能大于总期数";
				} else if (profitRate <= 0) {
					this.profitRateInput.requestFocus();
					errorMessage = "收益率不能为空或为0";
				} else if (secondProfitRate <= 0) {
					this.secondProfitRateInput.requestFocus();
					errorMessage = "收益率不能为空或为0";
				}
			}

			// Any error message blocks generation and is shown as a toast in the else branch
			// below.
			if (!TextUtils.isEmpty(errorMessage)) {
				startPurchase = false;
			}

			if (startPurchase) {
				// Mode numbering for buildMultiplierPlan: tab 0 gives 1, tab 1 gives 2, tab 2
				// gives 3, and 1 if no tab is selected. This differs from the validation numbering
				// above.
				planMode = 1;
				if (this.tabButtons[1].isSelected()) {
					planMode = 2;
				} else if (this.tabButtons[2].isSelected()) {
					planMode = 3;
				}

				// The same inputs are parsed again here, so the generation values match what was
				// just validated.
				startMultiple = Integer.valueOf(
						this.startMultipleInput.getText().toString()).intValue();
				int totalIssueCount = Integer.valueOf(
						this.totalIssuesInput.getText().toString()).intValue();
				int zhushu = CaipiaoApplication.getInstance().getCurrentLottery().getPlay()
						.getMultiplier();

				int cumulativeProfit = parseEditInt(this.cumulativeProfitInput);
				int fullProfitRate = parseEditInt(this.fullProfitRateInput);
				int periodCount = parseEditInt(this.periodCountInput);
				int profitRate = parseEditInt(this.profitRateInput);
				int secondProfitRate = parseEditInt(this.secondProfitRateInput);
				String startIssueId = this.selectedIssueId;
				int startIssueNumber = this.selectedIssueNumber;
				// The start issue number is read into a local but not passed to the builder. The
				// plan also depends on the slip's value pair, startAmount and the slip's order
				// count.
				List plans = LotteryUtils.buildMultiplierPlan(startIssueId,
						planMode, startMultiple, totalIssueCount,
						cumulativeProfit, fullProfitRate, periodCount,
						profitRate, secondProfitRate, purchaseData.getNumbers(),
						this.startAmount, purchaseData.getOrderCount());
				// A null or empty plan leaves the slip untouched and shows no message. On success,
				// performClick runs the plan_tab branch to switch panels before the slip's bets
				// are replaced and marked finished.
				if (plans != null && plans.size() > 0) {
					this.planTabButton.performClick();
					this.setOrderMode(0);
					this.purchaseData.setBets(plans);
					this.purchaseData.markFinished();
					this.orderAdapter.setBetOrder(this.purchaseData);
					this.orderAdapter.notifyDataSetChanged();
					updateProfitVisibility();
					updateSummaryTexts();
				}
			} else {
				showToast(errorMessage);
			}
			return;
		// Unlike the automatic fetches, a manual refresh asks the callback to toast on error.
		case R.id.refresh_issues_btn:
			showLoading();
			loadIssues(true);
			return;
		// The four stepper buttons change the total-issue or start-multiple text by one. The text
		// watchers added in onCreate then react to the new value.
		case R.id.decrease_period:
			LotteryUtils.adjustNumberText(totalIssuesInput, -1);
			return;
		case R.id.increase_period:
			LotteryUtils.adjustNumberText(totalIssuesInput, 1);
			return;
		case R.id.decrease_multiple:
			LotteryUtils.adjustNumberText(startMultipleInput, -1);
			return;
		case R.id.increase_multiple:
			LotteryUtils.adjustNumberText(startMultipleInput, 1);
			return;
		// Each mode can be chosen from its tab button or from its indicator, and both routes lead
		// to selectTab with the same index.
		case R.id.settings_tab:
		case R.id.first_day_mode:
			selectTab(1);
			return;
		case R.id.period_profit_tab:
		case R.id.second_night_mode:
			selectTab(2);
			return;
		case R.id.prev_btn:
		case R.id.first_night_mode:
			selectTab(0);
			return;
		// Restores the default plan form: 10 issues, multiple 1, cumulative profit 100, whole-run
		// rate 10, and 5 periods at rates 50 and 10. It then returns to mode 1.
		case R.id.reset_showProfit_btn:
			totalIssuesInput.setText("10");
			startMultipleInput.setText("1");
			cumulativeProfitInput.setText("100");
			fullProfitRateInput.setText("10");
			periodCountInput.setText("5");
			profitRateInput.setText("50");
			secondProfitRateInput.setText("10");
			selectTab(1);
			return;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_beitou);
		this.decreaseIssueButton = this.findViewById(R.id.decrease_period);

		this.decreaseMultipleButton = this.findViewById(R.id.decrease_multiple);
		this.increaseIssueButton = this.findViewById(R.id.increase_period);
		this.increaseMultipleButton = this.findViewById(R.id.increase_multiple);
		this.orderListView = (ListView) findViewById(R.id.list);

		this.issueText = (TextView) this.findViewById(R.id.issue_text_view);
		// The slip comes from the serializable "goumaidata" extra, and lock() is called on it
		// before anything else reads it.
		this.purchaseData = (BetSlip) this.getIntent().getSerializableExtra(
				"goumaidata");
		purchaseData.lock();
		this.orderAdapter = new BeitouAdapter(this);
		// The adapter receives the same value pair from getNumbers that the smart tab uses for the
		// profit text.
		this.orderAdapter.setRates(this.purchaseData.getNumbers());
		getTitleBar()
				.setTitle(
						new StringBuilder(String.valueOf(CaipiaoApplication
								.getInstance().getCurrentLottery().getLotteryName())).append("-投注确认")
								.toString());
		this.orderAdapter.setBetOrder(this.purchaseData);

		this.orderListView.setAdapter(this.orderAdapter);
		this.issueCountInput = (EditText) this
				.findViewById(R.id.plan_issue_count);
		this.multipleInput = (EditText) this.findViewById(R.id.plan_multiple);

		this.profitDetailView = this.findViewById(R.id.show_profit_layout);
		this.profitHiddenView = this.findViewById(R.id.show_profit);
		this.endTimeText = (TextView) this.findViewById(R.id.issue_end_time);
		this.currentIssueLabel = (TextView) this
				.findViewById(R.id.current_issue_label);
		this.profitToggleView = this.findViewById(R.id.toggle_profit_view_btn);
		this.profitToggleText = (TextView) this
				.findViewById(R.id.click_detail_profit_view);
		profitToggleView.setOnClickListener(new ProfitToggleListener(this));
		// bindInputDialog attaches a titled input dialog with its validator to the issue-count and
		// multiple fields.
		bindInputDialog("期数设置", this.issueCountInput,
				new PeriodCountValidator(this), "期数");
		bindInputDialog("倍数设置", this.multipleInput,
				new MultipleValidator(this), "倍数");
		this.tabButtons[0] = (Button) findViewById(R.id.prev_btn);
		this.tabButtons[1] = (Button) findViewById(R.id.settings_tab);
		this.tabButtons[2] = (Button) findViewById(R.id.period_profit_tab);
		this.tabIndicators[0] = this.findViewById(R.id.first_night_mode);
		this.tabIndicators[1] = this.findViewById(R.id.first_day_mode);
		this.tabIndicators[2] = this.findViewById(R.id.second_night_mode);
		this.tabIndicators[1].performClick();
		this.prizeText = (TextView) this.findViewById(R.id.line_sighteen_summary);
		this.profitRangeText = (TextView) this.findViewById(R.id.line_ten_summary);
		this.totalIssuesInput = (EditText) this.findViewById(R.id.period_input);
		this.startMultipleInput = (EditText) this.findViewById(R.id.start_multiple_input);
		this.cumulativeProfitInput = (EditText) this.findViewById(R.id.cumulative_profit_input);
		this.fullProfitRateInput = (EditText) this.findViewById(R.id.full_profit_rate_input);
		// Each profit input gets a focus listener. The three per-period inputs share a single
		// ModeTwoFocusListener instance.
		this.fullProfitRateInput.setOnFocusChangeListener(new ModeOneFocusListener(this));
		this.cumulativeProfitInput.setOnFocusChangeListener(new ModeZeroFocusListener(this));
		this.periodCountInput = (EditText) this.findViewById(R.id.period_count_input);
		this.profitRateInput = (EditText) this.findViewById(R.id.profit_rate_input);
		this.secondProfitRateInput = (EditText) this.findViewById(R.id.second_profit_rate_input);
		ModeTwoFocusListener periodProfitFocus = new ModeTwoFocusListener(this);
		this.periodCountInput.setOnFocusChangeListener(periodProfitFocus);
		this.profitRateInput.setOnFocusChangeListener(periodProfitFocus);
		this.secondProfitRateInput.setOnFocusChangeListener(periodProfitFocus);
		this.planPanel = this.findViewById(R.id.plan_view);
		this.smartPanel = this.findViewById(R.id.smart_view);
		this.submitButton = (Button) this.findViewById(R.id.save_addfav_btn);
		this.totalAmountText = (TextView) this.findViewById(R.id.profit_summary_text);
		this.investedText = (TextView) this.findViewById(R.id.line_two_prize);
		this.firstCheckBox = (CheckBox) this.findViewById(R.id.first_day_mode_check);
		this.stopOnWinCheckBox = (CheckBox) this.findViewById(R.id.first_night_mode_check);
		this.keepPlanCheckBox = (CheckBox) this.findViewById(R.id.second_night_mode_check);
		// The three checkboxes start from the slip's own flags.
		this.firstCheckBox.setChecked(this.purchaseData.isAutoFollow());
		this.keepPlanCheckBox.setChecked(this.purchaseData.isFollowing());
		this.stopOnWinCheckBox.setChecked(this.purchaseData.getMultiplier() > 0);
		this.planTabButton = (Button) this.findViewById(R.id.plan_tab);
		this.smartTabButton = (Button) this.findViewById(R.id.smart_tab);
		this.planTabButton.setOnClickListener(this);
		this.smartTabButton.setOnClickListener(this);
		this.findViewById(R.id.save_addfav_btn).setOnClickListener(this);
		this.findViewById(R.id.generate_plan_btn).setOnClickListener(this);
		this.findViewById(R.id.reset_showProfit_btn)
				.setOnClickListener(this);
		TextView orderCountView = (TextView) this
				.findViewById(R.id.os_order_table_num);
		this.unitCountText = (TextView) this.findViewById(R.id.line_four_prize);
		// Shows how many orders the application's order list currently holds.
		orderCountView.setText(new StringBuilder(String.valueOf(CaipiaoApplication.getInstance()
				.getOrderList().size())).toString());
		// Watchers added here fire whenever these fields change, including the programmatic
		// setText calls made later in this method and in the reset branch.
		this.totalIssuesInput.addTextChangedListener(new BeitouPeriodWatcher(
				this));
		this.startMultipleInput
				.addTextChangedListener(new BeitouAmountWatcher(this));
		updateSummaryTexts();
		this.tabIndicators[0].setOnClickListener(this);
		this.tabIndicators[1].setOnClickListener(this);
		this.tabIndicators[2].setOnClickListener(this);
		this.tabButtons[0].setOnClickListener(this);
		this.tabButtons[1].setOnClickListener(this);
		this.tabButtons[2].setOnClickListener(this);
		this.findViewById(R.id.refresh_issues_btn).setOnClickListener(this);
		this.findViewById(R.id.back_btn).setOnClickListener(this);
		this.decreaseIssueButton.setOnClickListener(this);
		this.decreaseMultipleButton.setOnClickListener(this);
		this.increaseIssueButton.setOnClickListener(this);
		this.increaseMultipleButton.setOnClickListener(this);
		// The form starts in mode 1 with the profit view matching the adapter's current mode.
		selectTab(1);
		updateProfitVisibility();
		// The issue is read before the header update so that a missing issue can trigger
		// loadCurrentIssue below.
		IssueInfo issueInfo = CaipiaoApplication.getInstance().getCurrentLottery().getCurrentIssue();
		updateIssueHeader();
		this.issueCountInput.setText(new StringBuilder(String
				.valueOf(this.purchaseData.getBetCount())).toString());
		this.multipleInput.setText(new StringBuilder(String
				.valueOf(this.purchaseData.getBetMultiple())).toString());
		if (issueInfo == null) {
			this.loadCurrentIssue();
		}

		// An "index" extra of 1 opens the smart panel, and any other value opens the plan panel.
		// performClick works here only because the tab listeners were set above.
		int tabIndex = this.getIntent().getIntExtra("index", 0);
		if (tabIndex == 1) {
			this.smartTabButton.performClick();
			getTitleBar().setTitle("智能追号");
		} else {
			this.planTabButton.performClick();
			getTitleBar().setTitle("计划追号");
		}

		// A positive start multiple prefills the form and reveals the start-funds rows. The state
		// text chosen depends on whether the smart-tab branch just showed line_eight. The funds
		// amount is also passed to the adapter.
		int startMultiple = this.getIntent().getIntExtra("qishibeishu", 0);
		if (startMultiple > 0) {
			this.startAmount = this.getIntent().getIntExtra("qishizijin", 0);
			this.startMultipleInput.setText(new StringBuilder(String
					.valueOf(startMultiple)).toString());
			this.findViewById(R.id.line_foureen).setVisibility(View.VISIBLE);
			this.findViewById(R.id.line_firteen).setVisibility(View.VISIBLE);
			if (this.findViewById(R.id.line_eight).getVisibility() == View.VISIBLE) {
				((TextView) this.findViewById(R.id.line_seventeen_state))
						.setText("6");
			} else {
				((TextView) this.findViewById(R.id.line_seventeen_state))
						.setText("5");
			}

			((TextView) this.findViewById(R.id.line_sixteen_summary))
					.setText(new StringBuilder(String.valueOf(this.startAmount))
							.toString());
			this.orderAdapter.setBaseAmount(this.startAmount);
		}
	}

	@Override
	public void onItemClicked(int index) {
		// Strips "第" and "期" from the picked name, so "第123期" shows as "123". The id and number
		// are taken from the same index.
		this.issueText.setText(this.issueNames[index].replace("第", "").replace(
				"期", ""));
		this.selectedIssueId = (String) this.issueIds.get(index);
		this.selectedIssueNumber = ((Integer) this.issueNumbers.get(index))
				.intValue();
	}

	/**
	 * Closing the popup without a pick changes nothing.
	 */
	@Override
	public void onPopDismiss() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing removes the pending refresh so it does not run while the screen is hidden.
		this.handler.removeCallbacks(this.refreshTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// syncBets reports whether the slip's bets changed. Only then is the list redrawn and the
		// current issue announced in a toast.
		if (this.purchaseData != null) {
			boolean updated = this.purchaseData.syncBets();
			if (updated) {
				this.orderAdapter.notifyDataSetChanged();
				IssueInfo info = CaipiaoApplication.getInstance().getCurrentLottery().getCurrentIssue();
				if (info != null) {
					this.showToast("奖期已更新为" + info.getIssue() + "期");
				}
			}
		}

		// Removing the task before posting keeps at most one pending copy. The first run comes one
		// second after resuming.
		this.handler.removeCallbacks(this.refreshTask);
		this.handler.postDelayed(this.refreshTask, 1000L);
	}

	/**
	 * refreshTask and countdownTask each receive this activity when they are created.
	 */
	Runnable refreshTask = new BeitouPollTask(this);
	Runnable countdownTask = new PeriodCheckTask(this);
	/** When PeriodCheckTask last warned of a closed issue. */
	long lastRefreshTime = 0L;
}
