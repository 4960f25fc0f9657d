/*
 * Builds one of many pop-ups for a lottery app from a single Dialog subclass, with the int field
 * type choosing the layout and its setup method. Each public show method stores its arguments in
 * fields, sets type, calls show() and then setDialogWidth(). Android runs onCreate only on the
 * first show() of an instance, so the fields must be set before show() and the first type decides
 * that instance's layout. Buttons usually dismiss first and then forward the click to listener1,
 * listener2 or listener3, which read inputs back through getInput, getPwd, getUsername, getTime or
 * the clicked view's tag. The class also acts as the basket's DeleteListener, so removing a ticket
 * refreshes the totals through updateHaomalan.
 */
package com.obronia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obronia.adapter.BetItemAdapter;
import com.obronia.adapter.DeleteListener;
import com.obronia.adapter.MatchSelectAdapter;
import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.BetSlip2;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MyDialog extends Dialog implements DeleteListener{
	/**
	 * Values for the type field; each show method sets one of them, and the switch in onCreate
	 * maps it to a layout and its init method.
	 */
	private static final int TYPE_JIFEN_BUYSUCCESS = 12; //积分竞彩投注成功
	private static final int TYPE_AFTERRECHARGE_FAILURE = 11; //支付失败
	
	private static final int TYPE_JIAJIANGFORM = 22;
	private static final int TYPE_ALIPAY_BANGDING_DIALOG = 14; //支付宝绑定
	private static final int TYPE_HEMAI_INPUT_DIALOG = 13; //合买金额输入
	private static final int TYPE_EDIT_HAOMALAN = 9; //显示号码篮的对话框
	private static final int TYPE_LOTTERY_ZHIDING = 18; //彩种置顶设置dialog
	private static final int TYPE_KUAI3ZHUOMIAN_SETTING = 19; //快三设置
	private static final int TYPE_KUAI3QISHU = 20; //快三追期期数/金额
	private static final int TYPE_JIXUBEITOU = 21; //快三继续投注
	
	private static final int TYPE_ADMINLOGIN = 15;
	private static final int TYPE_DUIHUAKUANG = 1; //通用对话框
	private static final int TYPE_MATCHES_FILTER = 16; //单关比赛过滤
	private static final int TYPE_XINGYUNXUANHAO = 0; //幸运选号
	private static final int TYPE_PICKVIEW = 2; //部分彩种设置对话框
	private static final int TYPE_BEITOU = 8; //倍投输入
	private static final int TYPE_DUIJIANGJIETUO = 3; //对奖结果
	private static final int TYPE_TIKUANCONFIRM = 4; //提款确认
	private static final int TYPE_AFTERRECHARGE = 5; //充值完成对话框
	private static final int TYPE_BUYSUCCESS = 6; //竞彩投注成功
	private static final int TYPE_DUIHUANMA = 10;//兑换码兑换彩金
	private static final int TYPE_DATETIME_PICKER =17; //日期时间选择dialog
	/**
	 * The game and play-mode wheels of the picker layout; caizhong's positions follow the order of
	 * LotteryHall's game list.
	 */
	WheelView wanfa;
	WheelView caizhong;
	Button btnSure, btnCancel;
	/**
	 * pwd is shared by every layout that has an input box, so getInput, getInputEt and getPwd read
	 * whichever box the current layout bound to it, and return "" while it is still null.
	 */
	EditText username, pwd;
	String moveToHomeTag;
	TextView title;
	private Dialog dialog;
	Vibrator vibrator;
	int luckIndex = 0; 
	Button btn1, btn2, btn3;
	private Button btn;
	LinearLayout ballLayout;
	public ProgressBar progreddBar;
	String[] hq, qq;
	List<TextView> btnList = new ArrayList<TextView>();
	private boolean isCanyu;
	TextView msg;
	private String hint = "请输入";
	private String inputTitle;
	private String input;
	/**
	 * The group-buy amount fields are set by showHemaiInputDialog and read by check and
	 * initviewsHmInputdialog; isRengou picks subscribe limits when true and guarantee limits when
	 * false.
	 */
	boolean isRengou;
	int minParticipant;
	int remainAmount;
	int safeguardProgress;
	int schemeAmount;
	BetSlip goumaiData;
	int participantId;
	TextView zhu;
	TextView yuan;
	/**
	 * Bet count used by the follow-up dialog, where each bet is counted at 2 yuan; it defaults to
	 * 1.
	 */
	int zhushu = 1;
	int cpId;
	private int qishibeishu;
	private int yimaijine;

	/**
	 * Whether to stop following after a win; seeded by showKuai3InputDialog and overwritten with
	 * the user's choice when the follow-up dialog is confirmed.
	 */
	private boolean zhongjianghoutingzhi = true;
	Button quanxuanBtn, fanxuanBtn, fiveleaguesBtn;
	MatchSelectAdapter leaguesAdapter;
	TextView matchcount;
	/**
	 * Price of one bet in yuan, multiplied by the ticket count in updateHaomalan.
	 */
	private int prize = 2;
	Integer lotteryId;
	GridView leaguesGrid;
	ListView listview;
	Activity activity;
	String[] numbers;
	/**
	 * Created on the thread that builds the dialog, so the delayed wheel refreshes run on that
	 * thread.
	 */
	Handler handler = new Handler();
	BetItemAdapter haomalanAdapter;
	String text1;
	String text2;
	String text3;
	String msgStr;
	String titleStr;
	/**
	 * Starts as TYPE_DUIHUAKUANG, so a plain show() without a show method builds the general
	 * two-or-three-button dialog.
	 */
	int type = 1;
	View.OnClickListener listener1;
	View.OnClickListener listener2;
	View.OnClickListener listener3;

	int day, month, year;
	int schemeId;
	List duijiangjieguoList;
	/**
	 * Expected to hold exactly two values, a group index into LotteryHall.getGroups() and the
	 * game's position inside that group; initLotteryZhiding returns early on any other length.
	 */
	int[] groupChildPosition;
	/**
	 * Holds the date chosen in the picker as year-month-day; it stays "" until the picker's
	 * confirm button is pressed.
	 */
	String strTime = "";
	/**
	 * 删除时回调方法
	 */
	@Override
	public void ondetele() {
		// Recomputes the ticket and amount labels from the shared bet list; when the host is the
		// number-picking screen, its latest layout also refreshes its basket count so both views
		// agree.
		updateHaomalan();
		if(this.activity instanceof ChooseNumberActivity){
			ChooseNumberActivity.getLastXuanhaoLayout().updateHaomalanNum();
		}
	}
	public MyDialog(Activity activity) {
		super(activity);
	}

	/**
	 * Returns null when the typed amount is acceptable, or otherwise a message naming the mode.
	 * Input that is empty, not an int (including digits too large for int) or not positive is
	 * rejected before the bounds are checked. lims[0] is the lower bound and lims[1] the upper
	 * one. In guarantee mode the cap is scheme size times progress percent with integer division,
	 * so 200 and 30 give 60.
	 */
	final String check(EditText editText) {
		String method = isRengou ? "认购" : "保底";
		
		String s = editText.getText().toString().trim();
		if (TextUtils.isEmpty(s)) {
			return method + "金额不能为空";
		}
		
		int value = 0;
		try {
			value = Integer.valueOf(s);
		} catch (Exception e) {
			e.printStackTrace();
			return method + "金额格式错误";
		}
		
		if (value == 0) {
			return method + "不能为0";
		} else if (value < 0) {
			return method + "不能小于0";
		}
		
		int[] lims;
		if (isRengou) {
			// 合买
			int min = minParticipant;
			int max = remainAmount;
			lims = LotteryUtils.sortedPair(max, min);
		} else {
			// 保底
			int schemeTotal = remainAmount;
			int authorCopies = schemeAmount;
			int max = authorCopies * safeguardProgress / 100;
			lims = LotteryUtils.computeSplit(schemeTotal, authorCopies, max);
		}
		
		if (value < lims[0]) {
			return "至少" + method + lims[0] + "元";
		} else if (value > lims[1]) {
			return "最多" + method + lims[1] + "元";
		}
		
		return null;
	}

	/**
	 * Returns the games' display strings in the same order as getGames(), so a wheel index equals
	 * a game index; initviews3 relies on this when it uses one index for both wheels.
	 */
	private String[] getCaizhongArray() {
		List<BetSelection> games = LotteryHall.getInstance(activity).getGames();
		List list = new ArrayList();
		for (int i = 0; i < games.size(); i++) {
			list.add(games.get(i));
		}
		String[] caizhongs = new String[list.size()];
		for (int i = 0; i < caizhongs.length; i++) {
			caizhongs[i] = ((BetSelection) list.get(i)).createTicket();
		}
		return caizhongs;
	}

	/**
	 * Writes count into the field that matches the mode (multiple when subscribing, count when
	 * guaranteeing) and returns the shared slip itself rather than a copy.
	 */
	final BetSlip getGoumaiData(int count) {
		if (isRengou) {
			goumaiData.setMultipleText(count+"");
		} else {
			goumaiData.setCountText(count + "");
		}
		return goumaiData;
	}

	/**
	 * Returns the labels of the play modes of the game at cpIndex in list order; cpIndex must be a
	 * valid position in getGames(), otherwise the get call throws.
	 */
	final String[] getWanfaArray(int cpIndex) {
		String[] wanfaNames;
		List<BetSelector> mode;
		BetSelection selection = LotteryHall.getInstance(activity).getGames()
				.get(cpIndex);
		mode = selection.getModel();
		wanfaNames = new String[mode.size()];
		for (int j = 0; j < wanfaNames.length; j++) {
			wanfaNames[j] = mode.get(j).getLabel();
		}
		return wanfaNames;
	}

	private void initBuysuccessdialog() {
		// Views are looked up by generic ids that each layout reuses, so the same id means a
		// different button in different layouts.
		View qd = findViewById(R.id.button_first);
		View qx = findViewById(R.id.button_second);
		View ff = findViewById(R.id.button_third);
		View cancel3 = findViewById(R.id.button_close);
		TextView titletv = (TextView) findViewById(R.id.title_label);
		// An empty title falls back to a default notice title; the field itself is overwritten, so
		// the default stays for later reads.
		if (TextUtils.isEmpty(titleStr)) {
			titleStr = "温馨提示";
		}
		titletv.setText(titleStr);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		// The three choices: view the scheme, keep buying, the lottery hall.
		qd.setOnClickListener(new MyDialogSchemeDetailListener(this));
		cancel3.setOnClickListener(listener);
		qx.setOnClickListener(new MyDialogContinueBuyListener(this));
		ff.setOnClickListener(new MyDialogLotteryHallListener(this));
	}

	/**
	 * Sets up the payment-failure layout. All three buttons only close the dialog, and the message
	 * label keeps its layout text unless msgStr is non-empty.
	 */
	private void initChongzhishibaidialog() {
		View nullbtn = findViewById(R.id.button_first);
		View chongzhiBtn = findViewById(R.id.button_second);
		View alipanBtn = findViewById(R.id.button_third);
		msg = (TextView) findViewById(R.id.fail_message_label);
		if (!TextUtils.isEmpty(msgStr)) {
			msg.setText(msgStr);
		}
		nullbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		chongzhiBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		alipanBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Shows the stored bitmap full width with a height that keeps its aspect ratio, and closes
	 * when it is tapped; any exception, such as a missing bitmap, is printed and the image is left
	 * unset.
	 */
	private void initImg() {
		try {
			ImageView imgParent =(ImageView) findViewById(R.id.img_parent);
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			// 高度按屏幕宽度等比缩放
			int newheight = activity.getWindowManager().getDefaultDisplay().getWidth() * bitmap.getHeight() / bitmap.getWidth();
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, newheight);
			imgParent.setLayoutParams(lp);
			imgParent.setBackgroundDrawable(bd);
			imgParent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Image for the picture dialog, set by showPicDialog before show() so initImg can read it.
	 */
	private Bitmap bitmap;
	
	/**
	 * Points-bet success layout: the first button only closes, while the close and second buttons
	 * also finish the host activity.
	 */
	private void initJifenBuysuccessdialog() {
		View cancel = findViewById(R.id.button_first);
		View positive = findViewById(R.id.button_second);
		View middle = findViewById(R.id.button_close);
		TextView titletv = (TextView) findViewById(R.id.title_label);
		if (TextUtils.isEmpty(titleStr)) {
			titleStr = "温馨提示";
		}
		titletv.setText(titleStr);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		middle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.finish();
			}
		});
		positive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				activity.finish();
			}
		});
	}

	/**
	 * Prefills the two inputs from the values given to showJixubeitouDialog.
	 */
	private void initJixubeitou() {
		final EditText qishu = (EditText) findViewById(R.id.qishu);
		final EditText beitou = (EditText) findViewById(R.id.beitou);
		qishu.setText(qishibeishu + "");
		beitou.setText(yimaijine + "");
		// Both views call listener1; the confirm view carries the two numbers in its tag as
		// "multiple&amount" (DialogTagClickListener reads it), the close view none.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The tag is written before listener1 runs so the callback can read both inputs;
				// the close view is passed on unchanged, with whatever tag it already had.
				if (v.getId() == R.id.setting_voice) {
					v.setTag(qishu.getText().toString().trim() + "&" + beitou.getText().toString().trim());
				}
				listener1.onClick(v);
			}
		};
		findViewById(R.id.setting_voice).setOnClickListener(listener);
		findViewById(R.id.setting_close).setOnClickListener(listener);
	}

	/**
	 * Each setting is an on/off pair of views used like radio buttons, seeded from the stored
	 * preferences with the same defaults used elsewhere.
	 */
	private void initKuai3zhuomian() {
		final View[] zhuomianSwitch = {findViewById(R.id.switch_on), findViewById(R.id.switch_off)};
		final View[] yaoyiyaoSwitch = {findViewById(R.id.shake_on), findViewById(R.id.shake_off)};
		
		if (LotteryUtils.getBooleanPref(activity, AppConfig.KEY_KUAI3_ZHUOMIAN, AppConfig.KUAI3_ZHUOMIAN_DEFAULT)) {
			zhuomianSwitch[0].setSelected(true);
			zhuomianSwitch[1].setSelected(false);
		} else {
			zhuomianSwitch[0].setSelected(false);
			zhuomianSwitch[1].setSelected(true);
		}
				
		if (LotteryUtils.getBooleanPref(activity, "P_yaoyiyao_auto_dialog", true)) {
			yaoyiyaoSwitch[0].setSelected(true);
			yaoyiyaoSwitch[1].setSelected(false);
		} else {
			yaoyiyaoSwitch[0].setSelected(false);
			yaoyiyaoSwitch[1].setSelected(true);
		}
				
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.setting_voice:
					// Preferences are written only on confirm, so toggling and then closing
					// discards the changes; commit writes synchronously before the callback runs.
					SharedPreferences.Editor editor = LotteryUtils.getObroniaPrefs(activity).edit();
					editor.putBoolean(AppConfig.KEY_KUAI3_ZHUOMIAN, zhuomianSwitch[0].isSelected());
					editor.putBoolean("P_yaoyiyao_auto_dialog", yaoyiyaoSwitch[0].isSelected());
					editor.commit();
					dismiss();
					if (listener1 != null)
						listener1.onClick(v);
					break;
				case R.id.setting_close:
					dismiss();
					break;
				case R.id.switch_on:
				case R.id.switch_off:
					// The clicked view is matched against the first view of its pair to choose
					// index 0 or 1 for setSelect.
					setSelect(zhuomianSwitch, v == zhuomianSwitch[0] ? 0 : 1);
					break;
				case R.id.shake_on:
				case R.id.shake_off:
					setSelect(yaoyiyaoSwitch, v == yaoyiyaoSwitch[0] ? 0 : 1);
					break;
				default:
					break;
				}
			}
		};
		zhuomianSwitch[0].setOnClickListener(listener);
		zhuomianSwitch[1].setOnClickListener(listener);
		yaoyiyaoSwitch[0].setOnClickListener(listener);
		yaoyiyaoSwitch[1].setOnClickListener(listener);
		findViewById(R.id.setting_voice).setOnClickListener(listener);
		findViewById(R.id.setting_close).setOnClickListener(listener);
	}

	/**
	 * Layout for joining a group buy. isCanyu is true only when the six-argument
	 * showBuySuccessDialog gets a slip whose multiple is above 0, so the shorter overload always
	 * shows the guarantee wording.
	 */
	private void initTakepartSuccessdialog() {
		View cancel = findViewById(R.id.button_first);
		View positive = findViewById(R.id.button_second);
		View middle = findViewById(R.id.button_third);
		View cancel3 = findViewById(R.id.button_close);
		TextView titletv = (TextView) findViewById(R.id.title_label);
		TextView message = (TextView) findViewById(R.id.message_label);
		if (TextUtils.isEmpty(titleStr)) {
			titleStr = "温馨提示";
		}
		
		// 非参与合买时隐藏中间按钮及分隔线
		if (!isCanyu) {
			findViewById(R.id.takepart_extra).setVisibility(View.GONE);
			middle.setVisibility(View.GONE);
		}
		
		titletv.setText(titleStr);
		
		if (message != null) {
			message.setText(isCanyu ? "参与合买成功" : "参与保底成功");
		}
		
		// goumaiData is null when the four-argument show method was used, so the check must come
		// first.
		if (goumaiData != null && goumaiData.isSubmitted()) {
			TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
			tvCancel.setText("选号区");
		}
		
		// Every button on this layout closes the dialog and finishes the host activity.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.finish();
			}
		};
		cancel.setOnClickListener(listener);
		cancel3.setOnClickListener(listener);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.finish();
			}
		});
		middle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.finish();
			}
		});
	}

	/**
	 * General dialog: button 1 is always shown, while buttons 2 and 3 are hidden when their text
	 * is null or empty.
	 */
	private void initviews() {
		btn1 = (Button) findViewById(R.id.button_first);
		btn2 = (Button) findViewById(R.id.button_second);
		btn3 = (Button) findViewById(R.id.button_third);
		title = (TextView) findViewById(R.id.title_label);
		msg = (TextView) findViewById(R.id.message_label);
		btn1.setText(text1);
		btn2.setText(text2);
		btn3.setText(text3);
		//btn按钮文字长度大于4字之后强制文字变小
		if (text1 != null && text1.length() > 4) {
			btn1.setTextSize(15);
			btn2.setTextSize(15);
			btn3.setTextSize(15);
		}
		//按钮动态隐藏
		if(!TextUtils.isEmpty(text3)){
			btn3.setVisibility(View.VISIBLE);
		} else {
			btn3.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(text2)){
			btn2.setVisibility(View.VISIBLE);
		} else {
			btn2.setVisibility(View.GONE);
		}
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (listener1 != null)
					listener1.onClick(v);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (listener2 != null)
					listener2.onClick(v);
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				listener3.onClick(v);
			}
		});
		title.setText(titleStr);
		// The message is parsed as HTML only when it contains a <br/> break; any other markup is
		// shown as plain text.
		if(msgStr != null && msgStr.contains("<br/>")){
			msg.setText(Html.fromHtml(msgStr));
		} else {
		    msg.setText(msgStr);
		}
	}

	/**
	 * Game and play-mode picker; both wheels start invisible and are shown later by
	 * makeWheelViewTextRightShow.
	 */
	private void initviews3() {
		btn1 = (Button) findViewById(R.id.button_first);
		btn2 = (Button) findViewById(R.id.button_second);
		title = (TextView) findViewById(R.id.title_label);
		caizhong = (WheelView) findViewById(R.id.caizhong);
		wanfa = (WheelView) findViewById(R.id.wanfa);
		caizhong.setVisibleItems(11);
		wanfa.setVisibleItems(11);
		// Index of the current selection in the game list, which is also its position on the
		// caizhong wheel because getCaizhongArray keeps the list order.
		int cpIndex = LotteryHall.getInstance(activity).getGames().indexOf(
				CaipiaoApplication.getInstance().getCurrentSelection());
		caizhong.setAdapter(new ArrayWheelAdapter(getCaizhongArray()));
		wanfa.setAdapter(new ArrayWheelAdapter(getWanfaArray(cpIndex)));
		caizhong.setVisibility(View.INVISIBLE);
		wanfa.setVisibility(View.INVISIBLE);
		caizhong.setCurrentItem(cpIndex);
		makeWheelViewTextRightShow();
		BetSelection betSelection = CaipiaoApplication.getInstance().getCurrentSelection();

		int wanfapos = betSelection.getModel().indexOf(
				betSelection.getCurrentWanfa());
		wanfa.setCurrentItem(wanfapos);
		// Changing the game replaces the play-mode list with that game's modes and resets it to
		// the first one, because the old position may not exist in the new list.
		caizhong.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue,
					int newValue) {
				wanfa.setAdapter(new ArrayWheelAdapter(
						getWanfaArray(newValue)));
				wanfa.setCurrentItem(0);
				makeWheelViewTextRightShow();
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				listener1.onClick(v);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				listener2.onClick(v);
			}
		});
	}

	/**
	 * After-recharge prompt: both buttons close and forward the click, and the message text is
	 * kept from the layout unless msgStr is non-empty.
	 */
	private void initviewsAfterRecharge() {
		btn1 = (Button) findViewById(R.id.button_first);
		btn2 = (Button) findViewById(R.id.button_second);
		msg = (TextView) findViewById(R.id.message_label);
		if(!TextUtils.isEmpty(msgStr)){
			msg.setText(msgStr);
		}
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener1.onClick(v);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				listener2.onClick(v);
			}
		});
	}

	private void initviewsAlipayLogin() {
		btn1 = (Button) findViewById(R.id.button_first);
		btn2 = (Button) findViewById(R.id.button_second);
		pwd = (EditText) findViewById(R.id.login_password_input);
		// With no title, the editable username box is shown and the account field hidden; with a
		// title, the account field shows the given name after a label prefix.
		if (TextUtils.isEmpty(titleStr)) {
			username = (EditText) findViewById(R.id.login_username_input);
			findViewById(R.id.alipay_account_input).setVisibility(View.GONE);
			username.setVisibility(View.VISIBLE);
		} else {
			username = (EditText) findViewById(R.id.alipay_account_input);
			username.setText("用户名:" + titleStr);
		}
		findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				listener1.onClick(v);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				listener2.onClick(v);
			}
		});
	}

	/**
	 * Multiple-bet input: the text is prefilled and fully selected so typing replaces it, and the
	 * host opens the soft keyboard.
	 */
	private void initviewsBeitoudialog() {
		btn1 = (Button) findViewById(R.id.button_first);
		btn2 = (Button) findViewById(R.id.button_second);
		pwd = (EditText) findViewById(R.id.password_input);
		pwd.setHint(hint);
		pwd.setText(input);
		pwd.setSelection(0, pwd.getText().toString().length());
		title = (TextView) findViewById(R.id.title_label);
		title.setText(inputTitle);
		((ActivityDialogHost) activity).showKeyboard(pwd);
		pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				//超过999自动变为999
				if (s.toString().length() > 0 && Integer.valueOf(s.toString()) > 999
						){
					pwd.setText("999");
					pwd.setSelection(pwd.getText().length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				listener1.onClick(v);
			}
		});
		// Cancel only closes the dialog; listener1 is not called.
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void initviewsDuijiangjieguo() {
		btn1 = (Button) findViewById(R.id.button_first);
		title = (TextView) findViewById(R.id.title_label);
		TableLayoutWithBorder duijiangtable = (TableLayoutWithBorder) findViewById(R.id.duijiangtable);
		// Draws the result rows from the list given to showDuijiangjieguoDialog, using one header
		// color and one color for the cells.
		duijiangtable.showTable(
				duijiangjieguoList,
				100,
				getContext().getResources().getColor(R.color.duijiang_header_color),
				getContext().getResources().getColor(R.color.quiz_closed_color),
				getContext().getResources().getColor(R.color.quiz_closed_color));
		title.setText(titleStr);
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					dismiss();
			}
		});
	}

	/**
	 * Basket editor bound to the application's shared bet list. zhu and yuan must be found before
	 * updateHaomalan is first called, because it writes to both.
	 */
	private void initviewsHaomalandialog() {
		btn1 = (Button) findViewById(R.id.button_first);
		btn2 = (Button) findViewById(R.id.button_second);
		zhu = (TextView) findViewById(R.id.zhu_label);
		yuan = (TextView) findViewById(R.id.yuan_label);
		title = (TextView) findViewById(R.id.title_label);
		SharedPreferences prefs = LotteryUtils.getObroniaPrefs(activity);
		// The title mentions shake-to-add only when both shake-related preferences are on and the
		// current play mode has a ticket.
		if(prefs.getBoolean(AppConfig.KEY_KUAI3_ZHUOMIAN, AppConfig.KUAI3_ZHUOMIAN_DEFAULT)  && prefs.getBoolean("P_yaoyiyao_auto_dialog", true)
				&& CaipiaoApplication.getInstance().getCurrentSelection().getCurrentWanfa().hasTicket()){
			title.setText("已选号码(摇一摇添加一注)");
		}
		listview = (ListView) findViewById(R.id.answer_list);
		List list = CaipiaoApplication.getInstance().getBetList();
		haomalanAdapter = new BetItemAdapter(activity);
		// The adapter works on the shared list itself and reports deletions back to this dialog
		// through ondetele.
		haomalanAdapter.setDeleteListener(this);
		haomalanAdapter.setEditMode();
		haomalanAdapter.enableDeletion();
		haomalanAdapter.setItems(list);
		listview.setAdapter(haomalanAdapter);
		updateHaomalan();
		// Goes on to the bet slip with the basket's tickets.
		btn1.setOnClickListener(new MyDialogHaomalanBetListener(this));
		findViewById(R.id.haomalan_clear_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the shared list and then calling ondetele refreshes both this dialog
				// and the host screen's count.
				CaipiaoApplication.getInstance().getBetList().clear();
				ondetele();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Amount input for a group buy. Each text change runs check and shows its message below the
	 * box, or hides the label when the amount is valid.
	 */
	private void initviewsHmInputdialog() {
		TextView hmTitle = (TextView) findViewById(R.id.title_label);
		Button confirm = (Button) findViewById(R.id.button_first);
		Button buyNow = (Button) findViewById(R.id.buy_now);
		final TextView hint = (TextView) findViewById(R.id.input_hint_label);
		((Button) findViewById(R.id.button_second)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		final EditText input = (EditText) findViewById(R.id.amount_input);
		((ActivityDialogHost) activity).showKeyboard(input);//显示软键盘
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String alertText = MyDialog.this.check(input);
				
				hint.setText(alertText == null ? "" : alertText);
				hint.setVisibility(alertText == null ? View.GONE : View.VISIBLE);
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		hmTitle.setText(titleStr);
		// Fills in the most that may be bought or guaranteed.
		buyNow.setOnClickListener(new MyDialogHemaiMaxListener(this, input));
		// The same bounds as in check, computed once to build the hint; for example, bounds of 5
		// and 50 give a "最多…50元,最少…5元" hint.
		int[] lims;
		if (isRengou) {
			lims = LotteryUtils.sortedPair(remainAmount, minParticipant);
		} else {
			lims = LotteryUtils.computeSplit(remainAmount, schemeAmount, schemeAmount * safeguardProgress / 100);
		}
		String method = isRengou ? "认购" : "保底";
		
		// When both bounds are the same, only one amount is possible, so it is filled in and the
		// cursor is put at the end.
		if (lims[0] == lims[1]) {
			input.setText(lims[0] + "");
			input.setSelection(input.getText().toString().length());
			input.setHint("必须" + method + lims[0] + "元");
		} else {
			input.setHint("最多" + method + lims[1] + "元,最少" + method + lims[0] + "元");
		}
		
		// Checks the amount and goes on to pay for it.
		confirm.setOnClickListener(new MyDialogHemaiPayListener(this, input));
	}

	/**
	 * Follow-up input: the number typed is the issue count, and each issue costs zhushu bets at 2
	 * yuan.
	 */
	private void initviewsKuai3qishudialog() {
		btn1 = (Button) findViewById(R.id.button_first);
		btn2 = (Button) findViewById(R.id.button_second);
		pwd = (EditText) findViewById(R.id.amount_input);
		pwd.setSelection(0, pwd.getText().toString().length());
		StringBuffer buffer = new StringBuffer();
		// For 3 bets the label reads "3注 共6元", with the amount in its own color.
		buffer.append(LotteryUtils.wrapColorHtml(zhushu + "注 共", "#000000")).append(
				LotteryUtils.wrapColorHtml(zhushu * 2 + "", "#ED9142"))
				.append(LotteryUtils.wrapColorHtml("元","#000000"));
		TextView zhu = (TextView) findViewById(R.id.zhu_count_label);
		zhu.setText(Html.fromHtml(buffer.toString()));
		TextView tiltle = (TextView) findViewById(R.id.issue_label);
		tiltle.setText("第" + inputTitle + "期");
		
		final View yes = findViewById(R.id.switch_on);
		final View no = findViewById(R.id.switch_off);
		
		yes.setSelected(zhongjianghoutingzhi);
		no.setSelected(!zhongjianghoutingzhi);
		
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The array is ordered with the clicked view first, so index 0 selects it and
				// clears the other; the no button below uses the same trick.
				setSelect(new View[] { yes, no }, 0);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelect(new View[] { no, yes }, 0);
			}
		});
		
		final TextView total = (TextView) findViewById(R.id.total_label);
		total.setText(zhushu * 2 + "");
		((ActivityDialogHost) activity).showKeyboard(pwd);
		pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String zhushuStr = pwd.getText().toString();
				if (!TextUtils.isEmpty(zhushuStr)) {
					// The total is issues times bets times 2, so 10 issues of 3 bets show 60.
					// Values over 999 are clamped, and the setText re-enters this watcher with
					// 999. An empty box shows 0.
					int num = Integer.valueOf(zhushuStr);
					if (num > 999) {
						num = 999;
						pwd.setText("999");
					}
					total.setText(num * zhushu * 2 + "");
				} else {
					total.setText("0");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The choice is copied to the field and to the button's tag before listener1 runs;
				// the callback reads the tag.
				zhongjianghoutingzhi = yes.isSelected();
				view.setTag(Boolean.valueOf(zhongjianghoutingzhi));
				dismiss();
				listener1.onClick(view);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	/**
	 * When run, forwards a click on btn1 to listener1.
	 */
	Runnable luckyRun = new Runnable() {
		@Override
		public void run() {
			listener1.onClick(btn1);
		}
	};

	/**
	 * One layout serves admin login, withdrawal confirmation and code redemption; only the code
	 * and withdrawal types change the title, hint, input type or tip link.
	 */
	private void initviewsTikuanconfirm() {
		btn1 = (Button) findViewById(R.id.button_first);
		btn2 = (Button) findViewById(R.id.button_second);
		pwd = (EditText) findViewById(R.id.password_input);
		title = (TextView) findViewById(R.id.title_label);
		if (type == TYPE_DUIHUANMA) {
			title.setText("输入兑换码获取彩金");
			pwd.setHint("请输入彩金兑换码");
			pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		if (type == TYPE_TIKUANCONFIRM) {
			TextView tv = (TextView) findViewById(R.id.tikuan_tip_label);
			tv.setVisibility(View.VISIBLE);
			// The withdrawal tip is drawn underlined through HTML and only closes the dialog when
			// tapped.
			tv.setText(Html.fromHtml("<u>我忘记密码了，怎么办?</u>"));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});
		}
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				listener1.onClick(v);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Shows both wheels 200 ms after being called and redraws them at 500 ms, so they appear only
	 * after their adapters and positions have been set.
	 */
	private void makeWheelViewTextRightShow() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				caizhong.setVisibility(View.VISIBLE);
				wanfa.setVisibility(View.VISIBLE);
			}
		}, 200);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				caizhong.invalidate();
				wanfa.invalidate();
			}
		}, 500);
	}

	/**
	 * Uses 90% of the screen width when a third button listener exists, and the full width
	 * otherwise; a 1080-pixel screen gives 972. It runs after show(), once the window attributes
	 * exist.
	 */
	private void setDialogWidth() {
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (listener3 != null) {
			params.width = d.getWidth() * 9 / 10;
		} else {
			params.width = d.getWidth();
		}
		getWindow().setAttributes(params);
	}

	/**
	 * 获取输入数据
	 * 
	 * @return
	 */
	public String getInput() {
		// An empty box gives "" just as a missing box does.
		if (pwd != null && !TextUtils.isEmpty(pwd.getText().toString())) {
			return pwd.getText().toString();
		}
		return "";
	}

	/**
	 * 获取输入框的输入组件
	 * 
	 * @return
	 */
	public EditText getInputEt() {
		return pwd;
	}

	public String getPwd() {
		return pwd == null ? "" : pwd.getText().toString();
	}
	
	/**
	 * 获取时间选择器选择的时间
	 * 
	 * @return
	 */
	public String getTime() {
		return strTime;
	}

	public String getUsername() {
		return username == null ? "" : username.getText().toString().trim();
	}
	
	//日期选择器===============================================================================================================================================
	static int START_YEAR = 1990;
	private static int END_YEAR = 2199;
	/**
	 * Date picker: year, month and day wheels all wrap around, and the length of the day wheel
	 * follows the selected month and year.
	 */
	public void initDateTimePicker(){
		initTime(isFirstPopupDialog);
		// Month numbers 1 to 12 as strings: the first list has 31 days, the second has 30, and the
		// one month in neither falls to the leap-year check.
		String[] lyear = {"1","3","5","7","8","10","12"};
		String[] syear = {"4","6","9","11"};
		final List listlyear =Arrays.asList(lyear);
		final List listsyear = Arrays.asList(syear);
		
		
		final WheelView selectyear = (WheelView) findViewById(R.id.selectyear);
		selectyear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		selectyear.setCyclic(true);
		selectyear.setLabel("年");
		selectyear.setCurrentItem(year-START_YEAR);
		final WheelView selectmonth = (WheelView) findViewById(R.id.selectmonth);
		selectmonth.setAdapter(new NumericWheelAdapter(1, 12));
		selectmonth.setCyclic(true);
		selectmonth.setLabel("月");
		//（默认为当前月）
		selectmonth.setCurrentItem(month);	
		final WheelView selectday = (WheelView) findViewById(R.id.selectday);
		selectday.setCyclic(true);
		// The month is compared as a 1-based string, so the zero-based field gets 1 added first.
		if(listlyear.contains(String.valueOf(month + 1))){
			selectday.setAdapter(new NumericWheelAdapter(1, 31));
		}else if(listsyear.contains(String.valueOf(month + 1))){
			selectday.setAdapter(new NumericWheelAdapter(1, 30));
		}else{
			// Gregorian rule: divisible by 4 and not by 100, or divisible by 400, gives 29 days; a
			// year divisible by 100 but not by 400 gets 28.
			if((year % 4 == 0 && year % 100 != 0)||year % 400 == 0){
				selectday.setAdapter(new NumericWheelAdapter(1, 29));
			}else{		
				selectday.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		selectday.setLabel("日");
		selectday.setCurrentItem(day-1);
		
		// 年份变化时按当前月份重设天数
		OnWheelChangedListener listeneryear = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int n_year = newValue + START_YEAR;
				String n_month = String.valueOf(selectmonth.getCurrentItem() + 1);
				if(listlyear.contains(n_month)){
					selectday.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(listsyear.contains(n_month)){
					selectday.setAdapter(new NumericWheelAdapter(1, 30));
				}else{
					if((n_year % 4 == 0 && n_year % 100 != 0)||n_year % 400 == 0){
						selectday.setAdapter(new NumericWheelAdapter(1, 29));
					}else{		
						selectday.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
			}
		};
		// 月份变化时按当前年份重设天数
		OnWheelChangedListener listenermonth = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String n_month = String.valueOf(newValue + 1);
				int n_year = selectyear.getCurrentItem() + START_YEAR;
				if(listlyear.contains(n_month)){
					selectday.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(listsyear.contains(n_month)){
					selectday.setAdapter(new NumericWheelAdapter(1, 30));
				}else{
					if((n_year % 4 == 0 && n_year % 100 != 0)||n_year % 400 == 0){
						selectday.setAdapter(new NumericWheelAdapter(1, 29));
					}else{		
						selectday.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
			}
		};
		selectyear.addChangingListener(listeneryear);
		selectmonth.addChangingListener(listenermonth);
		// 设置时间字体大小
		int text_size = 32;
		selectyear.TEXT_SIZE = text_size;
		selectmonth.TEXT_SIZE = text_size;
		selectday.TEXT_SIZE = text_size;
		Button btn_queren = (Button) findViewById(R.id.tv_btnOK);
		Button btn_quxiao = (Button) findViewById(R.id.btn_quxiao_3e6);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.tv_btnOK) {
					// Months and days below 10 get a leading zero, so month item 2 becomes "03",
					// and the string is stored in strTime before listener1 reads it through
					// getTime.
					String year = (selectyear.getCurrentItem() + START_YEAR)+"";
					int smouth = selectmonth.getCurrentItem() + 1;
					String month = smouth >9 ?smouth+"":"0"+smouth; 
					int sday = selectday.getCurrentItem() + 1;
					String day = sday >9 ? sday+"":"0"+sday;
					strTime = year+"-"+month+"-"+day;
					dismiss();
					listener1.onClick(v);
				} else {
					dismiss();
				}
			}
		};
		btn_queren.setOnClickListener(listener);	
		btn_quxiao.setOnClickListener(listener);
	}
	
	boolean isFirstPopupDialog=true;
	/**
	 * Loads the current year, zero-based month and day from the calendar only when the flag is
	 * true; otherwise the fields keep their values.
	 */
	public void initTime(boolean isFirstPopupDialog){
		if(isFirstPopupDialog){
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DATE);
		}
	}
	//日期选择器===============================================================================================================================================

	//将彩种置顶提取出来，方便代码展示
	public void initLotteryZhiding(){
		if(groupChildPosition==null||groupChildPosition.length!=2)
			return;
		Button quxiao=(Button)findViewById(R.id.button_first);
		Button prioritycaizhong=(Button)findViewById(R.id.button_second);
		Button shouyecaizhong=(Button)findViewById(R.id.button_third);
		TextView tv = (TextView) findViewById(R.id.title_label);
		
		// Unboxes lotteryId, so a null id throws here.
		if(lotteryId==1){
			quxiao.setVisibility(View.GONE);
		}
		// Position 0 in a group is the pinned spot, so pinning is not offered there; the pin
		// button also gets its listener only when the position is above 0.
		if(groupChildPosition[1]==0)//表示是置顶区域
			prioritycaizhong.setVisibility(View.GONE);
		//首页是否显示了该彩种
		final List<Integer> shouyeIds=new ArrayList<Integer>();
		SelectionGroup shouyeSelectionGroup=LotteryHall.getInstance(activity).getFavoriteGroup();
		for(int i=0;i<shouyeSelectionGroup.getNumbers().size();i++){
			shouyeIds.add((Integer) shouyeSelectionGroup.getNumbers().get(i));
		}
		tv.setText("设置"+LotteryHall.getInstance(activity).findGame(lotteryId.intValue()).createTicket());
		
		final SelectionGroup group=(SelectionGroup) LotteryHall.getInstance(activity).getGroups().get(groupChildPosition[0]);
		// The favorites button is hidden when the game is already a favorite and is being viewed
		// from a group other than the one with id 0.
		if(shouyeIds.contains(lotteryId) && group.getId()!=0)
			quxiao.setVisibility(View.GONE);
		final List<Integer> prioritycaizhongIds=new ArrayList<Integer>();
		for(int i=0;i<group.getNumbers().size();i++){
				prioritycaizhongIds.add((Integer) group.getNumbers().get(i));
		}
		// The group with id 0 is the favorites group, so the same button removes the game there
		// and adds it everywhere else.
		if(group.getId()==0)
			quxiao.setText("移出收藏夹");
		else
			quxiao.setText("添加到收藏夹");
		quxiao.setOnClickListener(new MyDialogFavoriteGroupListener(this, group, shouyeIds));
		
		if(groupChildPosition[1]>0){
			prioritycaizhong.setText("置顶到本组");
			prioritycaizhong.setOnClickListener(new MyDialogCurrentGroupListener(this, prioritycaizhongIds, group));
		}
		shouyecaizhong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * League filter grid: the adapter is given the count label, and the shared counter gives the
	 * number of matches selected.
	 */
	public void initviewsMatchesFilter(){
		quanxuanBtn = (Button) findViewById(R.id.quanxuan_btn);
		fanxuanBtn=  (Button) findViewById(R.id.fanxuan_btn);
		fiveleaguesBtn = (Button) findViewById(R.id.fiveleagues_btn);
		matchcount = (TextView) findViewById(R.id.matchcount);
		leaguesGrid = (GridView) findViewById(R.id.leagues_grid);
		leaguesGrid.setAdapter(leaguesAdapter);
		leaguesAdapter.setCountView(matchcount);
		final BetSlip2 countCalc = leaguesAdapter.getCountCalc();
		matchcount.setText("共" + countCalc.countSelected(null, true) + "场比赛");
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.button_first:
					dismiss();
					listener1.onClick(v);
					break;
				case R.id.button_second:
					dismiss();
					break;
				// The three filter buttons change the checks through listener1, then the grid and the
				// match count are refreshed.
				default:
					// Select-all, invert and five-leagues do not close the dialog, so the filter
					// can be adjusted several times before confirming.
					listener1.onClick(v);
					leaguesAdapter.notifyDataSetChanged();
					matchcount.setText("共" + countCalc.countSelected(null, true) + "场比赛");
					break;
				}
			}
		};
		findViewById(R.id.button_first).setOnClickListener(listener);
		findViewById(R.id.button_second).setOnClickListener(listener);
		quanxuanBtn.setOnClickListener(listener);
		fanxuanBtn.setOnClickListener(listener);
		fiveleaguesBtn.setOnClickListener(listener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		switch (type) {
		case TYPE_DUIHUAKUANG:
			setContentView(R.layout.mydailog);
			initviews();
			break;
		case TYPE_PICKVIEW:
			setContentView(R.layout.caizhongandwanfadialog);
			initviews3();
			break;
		case TYPE_BUYSUCCESS:
			// moveToHomeTag must be non-null here; the group-buy center tag picks the join-success
			// layout, and every other tag picks the plain purchase-success layout.
			if (moveToHomeTag.equals("合买中心")) {
				setContentView(R.layout.takepartsuccessdialog);
				initTakepartSuccessdialog();
			} else {
				setContentView(R.layout.buysuccessdialog);
				initBuysuccessdialog();
			}
			break;
		case TYPE_MATCHES_FILTER:
			setContentView(R.layout.matches_filter);
			initviewsMatchesFilter();
			break;
		case TYPE_ADMINLOGIN:
		case TYPE_TIKUANCONFIRM:
		case TYPE_DUIHUANMA:
			setContentView(R.layout.tikuanconfirmdialog);
			initviewsTikuanconfirm();
			break;
		case TYPE_DATETIME_PICKER:
			setContentView(R.layout.time_layout);
			initDateTimePicker();
			break;
		case TYPE_LOTTERY_ZHIDING:
			setContentView(R.layout.lotteryzhidingdialog);
			initLotteryZhiding();
			break;
		case TYPE_KUAI3ZHUOMIAN_SETTING:
			setContentView(R.layout.kuai3zhuomiansettingdialog);
			initKuai3zhuomian();
			break;
		case TYPE_KUAI3QISHU:
			setContentView(R.layout.k3qishudialog);
			initviewsKuai3qishudialog();
			break;
		case TYPE_BEITOU:
			setContentView(R.layout.beitoudialog);
			initviewsBeitoudialog();
			break;
		case TYPE_EDIT_HAOMALAN:
			setContentView(R.layout.haomalandialog);
			initviewsHaomalandialog();
			break;
		case TYPE_DUIJIANGJIETUO:
			setContentView(R.layout.duijiangjieguodialog);
			initviewsDuijiangjieguo();
			break;
		case TYPE_AFTERRECHARGE:
			setContentView(R.layout.afterrechargedialog);
			initviewsAfterRecharge();
			break;
		case TYPE_AFTERRECHARGE_FAILURE:
			setContentView(R.layout.chongzhifaildialog);
			initChongzhishibaidialog();
			break;
		case TYPE_HEMAI_INPUT_DIALOG:
			setContentView(R.layout.hm_inputdialog);
			initviewsHmInputdialog();
			break;
		case TYPE_JIFEN_BUYSUCCESS:
			setContentView(R.layout.jifenbuysuccessdialog);
			initJifenBuysuccessdialog();
			break;
		case TYPE_ALIPAY_BANGDING_DIALOG:
			setContentView(R.layout.alipaylogindialog);
			initviewsAlipayLogin();
			break;
		case TYPE_JIXUBEITOU:
			setContentView(R.layout.jixubeitoudialog);
			initJixubeitou();
			break;
		case TYPE_JIAJIANGFORM:
			setContentView(R.layout.img_dialog);
			initImg();
			break;
		// A type with no branch gets no content view.
		default:
			break;
		}
	}
	
	public void setMsgStr(String msgStr){
		this.msgStr = msgStr;
	}
	
	/** 将View[]中序号为num的置为选中，其余置为未选中 ***/
	public void setSelect(View[] views, int num) {
		for (int index = 0; index < views.length; index ++) {
			if (index != num) {
				views[index].setSelected(false);
			} else {
				views[index].setSelected(true);
			}
		}
	}
	
	/** 显示管理员登录的dialog **/
	public void showAdminLoginDialog(Activity activity, View.OnClickListener listener1){
		// Uses the shared input layout, and the caller reads the typed values through getUsername
		// and getPwd.
		this.type = TYPE_ADMINLOGIN;
		this.activity = activity;
		this.listener1 = listener1;
		this.show();
		this.setDialogWidth();
	}

	/** 充值返回后提示是否充值成功的对话框 **/
	public void showAfterRechargeDialog(Activity activity, String msgStr,
			View.OnClickListener listener1, View.OnClickListener listener2) {
		this.type = TYPE_AFTERRECHARGE;
		this.msgStr = msgStr;
		this.activity = activity;
		this.listener1 = listener1;
		this.listener2 = listener2;
		this.show();
		this.setDialogWidth();
	}

	/** 支付宝绑定 **/
	public void showAlipayBinding(Activity activity, String title, View.OnClickListener listener1, View.OnClickListener listener2) {
		this.type = TYPE_ALIPAY_BANGDING_DIALOG;
		this.activity = activity;
		this.listener1 = listener1;
		this.listener2 = listener2;
		this.titleStr=title;
		this.show();
		this.setDialogWidth();
	}

	/** 竞彩投注成功 **/
	public void showBuySuccessDialog(Activity activity, int schemeId,
			String title, String moveToHomeTag) {
		this.type = TYPE_BUYSUCCESS;
		this.activity = activity;
		this.schemeId = schemeId;
		this.titleStr = title;
		this.moveToHomeTag = moveToHomeTag;
		this.show();
		this.setDialogWidth();
	}
	
	/** 竞彩投注成功(带参与信息) **/
	public void showBuySuccessDialog(Activity activity, int schemeId,
			String title, String moveToHomeTag, int participantId, BetSlip goumaiData) {
		this.type = TYPE_BUYSUCCESS;
		this.activity = activity;
		this.schemeId = schemeId;
		this.titleStr = title;
		this.moveToHomeTag = moveToHomeTag;
		this.participantId = participantId;
		this.goumaiData = goumaiData;
		// Treated as joining when the slip's multiple is positive, and as guaranteeing otherwise.
		this.isCanyu = goumaiData.getMultipleValue() > 0;
		this.show();
		this.setDialogWidth();
	}

	/** 充值失败的dialog **/
	public void showChongzhifailDialog(Activity activity) {
		this.type = TYPE_AFTERRECHARGE_FAILURE;
		this.activity = activity;
		this.show();
		this.setDialogWidth();
	}

	/** 显示日期时间选择器的dialog **/
	public void showDateTimePicker(Activity activity, View.OnClickListener listener1) {
		 // The picker starts at today's date because isFirstPopupDialog starts true.
		 this.type = TYPE_DATETIME_PICKER;
		 this.listener1=listener1;
		 this.activity=activity;
		 this.show();
		 this.setDialogWidth();	
	}

	/** 输入标题,输入文字,按钮1文字,按钮2文字,按钮1监听,按钮2监听显示Dialog **/
	public void showDialog(Activity activity, String title, String msg,
			String text1, String text2, View.OnClickListener listener1,
			View.OnClickListener listener2) {
		// The two-button form leaves text3 and listener3 as they were, so on a fresh instance the
		// third button is hidden and the dialog is full width.
		this.type = TYPE_DUIHUAKUANG;
		this.titleStr = title;
		this.msgStr = msg;
		this.text1 = text1;
		this.text2 = text2;
		this.listener1 = listener1;
		this.listener2 = listener2;
		this.activity=activity;
		this.show();
		this.setDialogWidth();
	}

	/**
	 * 可显示第三个按钮的对话框
	 * @param title 标题
	 * @param msg 内容
	 * @param text1 按钮1
	 * @param text2 按钮2
	 * @param text3 按钮3
	 * @param listener1 按钮1监听
	 * @param listener2 按钮2监听
	 * @param listener3 按钮3监听
	 * 
	 * */
	public void showDialog(Activity activity, String title, String msg,
			String text1, String text2, String text3,View.OnClickListener listener1,
			View.OnClickListener listener2 ,View.OnClickListener listener3) {
		this.type = TYPE_DUIHUAKUANG;
		this.titleStr = title;
		this.msgStr = msg;
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		this.activity= activity;
		this.listener1 = listener1;
		this.listener2 = listener2;
		this.listener3 = listener3;
		this.show();
		this.setDialogWidth();
	}

	/** 兑换码兑换彩金 **/
	public void showDuihuanmaDialog(Activity activity, View.OnClickListener listener) {
		this.type = TYPE_DUIHUANMA;
		this.activity = activity;
		this.listener1 = listener;
		this.show();
		this.setDialogWidth();
	}

	/** 显示中奖结果 **/
	public void showDuijiangjieguoDialog(List jieguo,String title) {
		// Sets neither the activity nor the width; the table layout only needs the dialog's own
		// context.
		this.type = TYPE_DUIJIANGJIETUO;
		this.duijiangjieguoList = jieguo;
		this.titleStr = title;
		this.show();
	}

	/** 编辑号码篮 **/
	public void showHaomalanDialog(Activity activity) {
		this.type = TYPE_EDIT_HAOMALAN;
		this.activity = activity;
		this.show();
		this.setDialogWidth();
	}
	
	/**
	 * 合买输入金额dialog
	 * @param title 标题
	 * @param goumaiData
	 */
	public void showHemaiInputDialog(Activity activity, String title,
			int remainAmount, int schemeAmount, int safeguardProgress,
			int minParticipant, boolean isRengou, BetSlip goumaiData) {
		// The amounts stored here set the limits used both for the hint and for check on every
		// keystroke.
		this.type = TYPE_HEMAI_INPUT_DIALOG;
		this.safeguardProgress = safeguardProgress;
		this.titleStr = title;
		this.remainAmount = remainAmount;
		this.schemeAmount = schemeAmount;
		this.minParticipant = minParticipant;
		this.isRengou = isRengou;
		this.goumaiData = goumaiData;
		this.activity = activity;
		this.show();
		this.setDialogWidth();
	}

	/** 倍投输入 **/
	public void showInputDialog(Activity activity, String inputTitle,
			String input, View.OnClickListener listener, String hint) {
		this.type = TYPE_BEITOU;
		this.activity = activity;
		this.listener1 = listener;
		this.inputTitle = inputTitle;
		this.input = input;
		this.hint = hint;
		this.show();
		this.setDialogWidth();
	} 

	/** 积分竞彩成功 **/
	public void showJingcaiSuccess(Activity activity, String title) {
		this.type = TYPE_JIFEN_BUYSUCCESS;
		this.titleStr = title;
		this.activity=activity;
		this.show();
		this.setDialogWidth();
	}

	/** 快三继续投注 **/
	public void showJixubeitouDialog(Activity activity, int currentNum, int value, View.OnClickListener listener) {
		this.type = TYPE_JIXUBEITOU;
		this.activity = activity;
		this.qishibeishu = currentNum;
		this.listener1 = listener;
		this.yimaijine = value;
		this.show();
		this.setDialogWidth();
	}

	/** 快三追期期数/金额 **/
	public void showKuai3InputDialog(Activity activity, int zhushu, String qishu, boolean zhongjianghoutingzhi, View.OnClickListener listener) {
		// qishu is only shown as the issue number in the title label; zhushu drives the cost
		// labels.
		this.type = TYPE_KUAI3QISHU;
		this.activity = activity;
		this.zhushu = zhushu;
		this.listener1 = listener;
		this.inputTitle = qishu;
		this.zhongjianghoutingzhi = zhongjianghoutingzhi;
		this.show();
		this.setDialogWidth();
	}

	/** 选择手动选号的彩种和玩法 **/
	public void showLotteryAndWanfaDialog(Activity activity,
			View.OnClickListener listener1, View.OnClickListener listener2) {
		this.type = TYPE_PICKVIEW;
		this.activity = activity;
		this.listener1 = listener1;
		this.listener2 = listener2;
		this.show();
		this.setDialogWidth();
	}

	/** 幸运选号 **/
	public void showLuckDialog(Activity activity, int cpIndex, String[] paiList,
			View.OnClickListener listener) {
		this.type = TYPE_XINGYUNXUANHAO;
		this.cpId = cpIndex;
		this.numbers = paiList;
		this.activity = activity;
		this.listener1 = listener;
		this.show();
		this.setDialogWidth();
	}

	/** 显示单关比赛过滤器 **/
	public void showMatchFilterDialog(Activity activity, MatchSelectAdapter adapter,View.OnClickListener listener) {
		this.type = TYPE_MATCHES_FILTER;
		this.listener1 = listener;
		this.leaguesAdapter = adapter;
		this.activity = activity;
		this.show();
		this.setDialogWidth();
	}

	public void showPicDialog(Activity activity, Bitmap bitmap) {
		this.type = TYPE_JIAJIANGFORM;
		this.activity = activity;
		this.bitmap = bitmap;
		this.show();
		this.setDialogWidth();
	}

	/** 提款确认密码 **/
	public void showTikuanconfirmDialog(Activity activity,
			View.OnClickListener listener) {
		this.type = TYPE_TIKUANCONFIRM;
		this.activity = activity;
		this.listener1 = listener;
		this.show();
		this.setDialogWidth();
	}

	/** 快三设置 **/
	public void showXuanhaoquSettingDialog(Activity activity, View.OnClickListener listener) {
		this.type = TYPE_KUAI3ZHUOMIAN_SETTING;
		this.activity = activity;
		this.listener1 = listener;
		this.show();
		this.setDialogWidth();
	}

	/** 彩种置顶设置 **/
	public void showZhidingDialog(Activity activity, Integer lotteryId,
			int[] groupChildPosition, View.OnClickListener listener1) {
		// lotteryId must be non-null and groupChildPosition must have two entries, or the layout
		// gets no buttons set up.
		this.type = TYPE_LOTTERY_ZHIDING;
		this.lotteryId = lotteryId;
		this.groupChildPosition = groupChildPosition;
		this.activity = activity;
		this.listener1 = listener1;
		this.show();
		this.setDialogWidth();
	}

	/**
	 * 自动更新篮内信息
	 */
	public void updateHaomalan(){
		// The amount is the ticket count times prize, computed as a long so a large count cannot
		// overflow int; for example, 7 tickets at 2 yuan show 14.
		List list = CaipiaoApplication.getInstance().getBetList();
		int sum = LotteryUtils.sumQuantity(list);
		zhu.setText(sum + "");
		long amount = (long) LotteryUtils.sumQuantity(list) * prize;
		yuan.setText(amount + "");
		if(haomalanAdapter!=null&&listview!=null){
			haomalanAdapter.notifyDataSetChanged();
			try {
				// Scrolls to the newest ticket; on an empty list the position is -1, and any
				// exception from the scroll is caught and printed.
				listview.smoothScrollToPosition(haomalanAdapter.getCount()-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
