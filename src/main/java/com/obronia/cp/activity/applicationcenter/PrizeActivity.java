/*
 * Prize check screen for the current lottery. onCreate sets up a number picker in prize-check mode
 * and an issue spinner, then loadIssues fetches the latest 20 issues, and PrizeListCallback takes
 * the reply. A tap on the title centre goes to PrizeExchangeClickListener. calculatePrize posts
 * the picked numbers and issueId, and PrizeExchangeCallback takes the reply. The static helpers
 * fillIssueSpinner and showPrizeResult take the activity and draw into its spinner and result
 * dialog.
 */
package com.obronia.cp.activity.applicationcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.DrawInfo;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.PlanParamBuilder;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;
import com.obronia.widget.MyDialog;
import com.obronia.widget.XuanhaoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖查询页面。
 */
public class PrizeActivity extends ObroniaActivityBase {

	public XuanhaoLinearLayout ballLayout;
	Spinner issueSpinner;
	ArrayAdapter issueAdapter;
	private ResponseCallback issueListListener = new PrizeListCallback(this);
	List<DrawInfo> issues = new ArrayList();
	/**
	 * Sent as the issue for each prize calculation; it is null until assigned.
	 */
	String issueId;
	private ResponseCallback calcListener = new PrizeExchangeCallback(this);
	MyDialog resultDialog;
	/**
	 * Table rows for the result dialog: a header list followed by one four-string list per prize
	 * level.
	 */
	List prizeRows = new ArrayList();

	/**
	 * 用奖期列表填充下拉框
	 */
	static void fillIssueSpinner(PrizeActivity activity) {
		// Makes one label per issue, in list order; issue 15 with result "01 02 03" gives
		// "第15期:\n01 02 03".
		CharSequence[] sequences = new CharSequence[activity.issues.size()];
		for (int i = 0; i < sequences.length; i++) {
			sequences[i] = "第" + activity.issues.get(i).getIssueNo()
					+ "期:\n" + activity.issues.get(i).getDrawResult();
		}
		// A new adapter is set on each call, so the spinner reflects the current issues list.
		activity.issueAdapter = new ArrayAdapter<CharSequence>(activity,
				R.layout.issue_spinner_item, sequences);
		activity.issueAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.issueSpinner.setAdapter(activity.issueAdapter);
	}

	/**
	 * 显示兑奖结果
	 */
	static void showPrizeResult(PrizeActivity activity, JsonResponse result) {
		// Any open result dialog is closed first, so only one is on screen. The rows are then
		// cleared before being rebuilt.
		if (activity.resultDialog != null && activity.resultDialog.isShowing()) {
			activity.resultDialog.dismiss();
		}
		activity.prizeRows.clear();
		activity.resultDialog = new MyDialog(activity);
		List header = new ArrayList();
		header.add("奖级");
		header.add("奖金");
		header.add("注数");
		header.add("您的奖金(元)");
		activity.prizeRows.add(header);
		JsonArrayWrapper items = result.getArray("prizeItem");
		// 彩种10032只显示前六个奖级
		for (int i = 0; i < items.length()
				&& (CaipiaoApplication.getInstance().getCurrentLottery()
						.getLotteryId() != 10032 || i <= 5); i++) {
			JsonResponse item = items.getObject(i);
			List row = new ArrayList();
			row.add(item.getString("prizeName"));
			// Prize values are read as ints, so they are shown without decimals.
			row.add(String.valueOf(item.getInt("prize")));
			row.add(String.valueOf(item.getInt("prizeCount")));
			row.add(String.valueOf(item.getInt("myPrize")));
			activity.prizeRows.add(row);
		}
		activity.resultDialog.showDuijiangjieguoDialog(activity.prizeRows,
				"兑奖结果:合计" + result.getInt("sum") + "元");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_view);
		ballLayout = (XuanhaoLinearLayout) findViewById(R.id.jhfa_linearlayout);
		ballLayout.changeView(CaipiaoApplication.getInstance()
				.getCurrentLottery(), true);
		ballLayout.setDuijiangqiMode();
		issueSpinner = (Spinner) findViewById(R.id.jhfa_spinner);
		// 提示信息
		issueSpinner.setPrompt("请选择奖期");
		issueSpinner.setOnItemSelectedListener(new PrizeSpinnerSelectionListener(this));
		updateTitle();
		getTitleBar().getTopCenterLayout().setClickable(true);
		getTitleBar().getTopCenterLayout()
				.setOnClickListener(new PrizeExchangeClickListener(this));
		getTitleBar().getFlagView().setVisibility(View.VISIBLE);
		loadIssues();
	}

	final void loadIssues() {
		showLoading("获取奖期中...");
		RequestParams params = CaipiaoApplication.getInstance()
				.getRequestParams();
		// Always the first page: rows from 0, 20 issues, for the current lottery.
		params.put("firstRow", "0");
		params.put("fetchSize", "20");
		params.put("lotteryId",
				LotteryUtils.lotteryIdString(CaipiaoApplication.getInstance()
						.getCurrentLottery().getLotteryId()));
		CaipiaoHttp
				.postSigned("lottery/issue_notify.htm", params, issueListListener);
	}

	final void updateTitle() {
		// With an empty subtitle only the title shows; otherwise the title reads "title-subtitle".
		if (TextUtils.isEmpty(CaipiaoApplication.getInstance()
				.getCurrentLottery().getSubTitle())) {
			getTitleBar().setTitle(
					CaipiaoApplication.getInstance().getCurrentLottery()
							.getTitle());
		} else {
			getTitleBar().setTitle(
					CaipiaoApplication.getInstance().getCurrentLottery()
							.getTitle()
							+ "-"
							+ CaipiaoApplication.getInstance()
									.getCurrentLottery().getSubTitle());
		}
	}

	public final void calculatePrize() {
		BetTicket planData = ballLayout.getTouzhuData();
		// A zero multiplier is treated as no plan chosen, and nothing is sent.
		if (planData.getMultiplier() == 0) {
			showToast("请选择一个方案");
			return;
		}
		String param = PlanParamBuilder.buildPlanParam(CaipiaoApplication.getInstance()
				.getCurrentLottery().getLotteryId(), planData.getKeyValue());
		// buildPlanParam yields a "name=value" string. Splitting it makes the name the request key
		// and the value its content.
		String[] planArr = param.split("=");
		// Exceptions while building or posting are caught and printed, such as a pair with no "="
		// that leaves planArr[1] out of range.
		try {
			showLoading("计算中...");
			RequestParams params = CaipiaoApplication.getInstance()
					.getRequestParams();
			params.put(planArr[0], planArr[1]);
			params.put("issueId", issueId);
			params.put(
					"lotteryId",
					LotteryUtils.lotteryIdString(CaipiaoApplication.getInstance()
							.getCurrentLottery().getLotteryId()));
			CaipiaoHttp.postSigned(
					"lottery/cal_encash.htm", params, calcListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
