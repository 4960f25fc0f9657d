/*
 * Promotion task menu. Five buttons open invitation and gift screens, and two texts are filled
 * from remote config parameters read through MobclickAgent. Each button tap first checks login and
 * sends a logged-out user to LoginActivity, with an extra naming this screen. The back key is
 * intercepted so that it opens the main tab page instead of finishing.
 */
package com.obronia.cp.activity.applicationcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.hongbaogungun.HaoyouxiaofeidehongbaoActivity;
import com.obronia.cp.activity.hongbaogungun.HuizenghaoyouActivity;
import com.obronia.cp.activity.hongbaogungun.MianfeisongliActivity;
import com.obronia.cp.activity.hongbaogungun.YaoqinghaoyoudehongbaoActivity;
import com.obronia.cp.activity.hongbaogungun.YaoqinghaoyouliebiaoActivity;
import com.obronia.cp.util.LotteryUtils;
import com.umeng.analytics.MobclickAgent;

public class HongbaogungunActivity extends ObroniaActivityBase implements
		View.OnClickListener {

	TextView inviteRewardText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbaogungun_activity_view);
		getTitleBar().setTitle("推广任务");
		findViewById(R.id.b_yaoqinghaoyoudehongbao).setOnClickListener(this);
		findViewById(R.id.b_haoyouxiaofeidehongbao).setOnClickListener(this);
		findViewById(R.id.b_mianfeisongli).setOnClickListener(this);
		findViewById(R.id.b_yaoqingliebiao).setOnClickListener(this);
		findViewById(R.id.b_huizenghaoyou).setOnClickListener(this);
		// This button is hidden but keeps its click handler, so making it visible enables it
		// again.
		findViewById(R.id.b_huizenghaoyou).setVisibility(View.GONE);
		String yaoqingmoney = MobclickAgent.getConfigParams(
				getApplicationContext(), "yaoqingmoney");
		// isEmpty also covers null, so a missing parameter falls back to the default list.
		if (TextUtils.isEmpty(yaoqingmoney)) {

			yaoqingmoney = "1,2,3,4";// 默认值
		}
		String[] arr_yaoqingmoney = yaoqingmoney.split(",");
		inviteRewardText = (TextView) findViewById(R.id.txtv_tuiguangjiangli);
		// One value gives a single amount; otherwise the first and last entries form a range, so
		// "1,2,3,4" reads 1-4. Middle values are not shown and the list is not sorted.
		if (arr_yaoqingmoney.length == 1) {
			inviteRewardText.setText("邀请一位好友可得" + arr_yaoqingmoney[0]
					+ "元的红包奖励,可累计");
		} else {
			inviteRewardText.setText("邀请一位好友可得" + arr_yaoqingmoney[0] + "-"
					+ arr_yaoqingmoney[arr_yaoqingmoney.length - 1]
					+ "元的红包奖励,可累计");
		}
		String remainMoney = MobclickAgent.getConfigParams(
				getApplicationContext(), "xiaofeitip");
		// The tip is replaced only when the config holds one; otherwise the layout's own text
		// stays.
		if (!TextUtils.isEmpty(remainMoney)) {
			((TextView) findViewById(R.id.txtv_xiaofeitip))
					.setText(remainMoney);
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 屏蔽 KEYCODE_BACK 按键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first down press navigates. Repeats and key-up events are still consumed,
			// so holding the key opens the tab once.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				try {
					LotteryUtils.startMainTab("应用中心", this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Returning true for every back event keeps the default back handling from finishing
			// the activity.
			return true;
		} else
			return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		// Login is checked before the button is identified, so no target screen opens while logged
		// out.
		if (!CaipiaoApplication.getInstance().isLoggedIn()) {
			showToast("请先登录");
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("loginfromwhere", "loginfromhongbaogungun");
			startActivity(intent);
			return;
		}
		Intent intent = null;
		// Ids not listed here fall through and do nothing.
		switch (v.getId()) {
		case R.id.b_yaoqinghaoyoudehongbao:
			intent = new Intent(this, YaoqinghaoyoudehongbaoActivity.class);
			startActivity(intent);
			break;
		case R.id.b_haoyouxiaofeidehongbao:
			intent = new Intent(this, HaoyouxiaofeidehongbaoActivity.class);
			startActivity(intent);
			break;
		case R.id.b_mianfeisongli:
			intent = new Intent(this, MianfeisongliActivity.class);
			startActivity(intent);
			break;
		case R.id.b_yaoqingliebiao:
			intent = new Intent(this, YaoqinghaoyouliebiaoActivity.class);
			startActivity(intent);
			break;
		case R.id.b_huizenghaoyou:
			intent = new Intent(this, HuizenghaoyouActivity.class);
			startActivity(intent);
			break;
		}
	}
}
