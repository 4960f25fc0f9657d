/*
 * Displays one points quiz and lets a logged-in user pick an answer and a bet amount, then submit
 * the entry. The QuizResult arrives through the launching intent and is replaced by each server
 * reply. onResume requests a fresh copy, and both response handlers store the parsed result in
 * quizResult and call refreshViews, which redraws every label from it. The bet lives in betValue:
 * it is set first from the quiz's stored choice index and later by the chooser popup through
 * onItemClicked. joinQuiz sends the adapter's selected answer together with betValue.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.adapter.OddsChartAdapter;
import com.obronia.cp.R;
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
 * Implements ChoosePopListener so the bet popup reports its selection and dismissal here.
 */
public class QuizDetailActivity extends ObroniaActivityBase implements
		ChoosePopListener {
	private TextView balanceLabel;
	/**
	 * The currently chosen bet, always one of the strings from getBetChoices; sent as userBetVal
	 * when joining.
	 */
	String betValue;
	/**
	 * Shared with both response handlers, which overwrite it; onCreate needs it non-null, so the
	 * intent must carry myQuizLogData.
	 */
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
	/**
	 * Package-visible so AnswerPopClickListener can anchor the bet popup under it.
	 */
	View headerLayout;
	private ImageView resultIcon;
	private View profitBar;
	private TextView answerView;
	private TextView profitView;
	private Button joinButton;

	/**
	 * Static so listeners can call it with the activity they hold. Checks run in order: first
	 * login, then a selected answer. Only after both pass is the loading overlay shown and the
	 * request posted.
	 */
	static void joinQuiz(QuizDetailActivity activity) {
		if (CaipiaoApplication.getInstance().getUserInfo() == null) {
			activity.showMyDialog("温馨提示", "您还没登录示例应用,没法玩积分竞猜哦",
					"去登录", "取消", new QuizLoginDialogListener(activity));
		} else {
			int selectedIndex = activity.answerAdapter.getSelectedIndex();
			// A negative index means the adapter has no answer selected.
			if (selectedIndex < 0) {
				activity.showToast("请选择您的答案");
			} else {
				RequestParams params = CaipiaoApplication.getInstance().createParams();
				activity.showLoading("参与中...");
				params.put("quizId", ""
						+ activity.quizResult.getQuiz().getId());
				// The answer is sent as the adapter's selected index in text form, e.g. "1" for
				// the second row.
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
	 * Removes only a leading minus, because the profit and loss labels add their own sign; e.g.
	 * "-25" becomes "25". Text without a leading minus is returned unchanged.
	 */
	private static String stripMinus(String text) {
		return text.startsWith("-") ? text.replaceFirst("-", "") : text;
	}

	/**
	 * Takes the part of betChoose before the first colon and splits it on '|'; e.g. "10|50|100:x"
	 * gives ["10","50","100"]. With no colon the whole string is split.
	 */
	final String[] getBetChoices() {
		return quizResult.getQuiz().getBetChoose().split(":")[0]
				.split("\\|");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jingcaidetail_activity);
		// Must be read before anything below, because getBetChoices and the labels depend on it.
		this.quizResult = (QuizResult) this.getIntent().getSerializableExtra(
				"myQuizLogData");
		this.titleView = (TextView) this.findViewById(R.id.title_label);
		this.participantsLayout = this.findViewById(R.id.participants_layout);
		this.contentView = (TextView) this.findViewById(R.id.content_label);
		this.balanceView = (TextView) this.findViewById(R.id.balance_view);
		this.participantCountView = (TextView) this.findViewById(R.id.participant_count_label);
		this.totalPointView = (TextView) this.findViewById(R.id.total_point_view);
		this.retainedMoneyView = (TextView) this.findViewById(R.id.retained_money_view);
		this.remainTimeTipView = (TextView) this.findViewById(R.id.remain_time_tip_view);
		this.remainTimeLabelView = (TextView) this.findViewById(R.id.remain_time_label_view);
		this.arrowIcon = (ImageView) this.findViewById(R.id.arrow_icon);
		this.betAmountView = (TextView) this.findViewById(R.id.bet_amount_view);
		this.headerLayout = this.findViewById(R.id.header_layout_16d);
		this.balanceLabel = (TextView) this.findViewById(R.id.balance_label);
		this.profitBar = this.findViewById(R.id.profit_bar);
		this.answerView = (TextView) this.findViewById(R.id.answer_view);
		this.profitView = (TextView) this.findViewById(R.id.profit_view_2bf);
		this.resultIcon = (ImageView) this.findViewById(R.id.status_icon);
		this.joinButton = (Button) this.findViewById(R.id.join_button);
		// The initial bet is the choice at the quiz's stored index, so that index must fall within
		// the parsed choices.
		this.betValue = this.getBetChoices()[this.quizResult.getQuiz().getChoiceIndex()];
		this.getTitleBar().setTitle("竞猜详情");
		// 8 is View.GONE, so the title bar is hidden even though its title was just set.
		this.getTitleBar().setVisibility(8);
		this.answerAdapter = new OddsChartAdapter(this);
		this.answerList = (LinearLayoutForListView) this.findViewById(R.id.answer_list);
		this.answerList.setHasClickInView(true);
		this.findViewById(R.id.quiz_rule_button).setOnClickListener(
				new AnswerPopClickListener(this));
		this.balanceLabel.setText("我的" + this.quizResult.getQuiz().getRewardTypeName() + ":");
		// With no user, the login prompt is shown. Otherwise the loading overlay stays up until
		// the getQuiz reply posted in onResume hides it.
		if (CaipiaoApplication.getInstance().getUserInfo() == null) {
			this.showMyDialog("温馨提示", "您还没登录示例应用,没法玩积分竞猜哦", "去登录", "取消",
					new QuizLoginClickListener(this));
		} else {
			this.showLoading();
		}

	}

	@Override
	public void onItemClicked(int index) {
		// index is a position in getBetChoices, so the popup must be built from that same array,
		// as AnswerPopClickListener does.
		betValue = getBetChoices()[index];
		betAmountView.setText("投入" + quizResult.getQuiz().getRewardTypeName() + ":" + "   "
				+ betValue);
	}

	@Override
	public void onPopDismiss() {
		this.arrowIcon.setImageResource(R.drawable.clickable_arrow_fold);
	}

	/**
	 * Runs every time the screen returns, e.g. after login, so the quiz and balance are reloaded.
	 * refreshViews first draws the cached result right away, before the reply arrives.
	 */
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
	 * Redraws all views from quizResult and the logged-in user. It can be called repeatedly, since
	 * each call resets the click listeners and rebinds the adapter.
	 */
	public final void refreshViews() {
		Quiz quiz = this.quizResult.getQuiz();
		this.titleView.setText(quiz.getTitle());
		this.contentView.setText(Html.fromHtml(quiz.getContent()));
		this.answerAdapter.setData(this.quizResult);
		this.participantCountView.setText("" + quiz.getTotalCount());
		// With zero participants the arrow drawable is removed and the row's click listener is
		// cleared, so the participant list cannot be opened from here.
		if (quiz.getTotalCount().intValue() == 0) {
			this.participantCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			this.participantsLayout.setOnClickListener(null);
		} else {
			this.participantCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.canyurenciarrow, 0);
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
		if (CaipiaoApplication.getInstance().getUserInfo() != null) {
			// The balance follows the reward type: 1 shows the point balance, 3 the coin balance,
			// and any other type the general balance text.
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
		// Status 6 is the only one treated as open: the join button is enabled and the result
		// marks are hidden. Every other status greys the button, shows its status name and removes
		// its click listener.
		if (status == 6) {
			this.headerLayout.setBackgroundColor(this.getResources().getColor(
							R.color.quiz_open_color));
			this.joinButton.setText("参加");
			this.joinButton.setBackgroundResource(R.drawable.btn_sure_states);
			this.joinButton.setOnClickListener(new JoinQuizClickListener(this));
			this.profitBar.setVisibility(8);
			this.resultIcon.setVisibility(8);
			this.remainTimeLabelView.setTextColor(this.getResources().getColor(
					R.color.quiz_open_color));
			this.remainTimeTipView.setTextColor(this.getResources().getColor(
					R.color.quiz_open_color));
		} else {
			this.resultIcon.setVisibility(0);
			this.joinButton.setText(quizResult.getQuiz().getStatusName());
			this.headerLayout.setBackgroundColor(this.getResources().getColor(
							R.color.quiz_closed_color));
			this.joinButton.setBackgroundResource(R.drawable.ic_gray);
			this.joinButton.setOnClickListener(null);
			// With recorded bets, results 2 and 3 get their own icons and any other non-negative
			// result gets the default icon; a negative result leaves the icon as it was. Without
			// bets the default icon is shown.
			if (this.quizResult.getBetMap() != null
					&& this.quizResult.getBetMap().size() > 0) {
				int result = quizResult.getQuizResult();
				if (result >= 0) {
					switch (result) {
					case 2:
						this.resultIcon.setImageResource(R.drawable.shu);
						break;
					case 3:
						this.resultIcon.setImageResource(R.drawable.ying);
						break;
					default:
						this.resultIcon.setImageResource(R.drawable.jiezhi);
						break;
					}
				}
			} else {
				this.resultIcon.setImageResource(R.drawable.jiezhi);
			}
		}

		// Only status 1 shows the profit bar, whatever the branch above did.
		if (status == 1) {
			this.profitBar.setVisibility(0);
		} else {
			this.profitBar.setVisibility(8);
		}

		// The text and background follow the sign of reward: zero is gray, positive is red when
		// bets exist and gray otherwise, negative is blue. E.g. a reward of -25 shows the loss
		// text with the minus stripped, on the blue shape.
		double reward = quizResult.getReward();
		int profitBackground = R.drawable.shape_jingcai_red;
		if (reward == 0.0D) {
			this.profitView.setText("净利:+"
					+ stripMinus(LotteryUtils.formatZeroDecimals(reward)));
			profitBackground = R.drawable.shape_jingcai_gray;
		}
		if (reward > 0.0D) {
			this.profitView.setText("净利:+"
					+ stripMinus(LotteryUtils.formatZeroDecimals(reward)));
			profitBackground = this.quizResult.getBetMap() != null
					&& this.quizResult.getBetMap().size() != 0 ? R.drawable.shape_jingcai_red : R.drawable.shape_jingcai_gray;
		}
		if (reward < 0.0D) {
			this.profitView.setText("亏损:-"
					+ stripMinus(LotteryUtils.formatZeroDecimals(reward)));
			profitBackground = R.drawable.shape_jingcai_blue;
		}

		// The answer label is set only for a non-negative result that indexes the '|'-separated
		// option names; e.g. result 1 with "A|B" shows B. Otherwise the label keeps its earlier
		// text.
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
