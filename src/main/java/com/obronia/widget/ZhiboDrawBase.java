/*
 * Drives a live lottery-draw panel through four states held in the static field state. update()
 * reads the current DrawStatus and moves from NORMAL to WAITING_FOR_DRAW when the remaining time
 * is zero or less. startWaiting then shows placeholder images and polls the issue every 10 seconds
 * until a reply carries a draw number, which sets DRAWING. drawRun then reveals one number every
 * 2.2 seconds, and finishDraw sets AFTER_DRAW. setFragment and initCommon must run before any
 * state change, and imageViews and textViews must be filled with equal lengths.
 */
package com.obronia.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.DrawStatus;
import com.obronia.cp.fragment.KaijiangzhiboFragment;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

public class ZhiboDrawBase extends LinearLayout {

	ImageView[] imageViews;
	TextView[] textViews;

	TextView remaintip;
	TextView daojishiqihao;
	TextView remaintime;
	TextView lastqihao;

	Button voice;
	Context context;
	KaijiangzhiboFragment fragment;
	int cpId;
	public String drawNumber;
	
	public static final int DELAY = 100;
	
	public static final int NORMAL = 0;
	public static final int DRAWING = 1;
	public static final int WAITING_FOR_DRAW = 2;
	public static final int AFTER_DRAW = 3;

	/**
	 * This field is static, so every panel in the process reads and writes the same state.
	 */
	public static int state;
	
	private long lastRequestDaojishi;

	public ZhiboDrawBase(Context context) {
		super(context);
		this.context = context;
	}

	public ZhiboDrawBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void cancel(){
		handler.removeCallbacks(drawRun);
		handler.removeCallbacks(requestDrawIssue);
	}
	
	protected int drawIndex = 0;

