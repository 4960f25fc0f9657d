/*
 * Builds the bottom tab bar on a TabHost and routes taps, new intents and resumes to the matching
 * tab screen. onCreate picks one of two four-tab sets depending on
 * BettingConfirmActivity.hmEnabled, then adds a fifth tab for ApplicationCenterActivity, which
 * createTabIntent returns for any index past the tab list. It also applies an online-configured
 * base URL, schedules pollTask, runs a throttled update check and restarts a saved login.
 * onNewIntent switches tabs by label text, and onResume swaps the account label and recomputes the
 * notice dot. tabTitles, tabActivities and tabItems must stay index-aligned, because TabHost
 * positions follow the order in which tabs were added.
 */
package com.obronia.cp.activity;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.buy.BettingConfirmActivity;
import com.obronia.cp.activity.home.ApplicationCenterActivity;
import com.obronia.cp.activity.home.HmActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.activity.home.LotteryIssueActivity;
import com.obronia.cp.activity.home.MessageCenterActivity;
import com.obronia.cp.activity.home.MyAccountActivity;
import com.obronia.cp.model.UserInfo;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.json.JsonResponse;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TabActivity{
	/**
	 * Static, so the 10-second throttle in onCreate holds across recreated instances; checkUpdate
	 * stamps it.
	 */
	private static long lastUpdateTime = 0L;
	public static boolean created=false;
	public static int screenWidth;
	TabHost tabHost;
	LinearLayout tabContainer;
	View noticeDot;
	ImageView bounceIcon;//跳动图标
	View appCenterTab,moreTab;
	public static boolean fromPush=false;
	SharedPreferences prefs;
	/**
	 * Static and reassigned on every onCreate; entry i is the screen for tabTitles[i] and
	 * tabItems.get(i).
	 */
	private static Class tabActivities[] ;
	Handler loginHandler = new MainMessageHandler(this);

	Handler uiHandler = new MainEmptyFieldHandler(this);
	Dialog loginDialog;
	/**
	 * Plays a one-shot frame animation on bounceIcon's background: true when the app center
	 * becomes selected, false when it is left. A failing cast or resource lookup is printed and
	 * ignored.
	 */
	private void playBounceAnimation(boolean bounce){
		try {
			if(bounce){
				bounceIcon.setBackgroundResource(R.anim.bottom_bounce);
				AnimationDrawable bounceDrawable = (AnimationDrawable) bounceIcon.getBackground();
				bounceDrawable.setOneShot(true);
				bounceDrawable.start();
			}else{
				bounceIcon.setBackgroundResource(R.anim.bottom_bounce_out);
				AnimationDrawable bounceDrawable = (AnimationDrawable) bounceIcon.getBackground();
				bounceDrawable.setOneShot(true);
				bounceDrawable.start();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Posted on uiHandler one second after onCreate.
	 */
	Runnable pollTask = new AutoUpdateCheckRunnable(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		created=true;
		try {
			if(LotteryUtils.isDeviceWhitelisted()){
				
			}else{
				String baseUrl = MobclickAgent.getConfigParams(getApplicationContext(), "baseurl");
				if(baseUrl!=null && baseUrl.length()>7){
					AppConfig.baseUrl = baseUrl;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		noticeDot = findViewById(R.id.dot_notice);
		prefs = LotteryUtils.getObroniaPrefs(this);
		fromPush = getIntent().getBooleanExtra("intent_ispushmessage", false);
		MobclickAgent.updateOnlineConfig(this);
		tabContainer = (LinearLayout) findViewById(R.id.layout_tabs);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		bounceIcon = (ImageView) findViewById(R.id.bouce_icon); 
		appCenterTab = findViewById(R.id.tab_application);
		moreTab = findViewById(R.id.tab_more);
		// tabTitles still holds its four field-initializer defaults here, because field
		// initializers run before onCreate.
		int tabResourceIds[] = new int[]{R.drawable.tab_hall,R.drawable.tab_hm,R.drawable.tab_open,R.drawable.tab_me};
		
		tabActivities = new Class[]{LotteryHallActivity.class,HmActivity.class,LotteryIssueActivity.class,MyAccountActivity.class};
		// All three arrays are replaced together so that index i still agrees across titles, icons
		// and screens.
		if(!BettingConfirmActivity.hmEnabled){
			tabTitles = new String[]{"彩票大厅","开奖信息","消息中心","我的账户"};
			tabResourceIds = new int[]{R.drawable.tab_hall,R.drawable.tab_open,R.drawable.tab_unread_msg,R.drawable.tab_me};
			tabActivities = new Class[]{LotteryHallActivity.class,LotteryIssueActivity.class,MessageCenterActivity.class,MyAccountActivity.class};
		}
		
		tabItems.clear();
		
		for(int i =0;i<tabActivities.length;i++){
			int resourceId = tabResourceIds[i];
			String tabTitle =tabTitles[i];
			// The view id is set to the icon's drawable id, so each of the four tabs has a
			// distinct id.
			View tabView = getLayoutInflater().inflate(R.layout.tab_iconfont, null);
			tabView.setId(resourceId);
			TextView titleView = (TextView)tabView.findViewById(R.id.bouce_icon);
			TextView badgeView =(TextView)tabView.findViewById(R.id.text_title);
			
			titleView.setBackgroundResource(resourceId);
			// When nobody is logged in, the account tab reads "注册登录"; onResume and onNewIntent
			// accept either label.
			if(tabTitle.equals("我的账户") && !CaipiaoApplication.getInstance().isLogin()){
				tabTitle="注册登录";
			}
			badgeView.setText(tabTitle);
			TabViewHolder tabview = new TabViewHolder(this);
			tabview.badgeView = badgeView;
			tabview.titleView = titleView;
			tabview.view = tabView;
			tabItems.add(tabview);
			
			// Zero width with weight 1 gives each tab an equal share of tabContainer: four tabs
			// get a quarter each.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight=1;
			tabContainer.addView(tabview.view,params);
		}
		
		// One listener serves every tab and moreTab.
		View.OnClickListener tabClickListener = new MainTabClickListener(this);
		for(TabViewHolder tabItem : tabItems){
			tabItem.view.setOnClickListener(tabClickListener);
		}
		moreTab.setOnClickListener(tabClickListener);
		tabHost = getTabHost();
		// Tabs are added in tabItems order, so TabHost index i is tabItems index i; the app center
		// lands at index tabTitles.length, which is 4.
		for(int i=0;i<tabItems.size();i++){
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(tabTitles[i]).setContent(createTabIntent(i));
			tabHost.addTab(tabSpec);
		}
		
		TabHost.TabSpec app = tabHost.newTabSpec("应用中心").setIndicator("应用中心").setContent(createTabIntent(tabTitles.length));
		tabHost.addTab(app);
		// tabIndex starts at 0, so a title that matches no displayed label leaves the first tab
		// current.
		String tabChange = getIntent().getStringExtra("intent_tab_change");
		if(!TextUtils.isEmpty(tabChange)){
			int tabIndex=0;
			for(int i=0;i<tabItems.size();i++){
					TabViewHolder tab = tabItems.get(i);
					String title = tab.badgeView.getText().toString();
					if(title.equals(tabChange)){
						tab.view.setSelected(true);
						tabIndex=i;
					}else{
						tab.view.setSelected(false);
					}
			}
			appCenterTab.setSelected(tabChange.equals("应用中心"));
			getTabHost().setCurrentTab(tabIndex);
		}
		
		// Skips the check when the last one ran less than 10000 ms (10 s) ago.
		if(System.currentTimeMillis()-lastUpdateTime>10000){
			checkUpdate();
		}
		
	    // Removing first keeps a repeated onCreate from queuing pollTask twice on the same
	    // handler.
	    uiHandler.removeCallbacks(pollTask);
		uiHandler.postDelayed(pollTask, 1000);
		SharedPreferences prefs = LotteryUtils.getObroniaPrefs(this);
		String username = prefs.getString("username", "");
		String password = prefs.getString("password", "");
		UserInfo user = CaipiaoApplication.getInstance().getUserInfo();
		// Saved username and password take priority over a saved open-platform login, and neither
		// starts while the application already holds user info.
		if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
			if(user==null && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
				CaipiaoApplication.getInstance().login(username, password, true, uiHandler);
			}
		}else{
			String openId = prefs.getString("openId", "");
			String openType = prefs.getString("openType", "");
			String screenName = prefs.getString("screenName", "");
			if(!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(openType) && user==null){
				CaipiaoApplication.getInstance().openLogin(openId, openType, screenName, true, uiHandler);
			}
		}
		String p_openid = LotteryUtils.getStringPref(this,"p_openid", "");
		
		// A stored p_openid clears the session, shows a reused "登录中..." dialog and starts an open
		// login reported to loginHandler, with "OPEN_PLATFORM_51" as the default type.
		if(!TextUtils.isEmpty(p_openid)){
			LotteryUtils.clearUserSession(this);
			try {
				String message = "登录中...";
				if(loginDialog==null){
					loginDialog = new Dialog(this, R.style.loading_dialog);
					loginDialog.setContentView(R.layout.loading_layout);
				}
				TextView loadingText = (TextView)loginDialog.findViewById(R.id.loading_text);
				// Leaves the dialog untouched when it already shows this exact text.
				if(loginDialog.isShowing() && loadingText!=null && loadingText.getText().toString().equals(message)){
					
				}else{
					if(!TextUtils.isEmpty(message)){
						loadingText.setText(message);
					}
					if(!loginDialog.isShowing()){
						loginDialog.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String p_opentype = LotteryUtils.getStringPref(this,"p_opentype", "OPEN_PLATFORM_51");
			CaipiaoApplication.getInstance().openLogin(p_openid, p_opentype, "", true, loginHandler);
		}
		
		
	}

	/**
	 * The timestamp is set before any work, so a failed or empty check still counts for the
	 * throttle. The update dialog is only scheduled when update_url passes isInstallerFile and the
	 * response parses; its button listener is registered first, and the dialog is posted 500 ms
	 * later on uiHandler.
	 */
	private void checkUpdate() {
		try {
			lastUpdateTime = System.currentTimeMillis();
			JsonResponse response = CaipiaoApplication.getInstance().getUpdateInfo();
			if(response!=null){
				String urlString = response.getString("update_url");
				if(!LotteryUtils.isInstallerFile(urlString)){
					return;
				}
				 UpdateResponse parsedResponse = LotteryUtils.parseUpdateResponse(response);
				 if(parsedResponse!=null){
					 UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this,response));
					uiHandler.postDelayed(new UpdateDialogRunnable(this,parsedResponse), 500);
				 }

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A null tab extra is ignored, and "update" only runs checkUpdate. "我的账户" also matches the
		// "注册登录" label, and an unmatched title gives -1, which selects index tabItems.size(): the
		// app center tab. Any exception restarts MainActivity and finishes this instance.
		super.onNewIntent(intent);
		try {
			String tabChange =intent.getStringExtra("intent_tab_change");
			if(tabChange!=null){
				fromPush = intent.getBooleanExtra("intent_ispushmessage", false);
				if(tabChange.equals("update")){
					checkUpdate();
					return;
				}
				int tabIndex=-1;
				for(int i=0;i<tabItems.size();i++){
						TabViewHolder tab = tabItems.get(i);
						String title = tab.badgeView.getText().toString();
						if(title.equals(tabChange) || (tabChange.equals("我的账户") && title.equals("注册登录"))){
							tab.view.setSelected(true);
							tabIndex=i;
						}else{
							tab.view.setSelected(false);
						}
				}
				boolean appCenter = tabChange.equals("应用中心");
				// Plays the bounce only when the app-center selection actually changes: entering
				// plays true, leaving plays false.
				if(!appCenterTab.isSelected() && appCenter){
					playBounceAnimation(true);
				}else if(appCenterTab.isSelected() && !appCenter){
					playBounceAnimation(false);
				}
				appCenterTab.setSelected(appCenter);
		
				if(tabIndex==-1){
					getTabHost().setCurrentTab(tabItems.size());
				}else{
					getTabHost().setCurrentTab(tabIndex);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			startActivity(new Intent(this,MainActivity.class));
			finish();
		}
		
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		try {
			// Runs on every menu preparation and is not subject to the 10-second throttle used in
			// onCreate.
			checkUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	private Intent createTabIntent(int index){
		// Example: with four tab activities, index 4 yields ApplicationCenterActivity.
		if(index>=tabActivities.length){
			return new Intent(this,ApplicationCenterActivity.class);
		}else{
			return new Intent(this,tabActivities[index]);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Relabels only the first matching account tab to suit the current login state.
		if(CaipiaoApplication.getInstance().getUserInfo()!=null){
			for(TabViewHolder tabItem : tabItems){
				String title = tabItem.badgeView.getText().toString();
				if(title.equals("注册登录")){
					tabItem.badgeView.setText("我的账户");
					break;
				}
			}
		}else{
			for(TabViewHolder tabItem : tabItems){
				String title = tabItem.badgeView.getText().toString();
				if(title.equals("我的账户")){
					tabItem.badgeView.setText("注册登录");
					break;
				}
			}
		}
		
		int currentTabIndex  = tabHost.getCurrentTab();
		// Only real tabs 0..3 resync their selection; the app center at index 4 leaves it
		// unchanged.
		if(currentTabIndex>=0 && currentTabIndex<tabActivities.length){
			for(int i=0;i<tabActivities.length;i++){
				if(currentTabIndex==i){
					tabItems.get(i).view.setSelected(true);
				}else{
					tabItems.get(i).view.setSelected(false);
				}
			}
		}
		// The dot shows when update info is cached; otherwise it shows when the first notice from
		// NoticeDao is unread, has a non-empty title and the title lacks "结束". An exception keeps
		// the value set so far.
		boolean showNoticeRedDot=false;
		try {
			{
				JsonResponse response = CaipiaoApplication.getInstance().getUpdateInfo();
				if(response!=null){
					showNoticeRedDot=true;
				}else{
					showNoticeRedDot=false;
				}
			}
			if(!showNoticeRedDot){
				List<NoticeVO> itemList = NoticeDao.getInstance().getNoticeList(0, 10, 1, "");
				if(itemList!=null && itemList.size()>0){
					NoticeVO noticeVo = itemList.get(0);
					if(noticeVo.getRead()==0 && !TextUtils.isEmpty(noticeVo.getTitle()) && !noticeVo.getTitle().contains("结束")){
						showNoticeRedDot=true;
					}
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(showNoticeRedDot){
			if(noticeDot!=null){
				noticeDot.setVisibility(View.VISIBLE);
			}
		}else{
			if(noticeDot!=null){
				noticeDot.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Does nothing when the dialog was never created or is already hidden.
	 */
	public final void dismissLoginDialog(){
		try {
			if(loginDialog!=null && loginDialog.isShowing()){
				loginDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void showToast(String message){
		Toast toast = Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Same centered long toast as showToast.
	 */
	final void showMessage(String message){
		showToast(message);
	}

	/**
	 * The labels follow their tab's selection; while the app center is shown none of them is
	 * highlighted.
	 */
	final void updateTabTextColor(boolean appCenter){
		for(TabViewHolder tabItem : tabItems){
			tabItem.badgeView.setSelected(!appCenter && tabItem.view.isSelected());
		}
		// moreTab, not appCenterTab, follows the appCenter flag here.
		moreTab.setSelected(appCenter);
	}
	
	protected final void showErrorToast(){
		Toast toast = Toast.makeText(MainActivity.this, R.string.common_error, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	String defaultTitle="彩票大厅";
	List<TabViewHolder> tabItems = new ArrayList<TabViewHolder>();
	/**
	 * Defaults used unless hmEnabled is false; index-aligned with tabActivities.
	 */
	String tabTitles [] = new String[]{"彩票大厅","合买中心","开奖信息","我的账户"};
	
}
