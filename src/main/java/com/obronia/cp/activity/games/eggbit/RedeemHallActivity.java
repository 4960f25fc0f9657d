/*
 * Shows the points-redemption grid. onCreate wires the pull-to-refresh grid and its adapter, shows
 * the stored balance when a user is logged in, sends the list request, sets the title and help
 * icon, and schedules a one-time tip popup tracked by ispop in the popstate1 preferences. Each
 * onResume queries the balance again and calls o() on the grid. The list reply, balance reply and
 * popup display are handled by separate callback and task objects that each receive this activity.
 */
package com.obronia.cp.activity.games.eggbit;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.http.CaipiaoHttp;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class RedeemHallActivity extends ObroniaActivityBase {
	PullToRefreshGridView refreshGrid;
	private GridView gridView;
	RedeemAdapter adapter;
	TextView balanceText;
	
	Animation fadeAnim;

	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	private Handler handler8 = new Handler();
	
	View popupView;
	PopupWindow popupWindow;  
	List redeemItems = new ArrayList();
	
	private Runnable  popupTask = new PopupShowTask2(this);//弹框显示	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redeem_activity);
		prefs = getSharedPreferences("popstate1", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.redeem_first_layout);
		 fadeAnim = AnimationUtils.loadAnimation(this, R.anim.popup_alpha_in);
		
		refreshGrid.a(new PullRefreshListener(this));
		
		gridView = refreshGrid.i();
		balanceText = (TextView) findViewById(R.id.balance_share);
		
		// The adapter takes this activity and is attached to the grid at the end of the load
		// sequence below.
		adapter = new RedeemAdapter(this);
		
		if(CaipiaoApplication.getInstance().getUserInfo()!=null){
			balanceText.setText(CaipiaoApplication.getInstance().getUserInfo().getBalanceText());
		}
		showLoading();
		loadRedeemList();
		gridView.setAdapter(adapter);
		
		getTitleBar().setTitle("积分兑换");
		getTitleBar().addRightIcon(R.drawable.actionbar_help_icon, new HelpClickListener(this));
		boolean isPop = prefs.getBoolean("ispop", true);
		if (isPop) {
			try {
				popupView = LayoutInflater.from(this).inflate(
						R.layout.activity_games_tips_redeem, null);// 添加view文件
				popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, true);// 适配
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// A PopupWindow cannot be shown before the activity window is attached, so the tip
				// is shown 250 ms later.
				handler8.postDelayed(popupTask, 250L);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CaipiaoHttp.postSigned("user/query_balance.htm", CaipiaoApplication
				.getInstance().createUserParams(), new BalanceCallback(this));
		refreshGrid.o();
	}
	
	/**
	 * 加载兑换列表
	 */
	protected final void loadRedeemList() {
		CaipiaoHttp.postSigned("activity/raffleGoldenEgg.htm",
				CaipiaoApplication.getInstance().createParams(), new RedeemListCallback(
						this));
	}



}
