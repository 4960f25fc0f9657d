/*
 * Shows the lottery payment confirmation screen and submits the order. onCreate reads the BetSlip
 * passed in the intent, or falls back to the application's TicketOrder when there is none, and
 * fills the detail views. updatePayButtons splits the amount from getPayTotal between cash and red
 * balance into the four cashFirst/presentFirst/cashSecond/presentSecond fields. A click on the
 * submit layout picks an endpoint, builds RequestParams with the split of whichever pay button is
 * selected, and posts it signed with a callback; submitEnabled and lastSubmitTime block repeated
 * submits. Balance queries run on resume, and again after a restart through handler tasks while
 * the insufficient-funds hint is showing.
 */
package com.obronia.cp.activity.buy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.data.SchemeDetail;
import com.obronia.cp.data.SportMatch;
import com.obronia.cp.data.TaskItem;
import com.obronia.cp.data.TicketOrder;
import com.obronia.cp.data.Wager;
import com.obronia.cp.jingcaizuqiu.parlay.Combination;
import com.obronia.cp.jingcaizuqiu.parlay.ParlayBet;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.net.NetworkChecker;
import com.obronia.widget.XuanhaoDetailLayout;

import java.util.ArrayList;
import java.util.List;

public class PayConfirmActivity extends ObroniaActivityBase implements View.OnClickListener{
	BetSlip betSlip;
	TextView totalView;
	View submitView;
	TextView cashView;
	TextView presentView;
	Button cashButton;
	Button presentButton;
	TextView chaseStopView;
	XuanhaoDetailLayout ticketDetail;
	XuanhaoDetailLayout parlayDetail;
	CheckBox agreeBox;
	boolean balanceDirty = false;
	/**
	 * Split used when the cash button is selected: cash amount here and red-balance amount in
	 * presentFirst, both set by updatePayButtons and sent as cashMoney/presentMoney.
	 */
	private double cashFirst = 0;
	private double presentFirst = 0;
	/**
	 * Split used when the present button is selected, paired with presentSecond; all four split
	 * fields are reset to 0 when the balance cannot cover the total.
	 */
	private double cashSecond = 0;
	private double presentSecond = 0;
	String statusText;
	String payText;
	
	/**
	 * Runnables and the handler are created with this activity, so they act on its views; onPause
	 * removes refreshTask, balanceCheckTask and loadTask from the handler.
	 */
	Runnable refreshTask = new PayConfirmRefreshTask(this);
	Runnable balanceCheckTask = new BalanceCheckTask(this);
	boolean submitEnabled = true;
	/**
	 * Time of the last submit attempt in milliseconds, compared in onClick so a second tap within
	 * 3000 ms does nothing.
	 */
	private long lastSubmitTime = 0;
	private static final int PAY_REQUEST = 1;

