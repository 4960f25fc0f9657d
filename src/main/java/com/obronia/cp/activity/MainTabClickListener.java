/*
 * Shared click handler for MainActivity's bottom tabs, keeping each tab view's selected state, the
 * tabHost's current tab and activity.defaultTitle in step. Tapping the account tab with no
 * logged-in user opens LoginActivity instead. Otherwise tabs are deselected, the tapped one is
 * selected and the tabHost is switched by tag, while defaultTitle remembers the tab shown before
 * the switch so a second tap on the more button can return to it.
 */
package com.obronia.cp.activity;

import android.content.Intent;
import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.account.LoginActivity;

final class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    MainTabClickListener(MainActivity activity) {
	this.activity = activity;
    }
    
    // A content tab's view id is its icon drawable id (see MainActivity.onCreate); only the more
    // button has a view id of its own.
    @Override
    public final void onClick(View v) {
	// A null user info sends the account-tab tap to LoginActivity and leaves tab selection
	// unchanged.
	if (v.getId() == R.drawable.tab_me && CaipiaoApplication.getInstance().getUserInfo() == null) {
	    Intent loginIntent = new Intent(activity, LoginActivity.class);
	    activity.startActivity(loginIntent);
	} else {
	    // Re-tapping the selected content tab does nothing; the more button falls through so a
	    // second tap can toggle back.
	    if (v.isSelected() && v.getId() != R.id.tab_more) {
		return;
	    }
	    for (TabViewHolder holder : this.activity.tabItems) {
		holder.view.setSelected(false);
	    }
	    
	    // Leaving the app-center page through a content tab clears appCenterTab and moreTab and
	    // resets the tab text colour.
	    if (v.getId() != R.id.tab_more && activity.appCenterTab.isSelected()) {
		activity.appCenterTab.setSelected(false);
		activity.moreTab.setSelected(false);
		activity.updateTabTextColor(false);
	    }
	    // Content tabs that were selected returned above and the rest were deselected, so only the
	    // more button can still be selected here.
	    if (v.isSelected()) {
		// 从当前中间Tab页，再次点击 “当前选择的中间Tab”，返回选择前默认
		v.setSelected(false);
		if (v.getId() == R.id.tab_more) {
		    activity.appCenterTab.setSelected(false);
		}
		activity.updateTabTextColor(false);
		activity.tabHost.setCurrentTabByTag(activity.defaultTitle);
		
		// tabTitles and tabItems share indexes; if no title equals defaultTitle, no tab item is
		// left selected.
		for (int i = 0; i < activity.tabTitles.length; i++) {
		    if (activity.tabTitles[i].equals(activity.defaultTitle)) {
			activity.tabItems.get(i).view.setSelected(true);
			break;
		    }
		}
		return;
	    } else {
		v.setSelected(true); // 设置底部当前选项选择
	    }
	    
	    // Saved before the switch below, so it names the tab showing when this tap arrived.
	    activity.defaultTitle = activity.tabHost.getCurrentTabTag();

	    
	    // An id matching no case leaves the tabHost unchanged even though the view was marked
	    // selected.
	    switch (v.getId()) {
	    case R.drawable.tab_me:
		activity.tabHost.setCurrentTabByTag("我的账户");
		break;
	    case R.drawable.tab_unread_msg:
		activity.tabHost.setCurrentTabByTag("消息中心");
		break;
	    case R.drawable.tab_open:
		activity.tabHost.setCurrentTabByTag("开奖信息");
		break;
	    case R.id.tab_more:
		activity.appCenterTab.setSelected(true);
		activity.updateTabTextColor(true);
		activity.tabHost.setCurrentTabByTag("应用中心");
		break;
	    case R.drawable.tab_hm:
		activity.tabHost.setCurrentTabByTag("合买中心");
		break;
	    case R.drawable.tab_hall:
		activity.tabHost.setCurrentTabByTag("彩票大厅");
		break;
	    }
	}
    }

}
