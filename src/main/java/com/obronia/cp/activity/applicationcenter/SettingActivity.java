/*
 * Builds the settings screen. Seven toggle buttons mirror stored boolean flags through their
 * selected state. Each toggle click negates its flag, stores it and calls refreshToggles, which
 * re-reads every flag and the login state, so the screen always reflects storage rather than the
 * last click. The remaining rows open other screens, a web page or the chart settings dialog. The
 * login row either clears the session or hands over to the login screen.
 */
package com.obronia.cp.activity.applicationcenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.hongbaogungun.YaoqinghaoyouliebiaoActivity;
import com.obronia.cp.activity.other.AboutActivity;
import com.obronia.cp.activity.other.BusinessCooperationActivity;
import com.obronia.cp.lotterychart.widget.ChartSettingDialog;
import com.obronia.cp.util.LotteryUtils;

public class SettingActivity extends ObroniaActivityBase implements OnClickListener {

	/**
	 * Preferences read by refreshToggles and written by five toggle cases; the shake and win-push
	 * flags go through LotteryUtils helpers instead.
	 */
	SharedPreferences prefs;
	Button pushVibrateButton;
	Button lotteryVoiceButton;
	Button winPushButton;
	Button liveVoiceButton;
	Button pushSoundButton;
	Button messageNoticeButton;
	Button shakeDialogButton;
	TextView loginStatusText;
	/**
	 * Kept between clicks so that a second click on the chart row can dismiss the dialog the first
	 * click opened.
	 */
	ChartSettingDialog chartSettingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_settings);
		getTitleBar().setTitle("设置");
		prefs = LotteryUtils.getObroniaPrefs(this);
		liveVoiceButton = (Button) findViewById(R.id.s_voice);
		messageNoticeButton = (Button) findViewById(R.id.s_pushnotice);
		pushSoundButton = (Button) findViewById(R.id.s_pushsound);
		pushVibrateButton = (Button) findViewById(R.id.s_pushvibrate);
		shakeDialogButton = (Button) findViewById(R.id.s_shake);
		winPushButton = (Button) findViewById(R.id.s_gotwinpush);
		lotteryVoiceButton = (Button) findViewById(R.id.s_voiceopen);
		loginStatusText = (TextView)findViewById(R.id.main_setting_status);
		pushVibrateButton.setOnClickListener(this);
		liveVoiceButton.setOnClickListener(this);
		messageNoticeButton.setOnClickListener(this);
		pushSoundButton.setOnClickListener(this);
		winPushButton.setOnClickListener(this);
		lotteryVoiceButton.setOnClickListener(this);
		shakeDialogButton.setOnClickListener(this);
		findViewById(R.id.s_how).setOnClickListener(this);
		findViewById(R.id.s_about).setOnClickListener(this);
		findViewById(R.id.s_help).setOnClickListener(this);
		findViewById(R.id.s_login_status).setOnClickListener(this);
		findViewById(R.id.s_invite).setOnClickListener(this);
		findViewById(R.id.s_business).setOnClickListener(this);
		findViewById(R.id.s_setting_chart).setOnClickListener(this);
		// Syncs labels and toggle states with the stored values before any interaction.
		refreshToggles();
	}
	

	/**
	 * Re-reads each flag and sets the matching button's selected state, and sets the login row
	 * label from the session. A missing key counts as true, except push notice, which falls back
	 * to AppConfig.PUSH_NOTICE_DEFAULT.
	 */
	private void refreshToggles() {
		// 检查登录状态
		if (CaipiaoApplication.getInstance().isLoggedIn()) {
			loginStatusText.setText("退出登录");
		} else {
			loginStatusText.setText("账户登录");
		}
		// 彩票语音
		if (prefs.getBoolean(AppConfig.KEY_LOTTERY_VOICE, true)) {
			lotteryVoiceButton.setSelected(true);
		} else {
			lotteryVoiceButton.setSelected(false);
		}
		// 直播语音
		if (prefs.getBoolean("zhibovoiceon", true)) {
			liveVoiceButton.setSelected(true);
		} else {
			liveVoiceButton.setSelected(false);
		}
		// 消息通知
		boolean on = prefs.getBoolean(AppConfig.KEY_PUSH_NOTICE, AppConfig.PUSH_NOTICE_DEFAULT);
		if (on) {
			messageNoticeButton.setSelected(true);
		} else {
			messageNoticeButton.setSelected(false);
		}
		// 通知声音
		if (prefs.getBoolean(AppConfig.KEY_PUSH_SOUND, true)) {
			pushSoundButton.setSelected(true);
		} else {
			pushSoundButton.setSelected(false);
		}
		// 通知振动
		if (prefs.getBoolean(AppConfig.KEY_PUSH_VIBRATE, true)) {
			pushVibrateButton.setSelected(true);
		} else {
			pushVibrateButton.setSelected(false);
		}
		shakeDialogButton.setSelected(LotteryUtils.getBooleanPrefWithDefault(
				this, "P_yaoyiyao_auto_dialog", true));
		winPushButton.setSelected(LotteryUtils.getBooleanPrefWithDefault(this,
				"P_zhongjiangpush", true));
	}

	@Override
	public void onClick(View v) {
		Intent i;

		switch (v.getId()) {
		// 彩票语音
		case R.id.s_voiceopen:
			// Each preference toggle reads the current value with the same default refreshToggles
			// uses, writes its negation and commits synchronously, so the following refreshToggles
			// sees the new value. For example, a missing key reads as true and is stored as false.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(AppConfig.KEY_LOTTERY_VOICE,
					!prefs.getBoolean(AppConfig.KEY_LOTTERY_VOICE, true));
			editor.commit();
			refreshToggles();
			break;
		// 直播语音
		case R.id.s_voice:
			SharedPreferences.Editor editor1 = prefs.edit();
			editor1.putBoolean("zhibovoiceon",
					!prefs.getBoolean("zhibovoiceon", true));
			editor1.commit();
			refreshToggles();
			break;
		// 消息通知
		case R.id.s_pushnotice:
			SharedPreferences.Editor editor2 = prefs.edit();
			editor2.putBoolean(AppConfig.KEY_PUSH_NOTICE,
					!prefs.getBoolean(AppConfig.KEY_PUSH_NOTICE, AppConfig.PUSH_NOTICE_DEFAULT));
			editor2.commit();
			refreshToggles();
			break;
		// 通知声音
		case R.id.s_pushsound:
			SharedPreferences.Editor editor3 = prefs.edit();
			editor3.putBoolean(AppConfig.KEY_PUSH_SOUND,
					!prefs.getBoolean(AppConfig.KEY_PUSH_SOUND, true));
			editor3.commit();
			refreshToggles();
			break;
		// 通知振动
		case R.id.s_pushvibrate:
			SharedPreferences.Editor editor4 = prefs.edit();
			editor4.putBoolean(AppConfig.KEY_PUSH_VIBRATE,
					!prefs.getBoolean(AppConfig.KEY_PUSH_VIBRATE, true));
			editor4.commit();
			refreshToggles();
			break;
		// 摇一摇自动弹出
		case R.id.s_shake:
			LotteryUtils.putBooleanPref(this,
					"P_yaoyiyao_auto_dialog",
					!(LotteryUtils.getBooleanPrefWithDefault(this,
							"P_yaoyiyao_auto_dialog", true)));
			refreshToggles();
			break;
		// 中奖推送
		case R.id.s_gotwinpush:
			// This toggle negates the button's selected state rather than re-reading storage;
			// refreshToggles last set that state from the same key with default true.
			LotteryUtils.putBooleanPref(this, "P_zhongjiangpush",
					!(winPushButton.isSelected()));
			refreshToggles();
			break;
		// 图表设置
		case R.id.s_setting_chart:
			try {
				// A click while the dialog is showing closes it; otherwise a new dialog is built
				// each time, with SettingSuccessListener passed in.
				if (null != chartSettingDialog && chartSettingDialog.isShowing()) {
					chartSettingDialog.dismiss();
				} else {
					chartSettingDialog = new ChartSettingDialog(this);
					chartSettingDialog.setCanceledOnTouchOutside(true);
					chartSettingDialog.showSettingDialog(
							this, new SettingSuccessListener(this));
				}
			} catch (Exception e) {
				// Any failure while building or showing the dialog is only printed; the click has
				// no other effect.
				e.printStackTrace();
			}
			break;
		// 使用帮助
		case R.id.s_how:
			LotteryUtils.startBangzhu(0, this);
			break;
		// 关于
		case R.id.s_about:
			i = new Intent(this, AboutActivity.class);
			startActivity(i);
			break;
		// 商务合作
		case R.id.s_business:
			i = new Intent(this, BusinessCooperationActivity.class);
			startActivity(i);
			break;
		// 安全支付
		case R.id.s_help:
			openWeb("help/safe.html");
			break;
		// 邀请我的好友
		case R.id.s_invite:
			i = new Intent(this, YaoqinghaoyouliebiaoActivity.class);
			startActivity(i);
			break;
		// 登录
		case R.id.s_login_status:
			// When logged in, the session is cleared and the label refreshed in place. When logged
			// out, the login screen opens and this activity finishes.
			if (CaipiaoApplication.getInstance().isLoggedIn()) {
				LotteryUtils.clearUserSession(this);// 清除登录信息
				refreshToggles();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
	}

}
