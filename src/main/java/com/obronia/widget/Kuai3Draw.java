/*
 * Live draw panel for a three-dice result, built on ZhiboDrawBase. loadViews inflates
 * zhibo_ball_kuai3 and builds drawRun, which reveals the balls one per step with a sound.
 * setBallsInfo instead shows an already known result at once from the application's DrawStatus.
 * Both paths map each value to a ball drawable, and setBottomTvs fills in the sum and its size and
 * parity labels.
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
import com.obronia.cp.R;
import com.obronia.cp.data.DrawStatus;
import com.obronia.cp.util.LotteryUtils;

public class Kuai3Draw extends ZhiboDrawBase {

	public Kuai3Draw(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadViews();
	}

	@Override
	protected void setBottomValueEmpty() {

		for (int i = 0; i < valueViews.length; i++) {
			valueViews[i].setText("");
		}

	}

	TextView[] labelViews = new TextView[2];
	TextView[] valueViews = new TextView[2];

	public Kuai3Draw(Context context) {
		super(context);
		loadViews();
	}

	/**
	 * Maps die values 2 to 6 to their ball drawables; 1 and any other value, such as 0 or 7, fall
	 * back to ball_1.
	 */
	final int getBallImageRes(int value) {
		int ballDrawableResourceId = R.drawable.ball_1;
		switch (value) {
		case 2:
			ballDrawableResourceId = R.drawable.ball_2;
			break;
		case 3:
			ballDrawableResourceId = R.drawable.ball_3;

			break;
		case 4:
			ballDrawableResourceId = R.drawable.ball_4;

			break;
		case 5:
			ballDrawableResourceId = R.drawable.ball_5;
			break;

		case 6:
			ballDrawableResourceId = R.drawable.ball_6;

			break;
		default:
			break;
		}
		return ballDrawableResourceId;
	}

	private void loadViews() {
		imageViews = new ImageView[3];
		textViews = new TextView[3];
		// The cast requires the context to be an Activity; the view is inflated without a parent
		// and handed to initCommon.
		View view = ((Activity) context).getLayoutInflater().inflate(R.layout.zhibo_ball_kuai3, null);
		imageViews[0] = (ImageView) view.findViewById(R.id.iamgeview_1);
		imageViews[1] = (ImageView) view.findViewById(R.id.iamgeview_2);
		imageViews[2] = (ImageView) view.findViewById(R.id.iamgeview_3);
		textViews[0] = (TextView) view.findViewById(R.id.textview_1);
		textViews[1] = (TextView) view.findViewById(R.id.textview_2);
		textViews[2] = (TextView) view.findViewById(R.id.textview_3);

		labelViews[0] = (TextView) view.findViewById(R.id.kuai3_label_1);
		labelViews[1] = (TextView) view.findViewById(R.id.kuai3_label);

		valueViews[0] = (TextView) view.findViewById(R.id.kuai3_value_1);
		valueViews[1] = (TextView) view.findViewById(R.id.kuai3_value_2);

		initCommon(view);
		drawRun = new Runnable() {
			@Override
			public void run() {
				// Each pass shows balls 0 to drawIndex from haoma, plays a sound, reposts itself
				// after 2200 ms and advances; removing pending copies first keeps only one queued.
				// After the third ball it cancels the repost, schedules finishDraw and the sound
				// stop 500 ms later, and resets drawIndex to 0.
				if (drawIndex < textViews.length) {
					handler.removeCallbacks(drawRun);
					for (int i = 0; i <= drawIndex; i++) {
						imageViews[i].setVisibility(View.GONE);
						textViews[i].setVisibility(View.VISIBLE);
						textViews[i].setBackgroundResource(getBallImageRes(Integer.valueOf(haoma[i])));
					}
					fragment.playMP3(R.raw.diaoluan);
					handler.postDelayed(drawRun, 2200);

					drawIndex++;
					if (drawIndex >= textViews.length) {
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
	}

	@Override
	public void initAnim() {
		// Starts a looping frame animation on every placeholder image after a 100 ms delay.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < imageViews.length; i++) {
					imageViews[i].setBackgroundResource(R.anim.ball_anim);
					final AnimationDrawable ballAnim = (AnimationDrawable) imageViews[i].getBackground();
					ballAnim.setOneShot(false);
					ballAnim.start();
				}
			}
		}, 100);
	}

	@Override
	protected void setBallsInfo() {

		DrawStatus status = CaipiaoApplication.getInstance().getDataManager().getDrawStatus();
		if (status != null) {
			String haoma = status.getDrawNumber();
			String[] softBalls = LotteryUtils.splitBetsString(haoma);

			// Only a draw number that splits into exactly three parts is shown; anything else
			// leaves the balls and labels unchanged, while the sound checks below still run.
			if (softBalls != null && softBalls.length == 3) {
				for (int i = 0; i < 3; i++) {
					imageViews[i].setVisibility(View.GONE);
					textViews[i].setVisibility(View.VISIBLE);
					textViews[i].setBackgroundResource(getBallImageRes(Integer
							.valueOf(softBalls[i])));
				}
				daojishiqihao.setText("第" + status.getIssueText() + "期");
				lastqihao.setText("第" + status.getLastIssueText() + "期");
				setBottomTvs(softBalls);
			}

			// Background sound starts while the remaining time is above 4800 and at most 6000, and
			// stops once it exceeds 20000.
			if (status.getDrawRemainTime() <= 6000 && status.getDrawRemainTime() > 4800) {
				try {
					fragment.playMP3(R.raw.beijing);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			if (status.getDrawRemainTime() > 20000) {
				try {
					fragment.stopMP3();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	protected void setBottomTvs(String[] drawNumberData) {
		int[] number = new int[3];
		String danshuangStr = "";
		String daduanStr = "";
		String hezhi = "";

		// A value that fails to parse ends the loop and leaves it and all later entries at 0, so
		// the sum counts only the earlier values.
		try {
			for (int i = 0; i < number.length; i++) {
				number[i] = Integer.valueOf(drawNumberData[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		hezhi = String.valueOf(number[0] + number[1] + number[2]);
		int hezhiInt = number[0] + number[1] + number[2];
		// Example: 2, 3 and 5 sum to 10, which is even and at most 10, so the views show "10" and
		// "小 双".
		danshuangStr = hezhiInt % 2 == 0 ? "双" : "单";

		daduanStr = hezhiInt <= 10 ? "小" : "大";

		valueViews[0].setText(hezhi + "");
		String daduanDanshuangStr = (daduanStr + " " + danshuangStr);
		valueViews[1].setText(daduanDanshuangStr);
	}

}
