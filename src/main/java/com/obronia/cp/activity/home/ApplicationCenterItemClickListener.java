/*
 * Routes a tap on an application-center row to a screen, a help page or a dialog. onItemClick
 * takes the row's Map from the activity's items list by position and tests the branches in order
 * with containsValue, so the first branch whose value the map holds decides the action and later
 * branches are never reached for that tap. Several branches need a logged-in user: when
 * ApplicationCenterActivity.getUserInfo() returns null they open the login dialog instead of the
 * target screen. A map that matches no branch does nothing.
 */
package com.obronia.cp.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obronia.cp.activity.applicationcenter.AdminActivity;
import com.obronia.cp.activity.applicationcenter.PrizeActivity;
import com.obronia.cp.activity.games.eggbit.RedeemHallActivity;
import com.obronia.cp.activity.hongbaogungun.HuizenghaoyouActivity;
import com.obronia.cp.activity.hongbaogungun.YaoqinghaoyouliebiaoActivity;
import com.obronia.cp.activity.other.CaijinduihuanActivity;
import com.obronia.cp.util.LotteryUtils;

import java.util.Map;

final class ApplicationCenterItemClickListener implements AdapterView.OnItemClickListener {
	final ApplicationCenterActivity activity;

	ApplicationCenterItemClickListener(ApplicationCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> view, View arg1, int position,
			long id) {
		// position indexes items directly with no header offset, so items must line up one to one
		// with the adapter's rows, and every entry must be a Map or the cast throws.
		Map map = (Map) activity.items.get(position);
		if (map.containsValue("")) {

			Intent i = new Intent(activity,
					PrizeActivity.class);
			activity.startActivity(i);

		} else if (map.containsValue("")) {

			// openWeb receives a relative help path; the help, about and safe branches differ only
			// in the path they pass.
			activity.openWeb("help/help.html");

		} else if (map.containsValue("")) {


			activity.openInfo();

		} else if (map.containsValue("")) {


			activity.openWeb("help/about.html");

		} else if (map.containsValue("")) {

			activity.showKefuphoneDialog();

		} else if (map.containsValue("")) {

			activity.openWeb("help/safe.html");

		} else if (map.containsValue("")) {

			activity.openTaskWithGroup();

		} else if (map.containsValue("")) {
			// Login gate: with no user the login dialog opens; otherwise startLeaveWord gets null
			// as its first argument, where the issue list passes a game's extra value.
			if (ApplicationCenterActivity.getUserInfo() == null) {
				activity.showLoginDialog();
			} else {
				LotteryUtils.startLeaveWord(null,
						activity);

			}
		} else if (map.containsValue("")) {
			if (ApplicationCenterActivity.getUserInfo() == null) {
				activity.showLoginDialog();
			} else {
				// Same login gate as above; the exchange screen opens only for a logged-in user.
				Intent i = new Intent(activity, CaijinduihuanActivity.class);
				activity.startActivity(i);

			}
		} else if (map.containsValue("")) {


			activity.openVersion();

		} else if (map.containsValue("")) {


			activity.openHuodong();

		} else if (map.containsValue("")) {

			// This branch and the message center branch open their screens without the login
			// check.
			Intent i = new Intent(activity, AdminActivity.class);
			activity.startActivity(i);


		}else if(map.containsValue("")){
			// 该项不做处理

		} else if (map.containsValue("")) {


			activity.openSetting();

		}else if (map.containsValue("")) {

			activity.openHongbaogungun();

		}else if (map.containsValue("")) {
			// The gift-friend and invite-list screens below each need a logged-in user first.
			if (ApplicationCenterActivity.getUserInfo() == null) {
				activity.showLoginDialog();
			} else {
				Intent i = new Intent(activity, HuizenghaoyouActivity.class);
				activity.startActivity(i);

			}

		} else if (map.containsValue("")) {

			if (ApplicationCenterActivity.getUserInfo() == null) {
				activity.showLoginDialog();
			} else {
				Intent i = new Intent(activity, YaoqinghaoyouliebiaoActivity.class);
				activity.startActivity(i);

			}
		}else if (map.containsValue("")) {

			Intent i = new Intent(activity,MessageCenterActivity.class);
			activity.startActivity(i);

		}else if (map.containsValue("")) {
			// The redeem hall is also gated on login.
			if (ApplicationCenterActivity.getUserInfo() == null) {
				activity.showLoginDialog();
			} else {
				Intent i = new Intent(activity,RedeemHallActivity.class);
				activity.startActivity(i);

			}

		}
		
	}
}
