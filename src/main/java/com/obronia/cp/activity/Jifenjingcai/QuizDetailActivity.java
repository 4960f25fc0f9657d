package com.obronia.cp.activity.Jifenjingcai;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.adapter.OddsChartAdapter;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.Quiz;
import com.obronia.cp.data.QuizResult;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.ChoosePopListener;
import com.obronia.widget.LinearLayoutForListView;

/**
 * Shows one quiz from the QuizResult passed as "myQuizLogData". The user picks an answer and a
 * stake and joins. Quiz data is fetched again from the server on every resume.
 */
public class QuizDetailActivity extends ObroniaActivityBase implements
		ChoosePopListener {
	private TextView balanceLabel;
	String betValue;
	QuizResult quizResult;
	View participantsLayout;
	private TextView titleView;
	private TextView contentView;
	private TextView balanceView;
	private LinearLayoutForListView answerList;
	OddsChartAdapter answerAdapter;
	private TextView participantCountView;
	private TextView totalPointView;
	private TextView retainedMoneyView;
	private TextView remainTimeTipView;
	private TextView remainTimeLabelView;
	private TextView betAmountView;
	private ImageView arrowIcon;
	View headerLayout;
	private ImageView resultIcon;
	private View profitBar;
	private TextView answerView;
	private TextView profitView;
	private Button joinButton;

	/**
	 * The checks run in order: login first, then a selected answer (an index below 0 means none).
	 * Only after both is the request sent. userVal is the answer index and userBetVal is the stake
	 * text as shown.
	 */
	static void joinQuiz(QuizDetailActivity activity) {
		if (CaipiaoApplication.getInstance().getUserInfo() == null) {
			activity.showMyDialog("温馨提示", "您还没登录示例应用,没法玩积分竞猜哦",
					"去登录", "取消", new QuizLoginDialogListener(activity));
		} else {
			int selectedIndex = activity.answerAdapter.getSelectedIndex();
			if (selectedIndex < 0) {
				activity.showToast("请选择您的答案");
			} else {
				RequestParams params = CaipiaoApplication.getInstance().createParams();
				activity.showLoading("参与中...");
				params.put("quizId", ""
						+ activity.quizResult.getQuiz().getId());
				params.put("userVal", (new StringBuilder(String.valueOf(selectedIndex)))
						.toString());
				params.put("userBetVal", activity.betValue);
				params.put("rewardType", (new StringBuilder(String
						.valueOf(activity.quizResult.getQuiz().getRewardType())))
						.toString());
				CaipiaoHttp.postSigned("game/joinQuiz.htm", params,
						new JoinQuizResponseHandler(activity));
			}
		}
	}

	/**
	 * Removes only a leading minus, because callers write the sign into the label themselves. For
	 * example, "-25" becomes "25".
	 */
	private static String stripMinus(String text) {
		return text.startsWith("-") ? text.replaceFirst("-", "") : text;
	}

	/**
	 * Stakes are the part before the first ':' split on '|'. For example, "10|50|100:..." gives
	 * {"10", "50", "100"}.
	 */
	final String[] getBetChoices() {
		return quizResult.getQuiz().getBetChoose().split(":")[0]
				.split("\\|");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903232);
		this.quizResult = (QuizResult) this.getIntent().getSerializableExtra(
				"myQuizLogData");
		this.titleView = (TextView) this.findViewById(2131099727);
		this.participantsLayout = this.findViewById(2131100353);
		this.contentView = (TextView) this.findViewById(2131100151);
		this.balanceView = (TextView) this.findViewById(2131100352);
		this.participantCountView = (TextView) this.findViewById(2131099865);
		this.totalPointView = (TextView) this.findViewById(2131100354);
		this.retainedMoneyView = (TextView) this.findViewById(2131100355);
		this.remainTimeTipView = (TextView) this.findViewById(2131099922);
		this.remainTimeLabelView = (TextView) this.findViewById(2131100357);
		this.arrowIcon = (ImageView) this.findViewById(2131100361);
		this.betAmountView = (TextView) this.findViewById(2131100360);
		this.headerLayout = this.findViewById(2131100013);
		this.balanceLabel = (TextView) this.findViewById(2131099856);
		this.profitBar = this.findViewById(2131100349);
		this.answerView = (TextView) this.findViewById(2131100350);
		this.profitView = (TextView) this.findViewById(2131100351);
		this.resultIcon = (ImageView) this.findViewById(2131100232);
		this.joinButton = (Button) this.findViewById(2131100358);
		// The initial stake is the choice at the quiz's choice index. An index outside the choices
		// throws here.
		this.betValue = this.getBetChoices()[this.quizResult.getQuiz().getChoiceIndex()];
		this.getTitleBar().setTitle("竞猜详情");
		// 8 is View.GONE, so the title bar is hidden.
		this.getTitleBar().setVisibility(8);
		this.answerAdapter = new OddsChartAdapter(this);
		this.answerList = (LinearLayoutForListView) this.findViewById(2131099681);
		this.answerList.setHasClickInView(true);
		this.findViewById(2131100359).setOnClickListener(
				new AnswerPopClickListener(this));
		this.balanceLabel.setText("我的" + this.quizResult.getQuiz().getRewardTypeName() + ":");
		// A logged-out user only gets the login prompt. The loading indicator starts only for a
		// logged-in user, and the quiz response handler hides it.
		if (CaipiaoApplication.getInstance().getUserInfo() == null) {
			this.showMyDialog("温馨提示", "您还没登录示例应用,没法玩积分竞猜哦", "去登录", "取消",
					new QuizLoginClickListener(this));
		} else {
			this.showLoading();
		}

	}

	@Override
	public void onItemClicked(int index) {
		// index refers to the same array getBetChoices gives the popup.
		betValue = getBetChoices()[index];
		betAmountView.setText("投入" + quizResult.getQuiz().getRewardTypeName() + ":" + "   "
				+ betValue);
	}

	@Override
	public void onPopDismiss() {
		this.arrowIcon.setImageResource(2130837767);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RequestParams params;
		(params = CaipiaoApplication.getInstance().createParams()).put("quizId",
				"" + this.quizResult.getQuiz().getId());
		CaipiaoHttp.postSigned("game/getQuiz.htm", params,
				new QuizDetailResponseHandler(this));
		this.refreshViews();
	}

	/**
	 * Redraws everything from quizResult. It runs on every resume and after each server reply, so
	 * it must give the same result when repeated.
	 */
	public final void refreshViews() {
		Quiz quiz = this.quizResult.getQuiz();
		this.titleView.setText(quiz.getTitle());
		this.contentView.setText(Html.fromHtml(quiz.getContent()));
		this.answerAdapter.setData(this.quizResult);
		this.participantCountView.setText("" + quiz.getTotalCount());
		// With no participants the row shows no arrow and has no click target, so an empty
		// participant list is never opened.
		if (quiz.getTotalCount().intValue() == 0) {
			this.participantCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			this.participantsLayout.setOnClickListener(null);
		} else {
			this.participantCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					2130837723, 0);
			this.participantsLayout.setOnClickListener(new ParticipantsClickListener(this));
		}

		this.totalPointView.setText(LotteryUtils.formatTwoDecimals(quiz.getTotalPoint()
				.doubleValue()));
		this.retainedMoneyView.setText(LotteryUtils.formatTwoDecimals(quiz.getRetainedMoney()
				.doubleValue()));
		this.remainTimeTipView.setText(quiz.getRemainTimeTip());
		this.remainTimeLabelView.setText(quiz.getRemainTimeLabel());
		this.betAmountView.setText("投入" + quizResult.getQuiz().getRewardTypeName() + ":" + "   "
				+ this.betValue);
		// The balance shown depends on the reward type. Type 1 uses the point balance, type 3 the
		// coin balance, and any other type the balance text.
		if (CaipiaoApplication.getInstance().getUserInfo() != null) {
			if (quizResult.getQuiz().getRewardType() == 1) {
				this.balanceView.setText(LotteryUtils.formatZeroDecimals(CaipiaoApplication.getInstance()
						.getUserInfo().getPointBalance()));
			} else if (quizResult.getQuiz().getRewardType() == 3) {
				this.balanceView.setText(LotteryUtils.formatZeroDecimals(CaipiaoApplication.getInstance()
						.getUserInfo().getCoinBalance()));
			} else {
				this.balanceView.setText(CaipiaoApplication.getInstance().getUserInfo().getBalanceText());
			}
		}

		this.answerAdapter.notifyDataSetChanged();
		int status = this.quizResult.getQuiz().getStatus();
		// Only status 6 offers a working join button. Any other status shows the status name on a
		// button with no click action, plus a result icon.
		if (status == 6) {
			this.headerLayout.setBackgroundColor(this.getResources().getColor(
							2131361811));
			this.joinButton.setText("参加");
			this.joinButton.setBackgroundResource(2130837677);
			this.joinButton.setOnClickListener(new JoinQuizClickListener(this));
			this.profitBar.setVisibility(8);
			this.resultIcon.setVisibility(8);
			this.remainTimeLabelView.setTextColor(this.getResources().getColor(
					2131361811));
			this.remainTimeTipView.setTextColor(this.getResources().getColor(
					2131361811));
		} else {
			this.resultIcon.setVisibility(0);
			this.joinButton.setText(quizResult.getQuiz().getStatusName());
			this.headerLayout.setBackgroundColor(this.getResources().getColor(
							2131361828));
			this.joinButton.setBackgroundResource(2130838001);
			this.joinButton.setOnClickListener(null);
			// The result picks the icon only when the user has bets. A negative result leaves the
			// icon unchanged. Without bets the default icon is shown.
			if (this.quizResult.getBetMap() != null
					&& this.quizResult.getBetMap().size() > 0) {
				int result = quizResult.getQuizResult();
				if (result >= 0) {
					switch (result) {
					case 2:
						this.resultIcon.setImageResource(2130838399);
						break;
					case 3:
						this.resultIcon.setImageResource(2130838747);
						break;
					default:
						this.resultIcon.setImageResource(2130838059);
						break;
					}
				}
			} else {
				this.resultIcon.setImageResource(2130838059);
			}
		}

		// The profit bar is shown only for status 1.
		if (status == 1) {
			this.profitBar.setVisibility(0);
		} else {
			this.profitBar.setVisibility(8);
		}

		// The sign is written into the label, and stripMinus drops the one from formatting. Reward
		// -25 shows "亏损:-25" and 25 shows "净利:+25". A positive reward with no bets uses the same
		// background as zero.
		double reward = quizResult.getReward();
		int profitBackground = 2130838370;
		if (reward == 0.0D) {
			this.profitView.setText("净利:+"
					+ stripMinus(LotteryUtils.formatZeroDecimals(reward)));
			profitBackground = 2130838369;
		}
		if (reward > 0.0D) {
			this.profitView.setText("净利:+"
					+ stripMinus(LotteryUtils.formatZeroDecimals(reward)));
			profitBackground = this.quizResult.getBetMap() != null
					&& this.quizResult.getBetMap().size() != 0 ? 2130838370 : 2130838369;
		}
		if (reward < 0.0D) {
			this.profitView.setText("亏损:-"
					+ stripMinus(LotteryUtils.formatZeroDecimals(reward)));
			profitBackground = 2130838368;
		}

		// A negative index means no answer yet. An index past the option names is skipped rather
		// than throwing.
		int answerIndex = this.quizResult.getQuiz().getResult();
		if (answerIndex >= 0) {
			String[] optionNames = quizResult.getQuiz().getOptNames().split("\\|");
			if (answerIndex < optionNames.length) {
				this.answerView.setText("答案:" + optionNames[answerIndex]);
			}
		}

		this.answerList.setAdapter(this.answerAdapter);
		this.profitBar.setBackgroundResource(profitBackground);
	}
}
