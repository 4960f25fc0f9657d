/*
 * A golden-egg tapping game: the starting tap count comes from the "jifen" extra, every tap or
 * hammer hit lowers remainingCount, and the digit images and egg image are redrawn after each hit.
 * When the count reaches zero or less, the break animation and the reward or failure are shown,
 * and the raffle log update is posted. onCreate posts createRaffleLog, and RaffleResponseCallback
 * fills logId, rewardType and rewardText from the reply; showResult draws an outcome only if
 * rewardText was set by then. Taps start in single-tap mode (canTap true, one per tap). Hammer
 * clicks are accepted only after EggResultHandler has handled RESET_HAMMER and set hammerAnim;
 * from then on each tap removes hammerStep. A one-time tip popup is tracked by "ispop" in the
 * "popstate" preferences.
 */
package com.obronia.cp.activity.games.eggbit;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

import java.text.DecimalFormat;

public class EggBitActivity extends ObroniaActivityBase implements
		View.OnClickListener {
	/**
	 * Raw string of the "jifen" extra; it is parsed into the starting count, and its length sets
	 * how many digits the count format pads to.
	 */
	private String jifenText;// 抽奖次数
	private int eggId;// 活动ＩＤ
	/**
	 * Filled from the createRaffleLog reply and sent back by updateRaffleLog; it stays 0 if that
	 * reply never reached the success branch.
	 */
	int logId = 0;//活动记录id

	/* 用于金蛋震动图片 */
	private ImageView eggPanel;
	private ImageView hintImage;// 提示显示
	private LinearLayout resultLayout;
	ImageView eggImage;// 金蛋层本省
	private ImageView lightImage;// 发光层
	private ImageView failImage;// 失败
	private ImageView eggBackground; // 金蛋背景
	private ImageView prizeBackground;// 彩金背景
	private ImageView failBackground;// 失败背景

	ImageView hammerImage;

	ImageView tapImage;// 敲中金蛋
	private ImageView disabledImage;// 半透明
	private ImageView hammerBottom;
	/*
	 * 锤子下落后的动画
	 */
	ImageView hammerGlow;// 锤子发光
	ImageView hitEffect;// 锤子敲到金蛋爆强效果

	private ImageView backButton;// 返回按钮
	private ImageView bonusImageA; // 彩金图标
	private ImageView bonusImageB; // 红包图标

	private LinearLayout digitLayout;// 获取的彩金------底
	/**
	 * Up to four reward digits; showResult writes only as many slots as the reward string has
	 * characters.
	 */
	private ImageView resultDigits[] = new ImageView[4];// 获取的彩金显示
	/**
	 * Seven slots for the remaining-count digits; slots 3 to 6 are made visible only when the
	 * formatted count is that long.
	 */
	private ImageView[] countDigits = new ImageView[7];// 剩余次数显示

	private AnimationDrawable eggShakeAnim;// 动态图片层
	private AnimationDrawable ballShakeAnim;// 发光层
	AnimationDrawable hammerAnim;
	AnimationDrawable tapAnim;// 金蛋被敲后效果

	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	Animation tapEggAnim;// 金蛋效果
	private Animation prizeInAnim;// 成功抽取彩金的效果
	private Animation failInAnim; // 抽取彩金失败的回显效果

	private Animation hammerSwingAnim; // 锤子超下面动画
	Animation resultAnim;
	Animation hammerHitAnim;// 砸到金蛋发光效果
	Animation popupAnim;// 提示弹出框

	/**
	 * Indexed by a digit's numeric value, so the image for character '7' is at index 7.
	 */
	private int[] digitImageIds = new int[] { R.drawable.z_qiang_0,
			R.drawable.z_qiang_1, R.drawable.z_qiang_2, R.drawable.z_qiang_3,
			R.drawable.z_qiang_4, R.drawable.z_qiang_5, R.drawable.z_qiang_6,
			R.drawable.z_qiang_7, R.drawable.z_qiang_8, R.drawable.z_qiang_9 };// 数字图片

	/**
	 * Taps left. It drops by one per plain tap or by hammerStep per hammer hit, so it can end
	 * below zero; the result is shown once it is zero or less.
	 */
	int remainingCount;

	/**
	 * Filled in onCreate with one '0' per character of jifenText, giving a DecimalFormat pattern
	 * that zero-pads counts to the starting width.
	 */
	private StringBuffer countBuilder = new StringBuffer();
	private DecimalFormat countFormat;
	private int totalCount; // 总数
	/**
	 * The four thresholds are numbers of spent taps at 10%, 30%, 60% and 90% of totalCount, using
	 * integer division; updateEggImage moves to the next egg image at each one.
	 */
	private int threshold1;// 以此为基础设置金蛋的显示
	private int threshold2;
	private int threshold3;
	private int threshold4;

	/**
	 * Number of taps removed per hit once the hammer is in use. Set in onCreate from
	 * remainingCount / 50, at least 1.
	 */
	int hammerStep;// 通过锤子步长就行敲蛋处理

	private String formattedCount;// 格式化后的数字
	private char[] formattedChars;// 格式化后的字符
	private char[] resultChars;// 获取的彩金字符

	/**
	 * True in single-tap mode. A hammer click sets it to false, after which each tap removes
	 * hammerStep and further hammer clicks are ignored; it is never set back to true.
	 */
	boolean canTap = true;
	/**
	 * Integer part of rewardMuch as a string, set by RaffleResponseCallback; while null,
	 * showResult shows no outcome.
	 */
	String rewardText;// 奖励字符串显示
	double rewardValue;// 获取的奖励

	int rewardType;// 奖励类型
	SoundPlayer soundPlayer;// 声音

	/**
	 * Message code that EggResultHandler answers by starting the swinging hammer and its glow.
	 */
	protected static final int RESET_HAMMER = 0;

	/**
	 * Carries RESET_HAMMER messages and runs the delayed popupTask.
	 */
	Handler handler7 = new EggResultHandler(this);

	// 显示提示.
	View popupView;
	PopupWindow popupWindow;
	private ImageView popupImage;
	private Runnable popupTask = new PopupShowTask(this);

	/**
	 * Runnable form of one egg tap; EggTapTask repeats the egg branch of onClick and also records
	 * lastTapTime.
	 */
	Runnable tapTask = new EggTapTask(this);

	public long lastTapTime = 0;

	/**
	 * Adds up every frame duration of drawable and posts an AnimationStartTask after that many
	 * milliseconds, so animation2 and the view animation start after one pass of drawable.
	 * Example: 5 frames of 100 ms delay the follow-up by 500 ms; a null drawable gives no delay.
	 */
	private void startFrameSequence(final AnimationDrawable drawable,
			final AnimationDrawable animation2, final ImageView view,
			final Animation animation) {
		try {
			int frameDurationSum = 0;
			if (drawable != null) {
				for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
					frameDurationSum += drawable.getDuration(i);
				}
			}
			// new Handler() binds to the calling thread's looper, so this must be called on a
			// thread that has one, such as the UI thread.
			new Handler().postDelayed(
					new AnimationStartTask(this, animation2, view, animation),
					frameDurationSum);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Formats remain with countFormat so it is zero-padded to the starting width, then maps each
	 * character to its digit image. Two-character text fills slots 0 and 1, longer text fills 0 to
	 * 2, and lengths 4 to 7 also show and fill slots 3 to 6. Example: starting count "120" gives
	 * the pattern "000", so 7 is drawn as 0, 0, 7. Negative counts are not drawn, so the last
	 * digits stay on screen; exceptions are only printed.
	 */
	void showCountDigits(int remain) {
		try {

			formattedCount = countFormat.format(remain);
			formattedChars = formattedCount.toCharArray();
			if (remain >= 0) {
				if (formattedChars.length == 2) {

					countDigits[0]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[0]))
											.toString())]);
					countDigits[1]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[1]))
											.toString())]);
				} else {

					countDigits[0]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[0]))
											.toString())]);
					countDigits[1]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[1]))
											.toString())]);
					countDigits[2]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[2]))
											.toString())]);

				}
				switch (formattedChars.length) {
				case 4:
					countDigits[3].setVisibility(View.VISIBLE);
					countDigits[3]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[3]))
											.toString())]);

					break;
				case 5:
					countDigits[3].setVisibility(View.VISIBLE);
					countDigits[3]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[3]))
											.toString())]);
					countDigits[4].setVisibility(View.VISIBLE);
					countDigits[4]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[4]))
											.toString())]);
					break;
				case 6:
					countDigits[3].setVisibility(View.VISIBLE);
					countDigits[3]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[3]))
											.toString())]);
					countDigits[4].setVisibility(View.VISIBLE);
					countDigits[4]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[4]))
											.toString())]);
					countDigits[5].setVisibility(View.VISIBLE);
					countDigits[5]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[5]))
											.toString())]);
					break;
				case 7:
					countDigits[3].setVisibility(View.VISIBLE);
					countDigits[3]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[3]))
											.toString())]);
					countDigits[4].setVisibility(View.VISIBLE);
					countDigits[4]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[4]))
											.toString())]);
					countDigits[5].setVisibility(View.VISIBLE);
					countDigits[5]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[5]))
											.toString())]);
					countDigits[6].setVisibility(View.VISIBLE);
					countDigits[6]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(
											String.valueOf(formattedChars[6]))
											.toString())]);

					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the taps already spent (totalCount - remain) to choose one of four egg images; below
	 * threshold1 the current image is kept. Example: totalCount 100 gives thresholds 10, 30, 60
	 * and 90, so remain 65 means 35 spent and selects dang_2.
	 */
	void updateEggImage(int remain) {// 金蛋随敲随变大

		int decrement = totalCount - remain;
		Log.d("bitcount", decrement + "-->countTemp" + totalCount + " -->count"
				+ remain);
		if (decrement >= threshold1 && decrement < threshold2) {
			eggImage.setImageResource(R.drawable.dang_1);
		} else if (decrement >= threshold2 && decrement < threshold3) {
			eggImage.setImageResource(R.drawable.dang_2);
		} else if (decrement >= threshold3 && decrement < threshold4) {
			eggImage.setImageResource(R.drawable.dang_3);
		} else if (decrement >= threshold4) {
			eggImage.setImageResource(R.drawable.dang_4);
		}
	}

	/**
	 * Finishes at once when no taps remain. Otherwise it shows a confirmation whose wording
	 * depends on whether any taps were used, with BackClickListener finishing the activity.
	 */
	private void confirmExit() {
		String content = "";
		if (remainingCount == totalCount) {
			content = "您要退出砸金蛋吗？";
		}
		if (remainingCount <= 0) {
			finish();
		} else {
			content = (remainingCount > 0 && remainingCount < totalCount) ? "您要退出砸金蛋吗？退出后您所砸的次数都将无效！"
					: content;
			showMyDialog(content, "确定", "取消", new BackClickListener(this));
		}
	}

	/**
	 * Hides the tap UI, pulses eggPanel, clears the egg image and starts eggShakeAnim, so
	 * initDrawables must have run first. A reward above zero shows the prize layers, the icon for
	 * rewardType 3 or 5, and the digit images; otherwise the fail layers are shown. Both paths
	 * wait for eggShakeAnim's frames before their fade-in starts.
	 */
	public final void showResult(String result) {// 重点显示结果
		resultLayout.setVisibility(View.GONE);
		hintImage.setVisibility(View.INVISIBLE);
		eggPanel.setVisibility(View.VISIBLE);
		eggPanel.setVisibility(View.VISIBLE);
		try {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.1F, 1.0F);
			alphaAnimation.setDuration(300L);
			// -1 is Animation.INFINITE and 2 is Animation.REVERSE, so the panel keeps fading
			// between 0.1 and 1.0 alpha in 300 ms steps.
			alphaAnimation.setRepeatCount(-1);
			alphaAnimation.setRepeatMode(2);
			eggPanel.setAnimation(alphaAnimation);
			alphaAnimation.start();
			eggImage.setImageDrawable(null);// 第一层效果起作用，蛋碎掉
			eggShakeAnim.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			resultChars = result.toCharArray();
			// rewardText is built from an int cast, so it parses; a reward of zero or less takes
			// the fail branch.
			if (Integer.parseInt(result) > 0) {

				prizeBackground.setVisibility(View.VISIBLE);
				lightImage.setVisibility(View.VISIBLE);
				digitLayout.setVisibility(View.VISIBLE);
				if (rewardType==3){
					bonusImageA.setVisibility(View.VISIBLE);//彩金
				}else if (rewardType==5){
					bonusImageB.setVisibility(View.VISIBLE);//红包
				}

				startFrameSequence(eggShakeAnim, ballShakeAnim,
						prizeBackground, prizeInAnim);// 彩金成功获得

				// One digit image per character; reward 250 fills slots 0 to 2 with the images for
				// 2, 5 and 0.
				switch (result.length()) {
				case 1:
					resultDigits[0]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(String
											.valueOf(resultChars[0]))
											.toString())]);
					break;
				case 2:
					resultDigits[0]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(String
											.valueOf(resultChars[0]))
											.toString())]);
					resultDigits[1]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(String
											.valueOf(resultChars[1]))
											.toString())]);
					break;
				case 3:
					resultDigits[0]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(String
											.valueOf(resultChars[0]))
											.toString())]);
					resultDigits[1]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(String
											.valueOf(resultChars[1]))
											.toString())]);
					resultDigits[2]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(String
											.valueOf(resultChars[2]))
											.toString())]);
					break;
				case 4:
					resultDigits[0]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(String
											.valueOf(resultChars[0]))
											.toString())]);
					resultDigits[1]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(String
											.valueOf(resultChars[1]))
											.toString())]);
					resultDigits[2]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(String
											.valueOf(resultChars[2]))
											.toString())]);
					resultDigits[3]
							.setBackgroundResource(digitImageIds[Integer
									.parseInt(new StringBuilder(String
											.valueOf(resultChars[3]))
											.toString())]);

					break;
				}

			} else {
				failImage.setVisibility(View.VISIBLE);
				startFrameSequence(eggShakeAnim, null, failImage,
						failInAnim);
				failBackground.setVisibility(View.VISIBLE);// 失败任务时
			}
		}
	}

	/**
	 * Handles the egg, hammer and back button. eggPanel also uses this listener but has no
	 * matching case here, so its clicks do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.egg_image:// 表现为锤子后的效果
			// Once the count is zero or less, taps are ignored, so the result and the log update
			// happen only on the tap that crosses zero.
			if (remainingCount > 0) {
				if (canTap) {
					remainingCount--;
					soundPlayer.playSound("egg_touch");
				}
				if (!canTap) {
					tapImage.setVisibility(View.VISIBLE);
					hitEffect.setVisibility(View.VISIBLE);
					tapAnim.stop();
					tapAnim.start();
					soundPlayer.playSound("hammertouch_egg");
					hitEffect.startAnimation(hammerHitAnim);
					// Example: a starting count of 500 gives hammerStep 10, so 50 hammer hits use
					// it up; a larger step can push the count below zero.
					remainingCount -= hammerStep;
				}
				// Clearing first makes the tap animation restart from its beginning on rapid taps.
				eggImage.clearAnimation();
				eggImage.startAnimation(tapEggAnim);
				showCountDigits(remainingCount);
				updateEggImage(remainingCount);
				if (remainingCount <= 0) {
					// Sets eggShakeAnim and ballShakeAnim, which showResult needs before it runs.
					initDrawables();
					showResult(rewardText);
					updateRaffleLog();
				}
			}
			break;
		case R.id.hammer_image:// 单击锤子后
			// hammerAnim is only set by EggResultHandler on RESET_HAMMER, so the hammer cannot be
			// taken before then, and since canTap turns false here the switch happens once.
			if ((hammerAnim != null) && (canTap)) {
				soundPlayer.playSound("hammer_touch");
				hammerAnim.stop();// 速停止动画
				hammerImage.setImageResource(R.drawable.hammer_drop);
				canTap = false;
				hammerGlow.setVisibility(View.GONE);// 不可见

				hammerImage.setVisibility(View.VISIBLE);// 可见
				hammerBottom.setVisibility(View.VISIBLE);// 可见
				hammerBottom.startAnimation(hammerSwingAnim);
			}
			break;
		case R.id.egg_back:// 返回按钮
			confirmExit();
			break;
		}
	}

	/**
	 * Reads the starting count and the activity id from the intent extras, then derives the
	 * thresholds, digit format and hammer step from that count. It wires the views and sounds,
	 * schedules the hammer and the tip popup, and finally requests the raffle log whose reply
	 * fills the reward fields. A missing or non-numeric "jifen" extra throws here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egg_bit_activity);

		// 显示提示
		prefs = getSharedPreferences("popstate", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		jifenText = getIntent().getExtras().get("jifen").toString();
		eggId = getIntent().getExtras().getInt("eggid");

		// 刷新游戏剩余砸蛋次数
		remainingCount = Integer.parseInt(jifenText);

		totalCount = remainingCount;
		// Example: totalCount 250 gives thresholds 25, 75, 150 and 225.
		threshold1 = totalCount / 10;
		threshold2 = totalCount * 3 / 10;
		threshold3 = totalCount * 6 / 10;
		threshold4 = totalCount * 9 / 10;

		eggImage = ((ImageView) findViewById(R.id.egg_image));
		eggBackground = ((ImageView) findViewById(R.id.egg_shake));
		countDigits[0] = ((ImageView) findViewById(R.id.egg_count1));
		countDigits[1] = ((ImageView) findViewById(R.id.egg_count2));
		countDigits[2] = ((ImageView) findViewById(R.id.egg_count3));
		countDigits[3] = ((ImageView) findViewById(R.id.egg_count4));
		countDigits[4] = ((ImageView) findViewById(R.id.egg_count5));
		countDigits[5] = ((ImageView) findViewById(R.id.egg_count6));
		countDigits[6] = ((ImageView) findViewById(R.id.egg_count7));
		hintImage = ((ImageView) findViewById(R.id.egg_hint));
		resultLayout = ((LinearLayout) findViewById(R.id.egg_result));
		lightImage = ((ImageView) findViewById(R.id.egg_light));
		failImage = ((ImageView) findViewById(R.id.egg_fail));
		prizeBackground = ((ImageView) findViewById(R.id.egg_result_prize_back));
		eggPanel = ((ImageView) findViewById(R.id.egg_result_click));
		hammerImage = (ImageView) findViewById(R.id.hammer_image);
		tapImage = (ImageView) findViewById(R.id.egg_tap);
		disabledImage = (ImageView) findViewById(R.id.disabled_image);
		hammerBottom = (ImageView) findViewById(R.id.hammer_bottom);
		hammerGlow = (ImageView) findViewById(R.id.hammer_glow);
		hitEffect = (ImageView) findViewById(R.id.egg_fragments);
		failBackground = ((ImageView) findViewById(R.id.egg_result_fail_back));

		digitLayout = ((LinearLayout) findViewById(R.id.egg_result_digits));
		resultDigits[0] = ((ImageView) findViewById(R.id.egg_result_digit1));
		resultDigits[1] = ((ImageView) findViewById(R.id.egg_result_digit2));
		resultDigits[2] = ((ImageView) findViewById(R.id.egg_result_digit3));
		resultDigits[3] = ((ImageView) findViewById(R.id.egg_result_digit4));
		backButton = ((ImageView) findViewById(R.id.egg_back));
		bonusImageA = ((ImageView) findViewById(R.id.egg_golden));
		bonusImageB = ((ImageView) findViewById(R.id.egg_red));

		eggImage.setOnClickListener(this);
		hammerImage.setOnClickListener(this);
		disabledImage.setOnClickListener(null);
		eggPanel.setOnClickListener(this);
		backButton.setOnClickListener(this);

		soundPlayer = new SoundPlayer(this);
		soundPlayer.loadSound("egg_touch", R.raw.egg_touch);
		soundPlayer.loadSound("hammer_touch", R.raw.hammer_touch);
		soundPlayer.loadSound("hammertouch_egg", R.raw.hammertouch_egg);

		tapEggAnim = AnimationUtils.loadAnimation(this, R.anim.egg_tap);
		prizeInAnim = AnimationUtils.loadAnimation(this, R.anim.egg_alpha_in);
		failInAnim = AnimationUtils.loadAnimation(this,
				R.anim.egg_alpha_in);

		hammerSwingAnim = AnimationUtils
				.loadAnimation(this, R.anim.hammer_swing);
		resultAnim = AnimationUtils.loadAnimation(this, R.anim.hammer_swing);
		hammerHitAnim = AnimationUtils.loadAnimation(this,
				R.anim.hammer_hit);
		popupAnim = AnimationUtils.loadAnimation(this, R.anim.popup_alpha_in);

		// The drawable set on tapImage in the layout must be an AnimationDrawable, or this cast
		// throws.
		tapAnim = (AnimationDrawable) tapImage.getDrawable();

		// Example: jifenText "500" gives the pattern "000", so 9 is drawn as 0, 0, 9.
		for (int localIndex = 0; localIndex < jifenText.length(); localIndex++) {
			countBuilder.append("0");
		}
		countFormat = new DecimalFormat(countBuilder.toString());

		showCountDigits(remainingCount);

		// Integer division groups counts, so 500 to 549 all give case 10 and hammerStep 10. Listed
		// groups pick a matching hit image; any other count keeps the layout's image and uses
		// remainingCount / 50 (at least 1) as the step.
		switch (remainingCount / 50) {
		case 10:// 500这个数也是10
			hitEffect
					.setImageResource(R.drawable.egg_hit_b);
			hammerStep = 10;
			break;
		case 20:// 重击效果------重击次数
			hitEffect
					.setImageResource(R.drawable.egg_hit_d);
			hammerStep = 20;
			break;
		case 100: // 5000
			hitEffect
					.setImageResource(R.drawable.egg_hit_c);
			hammerStep = 100;
			break;
		case 200: // 10000
			hitEffect
					.setImageResource(R.drawable.egg_hit_e);
			hammerStep = 200;
			break;
		case 1000: // 50000
			hitEffect
					.setImageResource(R.drawable.egg_hit_f);
			hammerStep = 1000;
			break;
		case 2000: // 100000
			hitEffect
					.setImageResource(R.drawable.egg_hit_g);
			hammerStep = 2000;
			break;
		case 10000: // 500000
			hitEffect
					.setImageResource(R.drawable.egg_hit_h);
			hammerStep = 10000;
			break;
		case 20000: // 1000000
			hitEffect.setImageResource(R.drawable.egg_hit_j);
			hammerStep = 20000;
			break;
		default:
			hammerStep = Math.max(1, remainingCount / 50);
			break;
		}

		// The hammer is scheduled here only when the tip was already shown on an earlier visit; on
		// the first visit PopupCloseListener schedules it once the tip is closed. A count of
		// exactly 50 is skipped in both places.
		if ((remainingCount != 50) && (!prefs.getBoolean("ispop", true))) {
			handler7.sendEmptyMessageDelayed(RESET_HAMMER, 3000);
		}

		// 每个用户都有一次显示机会
		if (prefs.getBoolean("ispop", true)) {
			// A PopupWindow cannot be shown before the activity window is attached, so popupTask
			// shows it 250 ms later instead of during onCreate.
			try {
				popupView = LayoutInflater.from(this).inflate(
						R.layout.activity_games_tips_egg, null);// 添加view文件
				popupImage = (ImageView) popupView.findViewById(R.id.eggtip);
				popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, true);// 适配
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				handler7.postDelayed(popupTask, 250L);
				// 前期工作,点击背景不起作用，点击图片才起作用
				popupImage.setOnClickListener(new PopupCloseListener(this));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		//发送异步访问
		showLoading();
		RequestParams params = CaipiaoApplication.getInstance().createParams();
		Log.d("params","mEggId-->"+eggId);
		params.put("id",String.valueOf(eggId));
		// Sends the activity id; the reply sets logId, rewardType and the reward fields, and also
		// hides the loading indicator.
		CaipiaoHttp.postSigned("activity/createRaffleLog.htm", params, new RaffleResponseCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			confirmExit();
		}
		return false;
	}

	/**
	 * Points the egg background and the light layer at their frame animations and caches both
	 * drawables; both resources must be animation lists, or the casts throw.
	 */
	public final void initDrawables() {
		eggBackground.setBackgroundResource(R.drawable.egg_shake);
		eggShakeAnim = ((AnimationDrawable) eggBackground.getBackground());
		lightImage.setImageResource(R.drawable.egg_balls_anim);
		ballShakeAnim = ((AnimationDrawable) lightImage.getDrawable());
	}

	/**
	 * Reports the finished game by posting logId; UpdateLogCallback does nothing beyond the base
	 * handling.
	 */
	protected final void updateRaffleLog() {
		RequestParams params = CaipiaoApplication.getInstance().createParams();
		params.put("logId",String.valueOf(logId));
		CaipiaoHttp.postSigned("activity/updateRaffleLog.htm", params, new UpdateLogCallback(this));
	}

}
