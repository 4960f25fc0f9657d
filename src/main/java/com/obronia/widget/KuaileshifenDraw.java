/*
 * Shows an eight-ball draw that reveals the numbers one at a time. startWaiting shows a looping
 * image and requests the next issue. startDraw stores the numbers and schedules drawRun, which
 * reveals one ball every 2200 ms on the shared handler and calls finishDraw after the eighth.
 * setBallsInfo instead paints the last cached draw at once and plays or stops sounds based on the
 * remaining time.
 */
package com.obronia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.DrawStatus;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.R;

public class KuaileshifenDraw extends ZhiboDrawBase {

	TextView[] ballTvs = new TextView[8];

	ImageView imageview;
	
	TextView number;
	
	View numberlayout;
	
	Runnable drawRun = new Runnable() {

		@Override
		public void run() {
			if (drawIndex < 8) {
				// Removes any queued copy first so only one reveal chain runs. Numbers 19 and
				// above get the blue ball, lower ones the red ball.
				handler.removeCallbacks(drawRun);
				Integer drawNumber = Integer.valueOf(haoma[drawIndex]);
				ballTvs[drawIndex].setText(haoma[drawIndex]);
				ballTvs[drawIndex].setVisibility(View.VISIBLE);
				if (drawNumber >= 19) {
					ballTvs[drawIndex].setBackgroundResource(R.drawable.ball_blue);;
				} else {
					ballTvs[drawIndex].setBackgroundResource(R.drawable.ball_red);
				}
				fragment.playMP3(R.raw.ball_blow);
				// The next reveal is queued before drawIndex is incremented. After the eighth
				// ball, that queued run is cancelled straight away and finishDraw is posted 500 ms
				// later. drawIndex returns to 0 so the next startDraw begins at the first ball.
				handler.postDelayed(drawRun, 2200);
				drawIndex++;
				if(drawIndex >= 8){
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

	public KuaileshifenDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadViews();
	}

	public KuaileshifenDraw(Context context) {
		super(context);
		loadViews();
	}

	private void loadViews() {
		View parent = ((Activity) context).getLayoutInflater().inflate(
				R.layout.lottery_draw_kuaileshifen, null);

		numberlayout = parent.findViewById(R.id.number_layout);
		number = (TextView) parent.findViewById(R.id.number);
		imageview = (ImageView) parent.findViewById(R.id.draw_image);
		ballTvs[0] = (TextView) parent.findViewById(R.id.draw_text1);
		ballTvs[1] = (TextView) parent.findViewById(R.id.draw_text2);
		ballTvs[2] = (TextView) parent.findViewById(R.id.draw_text3);
		ballTvs[3] = (TextView) parent.findViewById(R.id.draw_text4);
		ballTvs[4] = (TextView) parent.findViewById(R.id.draw_text5);
		ballTvs[5] = (TextView) parent.findViewById(R.id.draw_text6);
		ballTvs[6] = (TextView) parent.findViewById(R.id.draw_text7);
		ballTvs[7] = (TextView) parent.findViewById(R.id.draw_text8);
		initCommon(parent);
	}

	@Override
	public void initAnim() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				imageview.setBackgroundResource(R.anim.lottery_draw_anim_kuaileshifen);
				AnimationDrawable anim = (AnimationDrawable) imageview
						.getBackground();
				anim.setOneShot(false);
				anim.start();
			}
		}, 100);
	}

	@Override
	protected void setBallsInfo() {
		int state = KuaileshifenDraw.state;
		DrawStatus drawStatus = CaipiaoApplication.getInstance().getDrawCache().getLastDraw();
		if (drawStatus != null) {
			String drawNumber = drawStatus.getDrawNumber();
			String[] numbers = LotteryUtils.splitNumbers(drawNumber);
			// Only a full eight-number result swaps the animation for the number summary and issue
			// labels. The loop below still paints however many numbers exist, up to eight, and a
			// non-numeric entry keeps its text but gets no colour.
			if (numbers != null && numbers.length == 8) {
				imageview.setVisibility(View.GONE);
				numberlayout.setVisibility(View.VISIBLE);
				daojishiqihao.setText("第"+ drawStatus.getIssueText() + "期");
				lastqihao.setText("第" + drawStatus.getLastIssueText()+"期");
				setBottomTvs(drawStatus);
			}
			for (int i = 0; numbers != null && i < numbers.length && i < ballTvs.length; i++) {
				ballTvs[i].setVisibility(View.VISIBLE);
				ballTvs[i].setText(numbers[i]);
				try {
					Integer drawNumberInt = Integer.valueOf(numbers[i]);
					if (drawNumberInt >= 19) {
						ballTvs[i].setBackgroundResource(R.drawable.ball_blue);;
					} else {
						ballTvs[i].setBackgroundResource(R.drawable.ball_red);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The start sound plays only while the remaining time is above 5000 and at most 6000,
			// and any value above 20000 stops playback.
			if((drawStatus.getDrawRemainTime() <= 6000) && (drawStatus.getDrawRemainTime() > 5000)){
				try {
					fragment.playMP3(R.raw.caipiao_kaishikaijiang); 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(drawStatus.getDrawRemainTime() > 20000){
				try {
					fragment.stopMP3();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	protected void setBottomTvs(DrawStatus status){
		imageview.setVisibility(View.GONE);
		numberlayout.setVisibility(View.VISIBLE);
		String num = status.getDrawNumber();
		String[] haomas = LotteryUtils.splitNumbers(num);
		String numberrr = "";
		// Joins the numbers with commas, parsing each one so leading zeros drop: 03 and 19 give
		// 3,19.
		for (int i = 0; i < haomas.length; i++) {
			if(i != 0){
				numberrr = numberrr + "," + Integer.valueOf(haomas[i]);
			} else {
				numberrr =numberrr + Integer.valueOf(haomas[i]);
			}
		}
		number.setText(numberrr);
	}
	
	@Override
	protected void startDraw(String[] haoma) {
		this.haoma = haoma;
		for (int i = 0; i < ballTvs.length; i++) {
			ballTvs[i].setVisibility(View.INVISIBLE);
		}
		fragment.stopMP3();
		// Cancels any reveal chain already in progress, then starts a new one 2000 ms later with
		// all balls hidden.
		handler.removeCallbacks(drawRun);
		handler.postDelayed(drawRun, 2000);
	}

	
	@Override
	protected void startWaiting() {
		imageview.setVisibility(View.VISIBLE);
		numberlayout.setVisibility(View.GONE);
		for (int i = 0; i < ballTvs.length; i++) {
			ballTvs[i].setVisibility(View.INVISIBLE);
		}
		fragment.stopMP3();
		fragment.playMP3(R.raw.caipiao_yuanyuanchulai);
		requestDrawIssue();
	};

}
