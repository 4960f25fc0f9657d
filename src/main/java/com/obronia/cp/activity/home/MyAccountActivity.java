/*
 * Personal account screen: it shows the user's nickname, account number and score, lists recent
 * purchase schemes, and routes taps to exchange, withdrawal, payment and record screens. onCreate
 * binds the views and, for a logged-in user, loads the scheme list; onResume repeats that load and
 * also posts a balance query handled by BalanceCallback. Scheme replies reach
 * MyAccountSchemeListCallback, which fills schemes and the static cachedSchemes that
 * CachedSchemesRunnable replays shortly after creation. A long press can hide a scheme on the
 * server through hideScheme, and SchemeHideCallback then removes it from schemes.
 */
package com.obronia.cp.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obronia.adapter.MoreListAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.account.SwitchActivityBase;
import com.obronia.cp.activity.other.CaijinduihuanActivity;
import com.obronia.cp.data.Scheme2;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.widget.MyDialog;
import com.obronia.widget.SwitchHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 我的
 */
public class MyAccountActivity extends SwitchActivityBase implements
		View.OnClickListener ,AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener{
	SwitchHorizontalScrollView switchScrollView2;
	TextView nameView , accountView , scoreView , infoView;
	ListView schemeList;
	/**
	 * Rows requested per load; a reply with at least this many rows turns on the adapter's footer
	 * row.
	 */
	int pageSize = 10;
	/**
	 * Parsed Scheme2 rows, rebuilt on each list reply and null until the first one arrives.
	 */
	List schemes;
	MoreListAdapter schemeAdapter;
	/**
	 * Static, so the last raw reply outlives this activity instance and can be replayed by
	 * CachedSchemesRunnable on the next onCreate.
	 */
	static JSONArray cachedSchemes;
	static int pageIndex = 0;
	static long lastLoadTime = 0;
	/** Wrong withdrawal-password tries; with lastLoadTime it locks the check for 10 minutes. */
	static int firstRow = 0;
	ScrollView scrollView3;
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is always consumed: a first key-down opens the main tab instead of finishing the
		// activity, and repeats and key-ups are swallowed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				try {
					LotteryUtils.startMainTab("", this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}
		// Menu opens menuPopup by calling its click handler; with no popup the event falls through
		// to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			try {
				if (menuPopup != null) {
					// onClick needs a View argument, so a new unattached View is passed.
					View view = new View(this);
					menuPopup.onClick(view);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with no data Intent are ignored; request code 1 with data opens the withdrawal
		// flow.
		if (null == data) {
			return;
		}
		switch (requestCode) {
		case 1:
			LotteryUtils.startWithdraw(this);
			break;
		}
	}
	@Override
	public void onClick(View view) {
		// A logged-out user has the screen finished with a toast, and no event is tracked.
		if(CaipiaoApplication.getInstance().getUserInfo() == null){
			finish();
			showToast("");
		}else{
		// Each case may add an analytics label to this map; trackEvent sends it under one event
		// name even when the case added nothing.
		Map map = new HashMap();
		super.onClick(view);
		switch (view.getId()) {
		case R.id.empty_layout:// 最近购买为空时去购买
			// 10046 is passed as a game id; if the hall has that game it becomes the current
			// selection before the hall opens.
			BetSelection selection = LotteryHall.getInstance(this).getGameById(10046);
			if (selection != null) {
				CaipiaoApplication.getInstance().setCurrentSelection(selection);
			}
			LotteryUtils.startLotteryHall(0, true, this);
			map.put("", "最近购买为空点击去购买");
			break;
		case R.id.myAccount_user:// 跳转到更多 里面 用户界面
			LotteryUtils.startUserInfoCenter(2, this);
			map.put("", "");
			break;
		case R.id.tvaccountscore:// 跳转到帐户详情 查看帐户余额
		case R.id.caijinduihuan32:// 查看帐户积分
			map.put("", "");
			LotteryUtils.startAccountDetail("", this);
			break;
		case R.id.duihuan:// 跳转到兑换页面
			// A non-empty duihuanmadialog parameter from MobclickAgent shows a dialog offering
			// exchange or payWithAlipay; otherwise the exchange screen opens directly and only
			// that path adds a label.
			String duihuanconfig = MobclickAgent.getConfigParams(
					getApplicationContext(), "duihuanmadialog");
			if (!TextUtils.isEmpty(duihuanconfig)) {
				MyDialog myDialog = new MyDialog(this);
				myDialog.showDialog(this, "", duihuanconfig, "", "", "",
						 new ExchangeClickListener(this), null,new AccountActionClickListener(this));
			} else {
				startActivity(new Intent(this, CaijinduihuanActivity.class));
				map.put("", "");
			}
			break;
		case R.id.service:
			map.put("", "");
			// A user with a token whose greeting passes the check gets a dialog leading to
			// registration and the method returns before tracking; every other user gets the
			// password confirmation dialog.
			if(!TextUtils.isEmpty((CaipiaoApplication.getInstance().getUserInfo().getToken()))){
				if(CaipiaoApplication.getInstance().getUserInfo().getGreeting().contains("")){
					showMyDialog("您当前使用的为访客帐号，请先设置乐票客户端帐号和密码!", "", "",
							new ServiceClickListener(this));
					return;
				}
			}
			MyDialog dialog = new MyDialog(this);
			dialog.showTikuanconfirmDialog(this,
					 new PasswordConfirmListener(this, dialog));
			break;
		case R.id.caijinduihuan4:// 跳转到支付宝界面
			payWithAlipay();
			map.put("", "");
			break;
		case R.id.viewAllRecord:
			LotteryUtils.startBuyRecordWithType(0, this);
			map.put("", "更多交易记录");
			break;
		}
		LotteryUtils.trackEvent(this, "gerenzhanghuzhongdianjicaozuo", map);
	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置对应的 视图
		setContentView(R.layout.activity_myaccount);
		LayoutInflater inflater = LayoutInflater.from(this);
		switchScrollView2 = (SwitchHorizontalScrollView) findViewById(R.id.switchScrollView);
		// The scrolling content is inflated with no parent and handed to setupViews; the
		// findViewById calls below expect it to be in the view tree by then.
		setupViews(inflater.inflate(R.layout.myaccount_allscroll, null));

		getTitleBar().setTitle(R.string.personalcenter);

		schemeList = (ListView) findViewById(R.id.moreList1);
		scrollView3 = (ScrollView) findViewById(R.id.scrollView3);

		// 为对应的控件设置监听事件
		findViewById(R.id.myAccount_user).setOnClickListener(this);
		findViewById(R.id.caijinduihuan4).setOnClickListener(this);
		findViewById(R.id.service).setOnClickListener(this);
		findViewById(R.id.tvaccountscore).setOnClickListener(this);
		findViewById(R.id.caijinduihuan32).setOnClickListener(this);
		findViewById(R.id.duihuan).setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.tvnickname);// 昵称信息
		accountView = (TextView) findViewById(R.id.tv_accountnumber);// 帐户信息
		scoreView = (TextView) findViewById(R.id.tvaccountbalance);// 帐户余额
		infoView = (TextView) findViewById(R.id.tvinfotext);
		if(CaipiaoApplication.getInstance().getUserInfo()!=null){
			infoView.setText(CaipiaoApplication.getInstance().getUserInfo().getGreeting());
		}
		schemeAdapter = new MoreListAdapter(this);
		schemeList.setAdapter(schemeAdapter);
		infoView = (TextView) findViewById(R.id.tvinfotext);
		schemeList.setOnItemClickListener(this);// 设置 列表的事件监听
		schemeList.setOnItemLongClickListener(this);
		// The left title-bar button runs LoginClickListener, which clears the session and opens
		// the login screen.
		getTitleBar().addLeft("", new LoginClickListener(this));

		if (CaipiaoApplication.getInstance().getUserInfo() != null) {
			// The loading indicator is hidden once MyAccountSchemeListCallback handles the scheme
			// reply.
			showLoading();
			refreshAccountInfo();//刷新我的界面中的数据
			loadSchemes();

		}

		// After 600 ms CachedSchemesRunnable replays any cached list through schemeListCallback,
		// whether or not a user is logged in.
		handler.postDelayed(new CachedSchemesRunnable(this), 600l);
	}

	
	
	/**
	 * Always requests the first page: firstRow 0, fetchSize pageSize (10), type 0 and status 0;
	 * the callback replaces schemes rather than appending to it.
	 */
	private void loadSchemes() {
		RequestParams params = CaipiaoApplication.getInstance()
				.getRequestParams();
		params.put("firstRow", 0 + "");
		params.put("fetchSize", pageSize + "");
		params.put("type", "0");
		params.put("status", "0");
		CaipiaoHttp.postSigned("lottery/my_scheme.htm", params,
				schemeListCallback);
	}

	/**
	 * A field initializer, so the callback exists before onCreate calls loadSchemes or posts
	 * CachedSchemesRunnable.
	 */
	ResponseCallback schemeListCallback = new MyAccountSchemeListCallback(this);

	@Override
	protected void onResume() {
		super.onResume();// 必须首先调用父类的
		try {
			// Each resume reloads the schemes and the balance and rewrites the header texts from
			// the cached user info; with no user the main tab opens instead.
			if (CaipiaoApplication.getInstance().getUserInfo() != null) {

				// 查询 帐号余额
				loadSchemes();
				RequestParams params = CaipiaoApplication.getInstance()
						.getRequestParams();
				params.put("capitalType", "1");
				// BalanceCallback stores balance, score and present on the user info and then
				// calls refreshAccountInfo.
				CaipiaoHttp.postSigned("user/query_balance.htm", params,
						new BalanceCallback(this));
				nameView.setText(CaipiaoApplication.getInstance().getUserInfo()
						.getNickname());
				accountView.setText(CaipiaoApplication.getInstance()
						.getUserInfo().getAccountNumber());
				scoreView.setText(CaipiaoApplication.getInstance()
						.getUserInfo().getScoreValue()
						+ "");
				infoView.setText(CaipiaoApplication.getInstance().getUserInfo()
						.getInfoText());
				if (null != scrollView3) {
					// Scrolls the page back to the top on every resume.
					scrollView3.smoothScrollTo(0, 0);
				}

			} else {

				LotteryUtils.startMainTab("", this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from BalanceCallback; it looks up the nickname and account views again and rewrites
	 * them, leaving the score text as it is.
	 */
	final void refreshAccountInfo() {// 显示昵称和帐号
		if (CaipiaoApplication.getInstance().getUserInfo() != null) {
			((TextView) findViewById(R.id.tvnickname)).setText(CaipiaoApplication.getInstance().getUserInfo()
					.getNickname());
			((TextView) findViewById(R.id.tv_accountnumber)).setText(CaipiaoApplication.getInstance().getUserInfo()
					.getAccountNumber());
		}
	}
	
	
	
	//点击 列表项 的时候跳转到购彩记录详情 长按 列表删除彩票记录
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Positions below schemes.size() open that scheme's detail; the position equal to size is
		// the footer row shown after a full page, and it opens the full purchase record.
		if (schemes != null && schemes.size() > position) {
			LotteryUtils.startBuyRecordDetail(
					((Scheme2) schemes.get(position)).getSchemeId(),
					((Scheme2) schemes.get(position)).getParticipantId(), false,
					this);// 跳转到 投注详情
		} else if (schemes.size() == position) {
			LotteryUtils.startBuyRecordWithType(0, this);// 跳转到 购彩记录
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// 列表底部的“更多”项不对应方案
		if (schemes == null || position >= schemes.size()) {
			return true;
		}
		Scheme2 scheme = (Scheme2) schemes.get(position);
		// Schemes whose type label passes the check only get a refusal toast; the others can be
		// deleted only when the status description passes one of two checks, and then only after
		// confirmation through AccountActionListener.
		if (scheme.getTypeLabel().contains("")) {
			showToast("不能删除合买记录");
		} else {
			if (scheme.getStatusDesc().contains("")
					|| scheme.getStatusDesc().contains("")) {
				showMyDialog("删除这条记录？", "", "", new AccountActionListener(this,scheme));
			} else {
				showToast("开奖后才能删除该方案");
			}
		}
		// Returning true consumes the long press, so no item click fires for the same touch.
		return true;
	}

	// 在服务器上隐藏方案，成功后从列表中移除
	final void hideScheme(Scheme2 scheme) {
		// SchemeHideCallback hides the loading indicator and removes this Scheme2 from schemes
		// only when the server reports success.
		showLoading();
		RequestParams params = CaipiaoApplication.getInstance()
				.getRequestParams();
		params.put("schemeId", scheme.getSchemeId() + "");
		CaipiaoHttp.postSigned("lottery/hideScheme.htm", params,
				new SchemeHideCallback(this, scheme));
	}

}