	/**
	 * Each run shows numbers 0 through drawIndex, plays a ball sound, schedules itself again in
	 * 2.2 seconds and advances. After the last number it cancels the next run, finishes 0.5
	 * seconds later and resets drawIndex to 0. Example with five numbers: they appear at 2000,
	 * 4200, 6400, 8600 and 10800 ms after startDraw, and finishDraw runs at 11300 ms.
	 */
	Runnable drawRun = new Runnable() {

		@Override
		public void run() {
			
			if(drawIndex < textViews.length) {
				
				// Removing first leaves at most one pending drawRun.
				handler.removeCallbacks(drawRun);
				
				for(int i = 0; i <= drawIndex; i++){
					imageViews[i].setVisibility(View.GONE);
					textViews[i].setText(haoma[i]);
					textViews[i].setVisibility(View.VISIBLE);
				}
				
				fragment.playMP3(R.raw.zhiboxiaoqiu);
				
				handler.postDelayed(drawRun, 2200);
				
				drawIndex ++;
				
				if(drawIndex >= textViews.length) { //最后一个球开完啦!
					
					handler.removeCallbacks(drawRun);
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							finishDraw();
							fragment.stopMP3();
						}
					}, 500);
					
					drawIndex = 0;
				}
			}			
		}
	};
	
	protected void finishDraw(){
		// The state becomes AFTER_DRAW before the request, so update() switches to the next-issue
		// display.
		state = AFTER_DRAW;
		
		fragment.requestAfterDraw();
		
		try {
			// setBottomTvs does nothing in this class, and failures in an override are caught so
			// the state change stands.
			setBottomTvs(haoma);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int index = 0;

	String[] haoma;

	protected void startDraw(String[] haoma) {
		
		// The numbers are stored so that drawRun and finishDraw read the same set.
		this.haoma = haoma;

		// The waiting sound stops 1.5 seconds in, half a second before the first number appears.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				fragment.stopMP3();
			}
		}, 1500);
		
		handler.removeCallbacks(drawRun);
		handler.postDelayed(drawRun, 2000);

	}

	protected void initCommon(View view) {

		cpId = CaipiaoApplication.getInstance().getLotteryInfo().getCpId();
		
		voice = (Button) view.findViewById(R.id.caipiao_ball_zhibo_voice);
		
		remaintime = (TextView) view.findViewById(R.id.syssj);
		remaintip = (TextView) view.findViewById(R.id.zhibo_remaintip);
		
		daojishiqihao = (TextView) view.findViewById(R.id.lastIssue_tip);
		lastqihao = (TextView) view.findViewById(R.id.cip);
		
		view.findViewById(R.id.ball_view).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click on the ball area is forwarded to the voice button, so it toggles sound
				// as well.
				voice.performClick();
			}
		});
		
		// Sound defaults to on when the key "zhibovoiceon" has never been written.
		if(LotteryUtils.getPrefs(getContext()).getBoolean("zhibovoiceon", true)) {
			voice.setSelected(true);
		}else {
			voice.setSelected(false);
		}
		voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Flips the selection, stores it synchronously with commit, and stops the current
				// sound in either case.
				view.setSelected(!voice.isSelected());

				SharedPreferences.Editor editor = LotteryUtils.getPrefs(getContext()).edit();
				editor.putBoolean("zhibovoiceon", view.isSelected());
				editor.commit();

				fragment.stopMP3();

			}
		});
		
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	public void initAnim() {
	}
	
	public void setState(int stateParam) {
		// The state is stored first, whether or not a branch below goes on to start anything.
		state = stateParam;
		switch (stateParam) {
		case NORMAL:
			fragment.stopMP3();
			setBallsInfo();
			break;
		case DRAWING:
			if (!TextUtils.isEmpty(drawNumber)) {
				String[] haoma = LotteryUtils.splitBetsString(drawNumber);
				// Drawing starts only when the split count equals the number of image slots, or
				// when imageViews is null.
				if (imageViews == null
						|| haoma.length == imageViews.length) {
					startDraw(haoma);
				}
			}
			break;
		case WAITING_FOR_DRAW:
			startWaiting();
			break;
		}

	}
	
	protected void startWaiting() {
		try {
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[i].setVisibility(View.VISIBLE);
				textViews[i].setVisibility(View.GONE);
			}

			setBottomValueEmpty();

			fragment.stopMP3();
			fragment.playMP3(R.raw.zhiboxiaozhuan);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// This call sits outside the try, so polling starts even if the view or sound updates
		// fail.
		requestDrawIssue();
	}
	
	protected void setBottomValueEmpty() {};

	public void startUpdate(boolean tuku){
		// Cancelling both runnables stops any reveal or poll in progress. Passing true also resets
		// the reveal count and returns to NORMAL.
		cancel();

		if(tuku){
			drawIndex = 0;
			setState(NORMAL);
		}			
	}

	Runnable requestDrawIssue = new Runnable() {

		@Override
		public void run() {
			// Rescheduling stops once state leaves WAITING_FOR_DRAW. The method call posts its own
			// 10 second retry, which the next line removes so only one retry stays pending.
			if (state == WAITING_FOR_DRAW) {
				requestDrawIssue();
				handler.removeCallbacks(requestDrawIssue);
				handler.postDelayed(requestDrawIssue, 10 * 1000);
			}
		}
	};
	
	Handler handler = new Handler();

	protected void requestDrawIssue() {

		DrawStatus issueBean = CaipiaoApplication.getInstance().getLotteryInfo().getDrawStatus();
		// With no DrawStatus, nothing is sent and no retry is posted here, though the runnable
		// still schedules itself again.
		if (issueBean != null) {

			RequestParams params = CaipiaoApplication.getInstance().createRequestParams();
			params.put("issueId", issueBean.getIssueId() + "");
			CaipiaoHttp.postSigned("lottery/query_issue.htm", params, new ResponseCallback() {

						@Override
						public void onSuccess(JsonResponse response) {
							
							try {
								// A drawStatus of 0 with a non-empty drawNumber switches to
								// DRAWING and stops polling. Any other reply leaves the pending
								// retry in place.
								if (response.getInt("drawStatus") == 0) {
									drawNumber = response.getString("drawNumber");

									if (!TextUtils.isEmpty(drawNumber)) {
										setState(DRAWING);
										handler.removeCallbacks(requestDrawIssue);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

			handler.postDelayed(requestDrawIssue, 10 * 1000);
		}
	}

	protected void setBallsInfo() {
		DrawStatus project = CaipiaoApplication.getInstance().getLotteryInfo().getDrawStatus();
		if (project != null) {

			String[] haoma = LotteryUtils.splitBetsString(project
					.getDrawNumber());

			// Only a result with exactly five numbers fills the first five slots; any other count
			// leaves the balls unchanged.
			if (haoma != null && haoma.length == 5) {

				for (int i = 0; i < 5; i++) {
					imageViews[i].setVisibility(View.GONE);
					textViews[i].setVisibility(View.VISIBLE);
					textViews[i].setText(haoma[i]);
				}

				daojishiqihao.setText("第" + project.getIssueText() + "期");
				lastqihao.setText("第" + project.getLastIssueText()  + "期");

				setBottomTvs(haoma);

			}
			
			// The alert plays while the remaining time is above 4800 and at most 6000; for
			// example, 5000 plays it and 4800 does not.
			if(project.getDrawRemainTime() <= 6000 && project.getDrawRemainTime() > 4800) {  //自动播放即将开奖的警报
				try {
					fragment.playMP3(R.raw.zhiboalet);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Above 20000, any playing sound is stopped.
			if(project.getDrawRemainTime() > 20000){
				try {
					fragment.stopMP3();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	public void update() {
		
		System.out.println("========UPDATE");
		
		DrawStatus issue = CaipiaoApplication.getInstance().getLotteryInfo().getDrawStatus();

		if (issue != null && issue.getLastIssueText() != null) {

			// The panel moves to waiting only from NORMAL, and only when time is up and an issue
			// text exists.
			if (issue.getDrawRemainTime() <= 0
					&& !TextUtils.isEmpty(issue.getIssueText())
					&& state == NORMAL) {
				setState(WAITING_FOR_DRAW);
			}

			String lastIssueText = issue.getLastIssueText();
			// While waiting or drawing, the label shows the issue being drawn instead of the last
			// finished one.
			if (state ==  WAITING_FOR_DRAW || state == DRAWING){
				lastIssueText = issue.getIssueText();
			}

			daojishiqihao.setText("第" + lastIssueText + "期");

			if (state == NORMAL) {
				setBallsInfo();
			}

			// Issue id 0 with no issue text means there is no current issue. A draw count of 0
			// then shows that today's draws have not started; any other count shows that all of
			// today's draws are over.
			if (issue.getIssueId() == 0 && TextUtils.isEmpty(issue.getIssueText())) {
				daojishiqihao.setVisibility(View.GONE);

				if(issue.getTodayDrawCount() == 0){
					remaintip.setText("今天的奖期尚未开始");
				} else {
					remaintip.setText("今天所有奖期已经结束");
				}
			} else {
				daojishiqihao.setVisibility(View.VISIBLE);
				remaintip.setText("剩余开奖时间");
				remaintime.setText(LotteryUtils.formatHourMinute(issue
						.getDrawRemainTime()));
			}

			// This runs after the block above, so a draw state overwrites the remaining-time text.
			if (state == WAITING_FOR_DRAW || state == DRAWING) {
				remaintime.setText("开奖中");
				lastqihao.setText("第" + lastIssueText + "期,开奖中");
			} else if(state == AFTER_DRAW){
				
				remaintime.setText("--:--");
				lastqihao.setText("请求下一期数据中...");
				
				// lastRequestDaojishi starts at 0, so the first update after a draw requests at
				// once, and later requests come at most every 15 seconds.
				if(System.currentTimeMillis() - lastRequestDaojishi > 15*1000){  //开奖完成后每15秒再请求一次
					fragment.requestAfterDraw();
					lastRequestDaojishi = System.currentTimeMillis();
				}
			}

		}

	}

	protected void setBottomTvs(String[] haoma) {};

	public KaijiangzhiboFragment getFragment() {
		return fragment;
	}

	public void setFragment(KaijiangzhiboFragment fragment) {
		this.fragment = fragment;
	}
}