	ProgressDialog progressDialog = null;
	Handler resultHandler = new PayResultHandler(this);
	Runnable loadTask = new PayConfirmLoadTask(this);
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Two delayed checks, at 1 s and 5 s, give a recharge done outside the app two chances to
		// show up; each is posted only while the cash button still shows the insufficient hint.
		scheduleBalanceRefresh(1000);
		scheduleBalanceRefresh(5000);
	}
	
	public final void scheduleBalanceRefresh(long delay) {
		// The button text is used as state: the check only matches if getInsufficientHint returns
		// the same string that updatePayButtons wrote, which depends on the user's pay channel.
		if (cashButton.getText().toString().equals(getInsufficientHint())) {
			handler.postDelayed(balanceCheckTask, delay);
		}
	}
	
	final void queryBalanceIfLoggedIn() {
		if (CaipiaoApplication.getInstance().getUserInfo()==null) {
			return;
		}
		// Skipped when no user is logged in. BalanceRefreshCallback handles the reply, as opposed
		// to BalanceUpdateCallback used by queryBalance.
		CaipiaoHttp.postSigned("user/query_balance.htm", CaipiaoApplication.getInstance().getBaseParams(), new BalanceRefreshCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		queryBalanceIfLoggedIn();
		// Redraws the buttons from the balances cached now; the query above replies later through
		// its callback.
		updatePayButtons();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pending delayed tasks are removed so they cannot run while the screen is paused.
		handler.removeCallbacks(refreshTask);
		handler.removeCallbacks(balanceCheckTask);
		handler.removeCallbacks(loadTask);
	}
	
	final void dismissProgress() {
		// Dismissing may throw if the window is already gone, so the exception is only printed;
		// the field is cleared so a later call does nothing.
		try {
			if (progressDialog!=null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result Intent is ignored even for PAY_REQUEST, so no success toast is shown then.
		if (data==null) {
			return;
		}
		switch (requestCode) {
		case PAY_REQUEST:
			showToast(getString(R.string.cp_paysuccess));
			if (CaipiaoApplication.getInstance().getUserInfo()!=null) {
				// Every ".00" is removed from the cached cash text, so "12.00" shows as "12" and
				// "12.50" stays as it is; text longer than 8 characters is shrunk to size 16.
				String text = CaipiaoApplication.getInstance().getUserInfo().getCashText().replace(".00", "");
				this.cashView.setText(text);
				if (text.length()>8) {
					this.cashView.setTextSize(16);
				}
			}
			hideKeyboard(getTitleBar());
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		String requestUrl = null;
		RequestParams params = null;
		switch (v.getId()) {
		case R.id.btnUseCash:
			// While the cash button shows the insufficient hint, tapping it starts a payment or a
			// recharge instead of selecting it. Alipay-channel users go to payByAlipayApp and
			// others to openRecharge.
			if (cashButton.getText().toString().equals(getInsufficientHint())) {
				if (CaipiaoApplication.getInstance().getUserInfo()!=null) {
					if ("OPEN_PLATFORM_ALIPAY".equals(CaipiaoApplication.getInstance().getUserInfo().getPayChannel())) {
						payByAlipayApp();
					} else {
						openRecharge();
					}
				} else {
					showToast("请先登录");
				}
				break;
			}
			// Selection state and the left drawable are always switched together so the two
			// buttons show which split submit will send.
			cashButton.setSelected(true);
			presentButton.setSelected(false);
			cashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_selected, 0, 0, 0);
			presentButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_notselected, 0, 0, 0);
			break;
		case R.id.btnUsePresent:
			cashButton.setSelected(false);
			presentButton.setSelected(true);
			presentButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_selected, 0, 0, 0);
			cashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_notselected, 0, 0, 0);
			break;
		case R.id.textAgree:
			openWeb("help/wttzagreement.html");
			break;
		case R.id.layoutXiaZhu:
			if (CaipiaoApplication.getInstance().getUserInfo()==null) {
				// Submission needs, in order: a logged-in user, the agreement box checked, more
				// than 3000 ms since the last attempt, and no request in flight.
				showMyDialog(getString(R.string.loginrecharge), getString(R.string.needlogin), getString(R.string.cp_reallylogin), new LoginRedirectClickListener(this));
			} else if (!agreeBox.isChecked()) {
				showToast("请先阅读委托购买协议");
			} else {
				if (System.currentTimeMillis()-lastSubmitTime>3000) {
					if (!submitEnabled) {
						showToast("请求正在处理中,请不要重复提交");
					} else {
						// leaving this block still records the submit time
						submit: {
							if (CaipiaoApplication.getInstance().getUserInfo()==null) {
								showToast("未登录");
							} else if (CaipiaoApplication.getInstance().getUserInfo().getCashBalance()+CaipiaoApplication.getInstance().getUserInfo().getRedBalance()+0.0001<getPayTotal()) {
								if (CaipiaoApplication.getInstance().getUserInfo()!=null && "OPEN_PLATFORM_ALIPAY".equals(CaipiaoApplication.getInstance().getUserInfo().getPayChannel())) {
									payByAlipayApp();
								} else {
									showTwoButtonDialog("温馨提示", getInsufficientHint(), "充值", "取消", new PayActionClickListener(this), null);
								}
							} else {
								if (betSlip!=null) {
									// The condition reduces to isTicketValid() &&
									// !hasMultipleText() && !isConfirmed(): a plain parlay ticket
									// purchase, sent entirely through buildBuyParams.
									if (betSlip.isTicketValid() && (!betSlip.isTicketValid() || (!betSlip.hasMultipleText() && !betSlip.isConfirmed()))) {
										requestUrl = "lottery/buy_lottery.htm";
										params = CaipiaoApplication.getInstance().getBaseParams();
										params = buildBuyParams(params);
									} else {
										// Without a current issue the order cannot be sent. The
										// issue is requested and the block is left, but the submit
										// time is still recorded, so a retry waits 3 s.
										if (CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue()==null) {
											Toast toast = Toast.makeText(this, R.string.cp_noissue, Toast.LENGTH_SHORT);
										    toast.setGravity(Gravity.CENTER, 0, 0);
										    toast.show();

											loadCurrentIssue();
											break submit;
										}
										// A confirmed slip joins an existing scheme whose schemeId
										// comes from getBonus(). A positive multipleValue buys
										// that amount through join_buy; otherwise countValue is
										// sent as safeguardMoney to safeguard_scheme.
										if (betSlip.isConfirmed()) {
											showLoading("支付中...");
											params = CaipiaoApplication.getInstance().getBaseParams();
											params.put("schemeId", Long.toString(betSlip.getBonus()));
											requestUrl = "lottery/join_buy.htm";
											if (betSlip.getMultipleValue()>0) {
												params.put("buyMoney", Integer.toString(betSlip.getMultipleValue()));
											} else {
												params.put("safeguardMoney", Integer.toString(betSlip.getCountValue()));
												requestUrl = "lottery/safeguard_scheme.htm";
											}
											// If neither pay button is both visible and selected,
											// no cashMoney/presentMoney is added.
											if(cashButton.getVisibility()==View.VISIBLE && cashButton.isSelected()) {
												params.put("presentMoney", LotteryUtils.formatMoney(presentFirst));
												params.put("cashMoney", LotteryUtils.formatMoney(cashFirst));
											} else if (presentButton.getVisibility()==View.VISIBLE && presentButton.isSelected()) {
												params.put("presentMoney", LotteryUtils.formatMoney(presentSecond));
												params.put("cashMoney", LotteryUtils.formatMoney(cashSecond));
											}
											submitEnabled = false;
											// This path replies to PayOrderCallback and skips
											// showLoading's second call and
											// LotteryUtils.onOrderSubmitted below.
											CaipiaoHttp.postSigned(requestUrl, params, new PayOrderCallback(this));
											break submit;
										}
										// A locked slip uses the beitou endpoint and also gets
										// issueArray and multipleArray further down.
										if (betSlip.isLocked()) {
											requestUrl = "lottery/buy_lottery_beitou.htm";
										} else {
											requestUrl = "lottery/buy_lottery.htm";
										}
										params = CaipiaoApplication.getInstance().getBaseParams();
										if(cashButton.getVisibility()==View.VISIBLE && cashButton.isSelected()) {
											params.put("presentMoney", LotteryUtils.formatMoney(presentFirst));
											params.put("cashMoney", LotteryUtils.formatMoney(cashFirst));
										} else if (presentButton.getVisibility()==View.VISIBLE && presentButton.isSelected()) {
											params.put("presentMoney", LotteryUtils.formatMoney(presentSecond));
											params.put("cashMoney", LotteryUtils.formatMoney(cashSecond));
										}
										params.put("lotteryId", LotteryUtils.lotteryIdString(CaipiaoApplication.getInstance().getLotteryInfo().getLotteryId()));
										// getPlayType holds the current issue id written by
										// onCreate through setPlayType.
										params.put("issueId", Integer.toString(betSlip.getPlayType()));
										params.put("issueCount", Integer.toString(betSlip.getBetCount()));
										params.put("multiple", Integer.toString(betSlip.getBetMultiple()));
										params.put("schemeNumber", betSlip.getLotteryName());
										params.put("schemeAmount", Long.toString(betSlip.getTotalAmount()));
										// Only lottery id 10026 sends the additional flag, "1"
										// when isAutoFollow is true.
										if (betSlip.getLotteryId()==10026) {
											params.put("additional", betSlip.isAutoFollow()?"1":"0");
										}
										// With multiple text the order is a partial subscription
										// (buyType "0") that sends the subscribed amount,
										// safeguard and the other scheme fields. Otherwise the
										// whole totalAmount is bought with buyType "1".
										if (betSlip.hasMultipleText()) {
											params.put("buyAmount", Integer.toString(betSlip.getMultipleValue()));
											params.put("buyType", "0");
											params.put("safeguardMoney", Integer.toString(betSlip.getCountValue()));
											params.put("minParticipant", betSlip.getPlayName());
											params.put("remuneration", Integer.toString(betSlip.getUnitPrice()));
											params.put("open", Integer.toString(betSlip.getTotalCount()));
											params.put("schemeDesc", betSlip.getTicketInfo());
											if (betSlip.getCountValue()>0) {
												params.put("safeguardMoney", Integer.toString(betSlip.getCountValue()));
											}
										} else {
											params.put("buyAmount", Long.toString(betSlip.getTotalAmount()));
											params.put("buyType", "1");
										}
										// Stop rules apply only to multi-issue orders. prizeStop
										// needs isBuyAll and a non-negative multiplier, and
										// burstIntoStop is sent only when the lottery allows it.
										if (betSlip.getBetCount()>1) {
											if (betSlip.isBuyAll() && betSlip.getMultiplier()>=0) {
												params.put("prizeStop", Integer.toString(betSlip.getMultiplier()));
											}
											if (CaipiaoApplication.getInstance().getLotteryInfo().isBurstAllowed()) {
												if (betSlip.isFollowing()) {
													params.put("burstIntoStop", "1");
												} else {
													params.put("burstIntoStop", "0");
												}
											}
										}
										if (betSlip.isLocked()) {
											params.put("issueArray", betSlip.getNumberText());
											params.put("multipleArray", betSlip.getTypeText());
										}
										// Reaching here with a valid ticket means hasMultipleText
										// is true, since confirmed slips left at the join branch.
										// buildBuyParams then keeps the subscription amounts,
										// overwrites lotteryId, multiple and schemeNumber, and
										// adds the match fields.
										if (betSlip.isTicketValid()) {
											params = buildBuyParams(params);
										}
									}
								} else {
									// With no slip the whole order comes from the application's
									// TicketOrder.
									requestUrl = "lottery/buy_lottery.htm";
									params = CaipiaoApplication.getInstance().getBaseParams();
									params = buildBuyParams(params);
								}
								showLoading("支付中...");
								// Cleared before posting so a second tap sees the in-flight
								// message; enableSubmit sets it back.
								submitEnabled = false;
								CaipiaoHttp.postSigned(requestUrl, params, new PayStatusCallback(this));
								LotteryUtils.onOrderSubmitted();
							}
						}
						lastSubmitTime = System.currentTimeMillis();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private RequestParams buildBuyParams(RequestParams params) {
		// Returns null when the application holds no TicketOrder; otherwise the given params are
		// filled and returned.
		TicketOrder order = CaipiaoApplication.getInstance().getTicketOrder();
		if (order!=null) {
			// Money split and amounts are written only for a plain purchase. For subscriptions or
			// confirmed slips the caller has already set them.
			if (betSlip==null || (!betSlip.hasMultipleText() && !betSlip.isConfirmed())) {
				if(cashButton.getVisibility()==View.VISIBLE && cashButton.isSelected()) {
					params.put("presentMoney", LotteryUtils.formatMoney(presentFirst));
					params.put("cashMoney", LotteryUtils.formatMoney(cashFirst));
				} else if (presentButton.getVisibility()==View.VISIBLE && presentButton.isSelected()) {
					params.put("presentMoney", LotteryUtils.formatMoney(presentSecond));
					params.put("cashMoney", LotteryUtils.formatMoney(cashSecond));
				}
				params.put("buyType", "1");
				// Each bet costs 2, so 3 bets at multiple 5 give 3*5*2 = 30 for both schemeAmount
				// and buyAmount.
				long total = order.getBetCount()*order.getMultiple()*2;
				params.put("schemeAmount", Long.toString(total));
				params.put("buyAmount", Long.toString(total));
			}
			params.put("lotteryId", LotteryUtils.lotteryIdString(CaipiaoApplication.getInstance().getLotteryInfo().getLotteryId()));
			params.put("multiple", Integer.toString(order.getMultiple()));
			params.put("schemeNumber", order.toJson());
			StringBuffer passType = new StringBuffer();
			int size = order.getPrizeList().size();
			ParlayBet prize = null;
			// passType is the describe() text of each ParlayBet joined by commas, with no comma
			// after the last one.
			for (int i = 0; i < size; i++) {
				prize = (ParlayBet) order.getPrizeList().get(i);
				passType.append(prize.describe());
				if (i<(size-1)) {
					passType.append(",");
				}
			}
			params.put("types", order.getTypeNames());
			params.put("dayKeys", order.getIssueNames());
			params.put("issueIds", order.getIssueIds());
			params.put("passType", passType.toString());
		} else {
			params = null;
		}
		return params;
	}

	/**
	 * Static helpers take the activity explicitly so other classes such as the callbacks can act
	 * on its state.
	 */
	static void showOrderResult(PayConfirmActivity activity, TaskItem task) {
		activity.requestTaskVerification(task, true);
	}

	static void startPayCheck(PayConfirmActivity activity) {
		activity.showLoading("支付中...");
		// Shows the loading dialog and then requests the balance with BalanceUpdateCallback.
		activity.queryBalance();
	}

	static void enableSubmit(PayConfirmActivity activity) {
		activity.submitEnabled = true;
	}

	static void refreshCurrentIssue(PayConfirmActivity activity) {
		RequestParams params = new RequestParams();
		int loId = CaipiaoApplication.getInstance().getLotteryInfo().getLotteryId();
		params.put("lotteryId", LotteryUtils.lotteryIdString(CaipiaoApplication.getInstance().getLotteryInfo().getLotteryId()));
		// Same request as loadCurrentIssue, but the reply goes to PayIssueCallback; the lottery id
		// read at request time is passed to the callback.
		CaipiaoHttp.postSigned("lottery/query_cur_issue.htm", params, new PayIssueCallback(activity, loId));
	}
	
	private void fillTicketDetail() {
		// The first row is the header; each valid wager adds its bonus, its times with "倍", and
		// unitCost*times with "元".
		List<String[]> details = new ArrayList<String[]>();
		details.add(new String[]{"期号", "倍数", "金额"});
		List<Wager> wagers = betSlip.getValidBets();
		for (int i=0;i<wagers.size(); i++){
			Wager bet = wagers.get(i);
			details.add(new String[]{bet.getBonus()+"", bet.getTimes()+"倍", betSlip.getUnitCost()*bet.getTimes()+"元"});
		}
		parlayDetail.setLeftMaxLength(20);
		int betCount = betSlip.getBetCount();
		String betTitle = "";
		if (betCount>1) {
			// Bet count in the title is totalAmount divided by priceFactor, so 20 and 2 show 10.
			// More than one issue adds "追" to the period count.
			betTitle = "方案信息(追"+betCount+"期,共"+(betSlip.getTotalAmount()/betSlip.getPriceFactor())+"注)";
		} else {
			betTitle = "方案信息("+betCount+"期,共"+(betSlip.getTotalAmount()/betSlip.getPriceFactor())+"注)";
		}
		// The rows go into parlayDetail, with a left column width of 20.
		parlayDetail.init(betTitle, "", details);
	}
	
	private void fillParlayDetail() {
		TicketOrder order = CaipiaoApplication.getInstance().getTicketOrder();
		if (order!=null) {
			List<ParlayBet> prizeList = order.getPrizeList();
			List<SportMatch> matches = order.getMatches();
			if (order==null || prizeList ==null || matches ==null) {
				return;
			}
			LinearLayout layout = (LinearLayout) findViewById(R.id.xuanhaoLayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// danned is true as soon as any match is confirmed, and it appends the "(胆拖投注)" note
			// to the header line.
			boolean danned = false;
			for (SportMatch match : matches) {
				if (match.isConfirmed()) {
					danned = true;
					break;
				}
			}
			int padding = LotteryUtils.dip2px(this, 3);
			TextView matchCountView = new TextView(this);
			matchCountView.setTextSize(16);
			matchCountView.setTextColor(0xff000000);
			matchCountView.setPadding(0, 0, 0, padding);
			matchCountView.setText("选择了"+matches.size()+"场比赛"+(danned?"(胆拖投注)":""));
			// Views are appended to xuanhaoLayout without clearing it first, so each call adds
			// another full set.
			layout.addView(matchCountView, params);

			int size = prizeList.size();
			ParlayBet bet = null;
			for (int i = 0; i < size; i++) {
				LinearLayout linearLayout = new LinearLayout(this);
				bet = prizeList.get(i);
				TextView textView = new TextView(this);
				textView.setTextSize(16);
				textView.setTextColor(0xff000000);
				textView.setText(bet.describe());
				TextView detailView = new TextView(this);
				detailView.setTextSize(14);
				detailView.setTextColor(0xff888888);
				StringBuffer detailText = new StringBuffer();
				
				int groupSize = bet.getGroups().size();
				// Groups are listed only when a bet has multiple > 1. Two groups with leg counts 2
				// and 3 give " (由2串1, 3串1组成)".
				if (bet.getMultiple()>1) {
					for (int j = 0; j < groupSize; j++) {
						Combination combination = (Combination) bet.getGroups().get(j);
						if (j==0) {
							detailText.append(" (由");
						}
						detailText.append(combination.getLegCount());
						detailText.append("串1");
						if(j==groupSize-1){
							detailText.append("组成)");
						}else {
							detailText.append(", ");
						}
					}
				} 
				detailView.setText(detailText.toString());
				linearLayout.addView(textView);
				linearLayout.addView(detailView);
				layout.addView(linearLayout, params);
			}

			TextView summaryView = new TextView(this);
			summaryView.setTextSize(16);
			summaryView.setPadding(0, padding, 0, 0);
			summaryView.setTextColor(0xff000000);
			// Summary line uses the order's bet count and multiple, not the slip's.
			summaryView.setText("共"+order.getBetCount()+"注, "+order.getMultiple()+"倍");
			layout.addView(summaryView, params);
		}
	}
	
	private void updateBalanceViews() {
		// With no user both balances show "--"; only the cash text is shrunk when it is longer
		// than 8 characters.
		if (CaipiaoApplication.getInstance().getUserInfo()!=null) {
			String text = CaipiaoApplication.getInstance().getUserInfo().getCashText().replace(".00", "");
			cashView.setText(text);
			if (text.length()>8) {
				cashView.setTextSize(16);
			}
			presentView.setText(CaipiaoApplication.getInstance().getUserInfo().getRedText().replace(".00", ""));
		} else {
			cashView.setText("--");
			presentView.setText("--");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		submitEnabled = true;
		balanceDirty = false;
		setContentView(R.layout.cp_activity_orderpay);
		ticketDetail = (XuanhaoDetailLayout) findViewById(R.id.xuanhaoDetailView);
		parlayDetail = (XuanhaoDetailLayout) findViewById(R.id.xuanhaoParlayDetail);
		agreeBox = (CheckBox) findViewById(R.id.checkAgree);
		this.getTitleBar().setTitle(CaipiaoApplication.getInstance().getLotteryInfo().getLotteryTitle()+"-支付确认");
		cashView = (TextView) findViewById(R.id.textCashBalance);
		presentView = (TextView) findViewById(R.id.textPresentBalance);
		cashButton = (Button) findViewById(R.id.btnUseCash);
		presentButton = (Button) findViewById(R.id.btnUsePresent);
		chaseStopView = (TextView) findViewById(R.id.textZhuizhao);
		// Must run after cashView and presentView are looked up above, or it would use null views.
		updateBalanceViews();
		totalView = (TextView) findViewById(R.id.textCount);
		submitView = findViewById(R.id.layoutXiaZhu);
		submitView.setOnClickListener(this);
		findViewById(R.id.textAgree).setOnClickListener(this);
		View betDetailLayout = findViewById(R.id.betDetailLayout);
		View linearLayout = findViewById(R.id.payOrderBetDetailLayout);
		// getPayTotal depends on betSlip, so the slip must be read before the total is displayed;
		// the total is shown truncated to an int.
		betSlip = (BetSlip) getIntent().getSerializableExtra("goumaidata");
		totalView.setText((int)getPayTotal()+"");
		if (betSlip !=null) {
			// Same plain-parlay condition as in onClick: show the match detail and hide the number
			// detail.
			if (betSlip.isTicketValid() && (!betSlip.isTicketValid() || (!betSlip.hasMultipleText() && !betSlip.isConfirmed()))) {
				betDetailLayout.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.GONE);
				fillParlayDetail();
			} else {
				IssueInfo currentIssue = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue();
				if (currentIssue==null) {
					loadCurrentIssue();
				} else {
					// The issue id stored here is later sent as issueId on submit. Without a
					// current issue, loadCurrentIssue requests it instead.
					betSlip.setPlayType(currentIssue.getIssueId());
				}
				TextView extraCount = (TextView) findViewById(R.id.textExtraCount);
				if (betSlip.hasMultipleText() || betSlip.isConfirmed()) {
					extraCount.setVisibility(View.VISIBLE);
					String extraText = "";
					// Builds text such as "(我要认购50元,我要保底20元)", joining the parts with a comma only
					// when both are positive.
					if (betSlip.getMultipleValue()>0) {
						extraText = "我要认购"+betSlip.getMultipleValue()+"元";
					}
					if (betSlip.getCountValue()>0) {
						if (!TextUtils.isEmpty(extraText)) {
							extraText+=",";
						}
						extraText+= "我要保底"+betSlip.getCountValue()+"元";
					}
					extraCount.setText("("+extraText+")");
				} else {
					extraCount.setVisibility(View.GONE);
				}

				// Lottery id 10059 skips the number detail section entirely.
				if (betSlip.getLotteryId()!= 10059) {
					betDetailLayout.setVisibility(View.GONE);
					linearLayout.setVisibility(View.VISIBLE);
					String detailTitle = "选号详情(共"+betSlip.getOrderCount()+"注)";
					List<String[]> details = new ArrayList<String[]>();
					// Unconfirmed slips list the application's BetTickets and the per-issue table.
					// Confirmed slips show the cached SchemeDetail instead, and the prefix label
					// is hidden.
					if (!betSlip.isConfirmed()) {
						List<BetTicket> tickets = CaipiaoApplication.getInstance().getBetTickets();
						if (tickets!=null) {
							for (int i=0;i<tickets.size(); i++){
								details.add(new String[]{tickets.get(i).getDisplayName(), tickets.get(i).getDisplayText()});
							}
							ticketDetail.setLeftMaxLength(6);
							ticketDetail.init(detailTitle,"", details);
							fillTicketDetail();
						} else {
							ticketDetail.setVisibility(View.GONE);
						}
					} else {
						findViewById(R.id.textDetailPrefix).setVisibility(View.GONE);
						SchemeDetail schemeDetail = CaipiaoApplication.getInstance().getSchemeDetail();
						if (schemeDetail!=null) {
							ticketDetail.setLeftMaxLength(6);
							ticketDetail.init(schemeDetail);
						}
					}
				}
				// Stop notes appear only for chases of more than one issue. A positive multiplier
				// adds the stop-on-win line, and isFollowing adds the stop-if-drawn line.
				if (betSlip.getChaseCount()>1) {
					if (betSlip.getMultiplier()>0) {
						chaseStopView.setText("追号停止:中奖后停止");
						chaseStopView.setVisibility(View.VISIBLE);
					}
					if (betSlip.isFollowing()) {
						if (betSlip.getMultiplier()>0) {
							chaseStopView.setText("追号停止:中奖后停止\n追号停止:追号开始前，号码开出停止");
							chaseStopView.setVisibility(View.VISIBLE);
						} else {
							chaseStopView.setText("追号停止:追号开始前，号码开出停止");
							chaseStopView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					chaseStopView.setVisibility(View.GONE);
				}
				// For a valid ticket this overrides the choice made above: confirmed slips hide
				// both detail layouts, and subscriptions show the match detail.
				if (betSlip.isTicketValid()) {
					if (betSlip.isConfirmed()) {
						betDetailLayout.setVisibility(View.GONE);
						linearLayout.setVisibility(View.GONE);
					} else if (betSlip.hasMultipleText()) {
						betDetailLayout.setVisibility(View.VISIBLE);
						linearLayout.setVisibility(View.GONE);
						fillParlayDetail();
					}
				}
			}
		}
		// Login prompt runs 800 ms after creation; it is not among the tasks onPause removes.
		handler.postDelayed(new LoginPromptTask(this), 800);
	}
	
	final void loadCurrentIssue() {
		RequestParams params = new RequestParams();
		int loId = CaipiaoApplication.getInstance().getLotteryInfo().getLotteryId();
		params.put("lotteryId", LotteryUtils.lotteryIdString(CaipiaoApplication.getInstance().getLotteryInfo().getLotteryId()));
		// The reply goes to IssueInfoCallback with the lottery id read when the request was made.
		CaipiaoHttp.postSigned("lottery/query_cur_issue.htm", params, new IssueInfoCallback(this, loId));
	}
	
	private double getPayTotal() {
		double payTotal = 0;
		if (betSlip!=null) {
			// Subscriptions and confirmed slips pay subscription plus safeguard, so 50 and 20 give
			// 70. Other slips pay totalAmount, and with no slip the order costs
			// multiple*betCount*2. With neither, the result is 0.
			if (betSlip.hasMultipleText() || betSlip.isConfirmed()) {
				payTotal = betSlip.getCountValue()+betSlip.getMultipleValue();
			} else {
				payTotal = betSlip.getTotalAmount();
			}
		} else {
			TicketOrder order = CaipiaoApplication.getInstance().getTicketOrder();
			if (order!=null) {
				int betCount = order.getBetCount();
				payTotal = order.getMultiple()*betCount*2;
			}
		}
		return payTotal;
	}
	
	final void updatePayButtons() {
		boolean insufficient = false;
		updateBalanceViews();
		cashButton.setTextColor(Color.WHITE);
		// No user, or both balances exactly 0, shows the insufficient hint and hides the present
		// button without computing any split.
		if (CaipiaoApplication.getInstance().getUserInfo()==null 
				|| (CaipiaoApplication.getInstance().getUserInfo().getRedBalance()==0 && CaipiaoApplication.getInstance().getUserInfo().getCashBalance()==0)) {
			cashButton.setText(getInsufficientHint());
			presentButton.setVisibility(View.GONE);
			cashButton.setSelected(true);
			cashButton.setOnClickListener(this);
			insufficient = true;
		} else {
			double payTotal = getPayTotal();
			double present = CaipiaoApplication.getInstance().getUserInfo().getRedBalance();
			double cash = CaipiaoApplication.getInstance().getUserInfo().getCashBalance();
			cashButton.setSelected(true);
			// Each option sets its own split. If cash alone and red alone each cover a total of
			// 10, option one is cash 10 and option two is red 10, and the current present
			// selection is kept.
			if (cash >= payTotal && present >= payTotal) {
				cashFirst = payTotal;
				presentFirst = 0;
				cashSecond = 0;
				presentSecond = payTotal;
				cashButton.setText("使用现金支付"+LotteryUtils.formatMoney(cashFirst)+"元");
				presentButton.setText("使用红包支付"+LotteryUtils.formatMoney(presentSecond)+"元");
				cashButton.setVisibility(View.VISIBLE);
				presentButton.setVisibility(View.VISIBLE);
				if (presentButton.isSelected()) {
					cashButton.setSelected(false);
				} else {
					cashButton.setSelected(true);
					presentButton.setSelected(false);
				}
			} else if (cash >= payTotal) {
				cashFirst = payTotal;
				presentFirst = 0;
				cashSecond = LotteryUtils.roundMoney(payTotal -present);
				presentSecond = present;
				cashButton.setText("使用现金支付"+LotteryUtils.formatMoney(cashFirst)+"元");
				presentButton.setText("使用红包支付"+LotteryUtils.formatMoney(presentSecond)+"元；现金支付"+LotteryUtils.formatMoney(cashSecond)+"元");
				cashButton.setVisibility(View.VISIBLE);
				cashButton.setSelected(true);
				presentButton.setSelected(false);
				if (presentSecond>0.001) {
					presentButton.setVisibility(View.VISIBLE);
				} else {
					presentButton.setVisibility(View.GONE);
				}
			} else if (present >= payTotal) {
				cashFirst = cash;
				presentFirst = LotteryUtils.roundMoney(payTotal - cash);
				cashSecond = 0;
				presentSecond = payTotal;
				cashButton.setText("使用现金支付"+LotteryUtils.formatMoney(cashFirst)+"元；红包支付"+LotteryUtils.formatMoney(presentFirst)+"元");
				presentButton.setText("使用红包支付"+LotteryUtils.formatMoney(presentSecond)+"元");
				presentButton.setVisibility(View.VISIBLE);
				presentButton.setSelected(true);
				cashButton.setSelected(false);
				if (cashFirst>0) {
					cashButton.setVisibility(View.VISIBLE);
				} else {
					cashButton.setVisibility(View.GONE);
				}
			} else if ((present+cash)>=payTotal-0.0001) {
				cashFirst = cash;
				presentFirst = LotteryUtils.roundMoney(payTotal - cash);
				presentSecond = present;
				cashSecond = LotteryUtils.roundMoney(payTotal - present);
				cashButton.setText("使用现金支付"+LotteryUtils.formatMoney(cashFirst)+"元；红包支付"+LotteryUtils.formatMoney(presentFirst)+"元");
				presentButton.setText("使用红包支付"+LotteryUtils.formatMoney(presentSecond)+"元；现金支付"+LotteryUtils.formatMoney(cashSecond)+"元");
				cashButton.setVisibility(View.VISIBLE);
				presentButton.setVisibility(View.VISIBLE);
				cashButton.setSelected(true);
				presentButton.setSelected(false);
			} else {
				cashFirst = 0;
				presentFirst = 0;
				cashSecond = 0;
				presentSecond = 0;
				cashButton.setVisibility(View.VISIBLE);
				cashButton.setText(getInsufficientHint());
				presentButton.setVisibility(View.GONE);
				cashButton.setSelected(true);
				insufficient = true;
			}
			if (cashButton.isSelected()) {
				cashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_selected, 0, 0, 0);
				presentButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_notselected, 0, 0, 0);
			} else {
				presentButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_selected, 0, 0, 0);
				cashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_notselected, 0, 0, 0);
			}
			// Long labels over 15 characters shrink both buttons to size 13.
			if (cashButton.getText().toString().length()>15 || presentButton.getText().toString().length()>15) {
				cashButton.setTextSize(13);
				presentButton.setTextSize(13);
			}
			cashButton.setOnClickListener(this);
			presentButton.setOnClickListener(this);
		}
		if (insufficient) {
			// For Alipay-channel users the insufficient button is drawn greyed; tapping it still
			// goes to payByAlipayApp through onClick.
			if (CaipiaoApplication.getInstance().getUserInfo()!=null && "OPEN_PLATFORM_ALIPAY".equals(CaipiaoApplication.getInstance().getUserInfo().getPayChannel())) {
				cashButton.setBackgroundResource(R.drawable.btn_white_unsel);
				cashButton.setTextColor(Color.GRAY);
			}
		} else {
			cashButton.setBackgroundResource(R.drawable.btn_white_selector);
			cashButton.setPadding(LotteryUtils.dip2px(this, 8), 0, 0, 0);
		}
	}
	
	static String getInsufficientHint() {
		// The string is both the button label and the marker that onClick and
		// scheduleBalanceRefresh compare against, so both texts must stay exactly as written in
		// updatePayButtons.
		if (CaipiaoApplication.getInstance().getUserInfo()!=null && "OPEN_PLATFORM_ALIPAY".equals(CaipiaoApplication.getInstance().getUserInfo().getPayChannel())) {
			return "支付宝账户余额直接购买";
		} else {
			return "您的资金不足，点击去充值";
		}
	}
	
	final void queryBalance() {
		if (CaipiaoApplication.getInstance().getUserInfo()==null) {
			return;
		}
		// Skipped when no user is logged in; the reply goes to BalanceUpdateCallback.
		CaipiaoHttp.postSigned("user/query_balance.htm", CaipiaoApplication.getInstance().getBaseParams(), new BalanceUpdateCallback(this));
	}
	
	/**
	 * alipay pay by mobile app
	 */
	private void payByAlipayApp() {
		// Returns silently when offline or when the total is at most 0.0001. The amount is sent
		// truncated to an int, so 12.5 is sent as "12".
		NetworkChecker checker = new NetworkChecker(this);
		if (!checker.isOnline()) {
			return;
		}
		if (getPayTotal()<=0.0001) {
			return;
		}
		showLoading();
		RequestParams params = CaipiaoApplication.getInstance().getBaseParams();
		params.put("money", (int)getPayTotal()+"");
		CaipiaoHttp.postSigned("user/alipay_app.htm", params, new SignedPayCallback(this));
	}
}
