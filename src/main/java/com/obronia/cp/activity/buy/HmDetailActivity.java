/*
 * Shows one group-buy (合买) scheme, chosen by the "schemeId" intent extra. The scheme is fetched
 * from "lottery/scheme_join_detail.htm" and handed to HmDetailInfoCallback. fillDetail then writes
 * it into views that onCreate must already have bound, so onCreate has to run first. Three tabs
 * share one screen: the scheme itself, a paged list of participants, and the user's own shares;
 * the two list tabs fetch their data only when first opened while empty. The static helpers take
 * the activity as an argument so listener classes can build orders, switch tabs, and share a page
 * screenshot to WeChat through a lazily created popup.
 */
package com.obronia.cp.activity.buy;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obronia.adapter.OrderListAdapter;
import com.obronia.adapter.ProfitAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.BetOrder;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.SchemeDetail;
import com.obronia.cp.jingcaizuqiu.JincaizuqiuActivity;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.HemaiJinduLinearLayout;
import com.obronia.widget.HemaiPiaostateLayout;
import com.obronia.widget.LinearLayoutForListView;
import com.obronia.widget.XuanhaoDetailLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class HmDetailActivity extends ObroniaActivityBase {

	public static int defaultTab = 2;
	SchemeDetail scheme;
	/**
	 * Stays -1 when the intent has no "schemeId" extra, and then onCreate sends no detail request.
	 */
	int schemeId;
	/**
	 * Simple class name of the opening screen; buildOrder and onKeyDown compare it with
	 * ChooseNumberActivity and JincaizuqiuActivity.
	 */
	String fromActivity;
	TextView initiatorText, periodText, protectText, agentNameText, guaranteeRateText, statusText,
			countText, minAmountText, maxAmountText, amountText, progressText, nameText, remarkText,
			commissionText, totalAmountText;
	HemaiJinduLinearLayout progressLayout;
	/**
	 * Parallel with tabContents by index: 0 is the scheme body, 1 the participants list, 2 the
	 * user's own shares; showTab relies on this pairing.
	 */
	View[] tabButtons = new View[3];
	View[] tabContents = new View[3];
	View remarkLayout;
	TextView hintText, emptyText;

	PullToRefreshListView usersList;
	/**
	 * showTab treats an empty list as not yet loaded and triggers a fresh fetch from row 0.
	 */
	List usersData = new ArrayList();
	ProfitAdapter usersAdapter;
	/**
	 * Offset sent as "firstRow" by loadUsers; showTab resets it to 0 before a first load.
	 */
	int usersFirstRow = 0;
	
	PullToRefreshListView myList;
	int myFirstRow = 0;
	List myHemaiData = new ArrayList();
	ProfitAdapter myAdapter;

	LinearLayoutForListView detailList;
	OrderListAdapter detailAdapter;
	NumberFormat decimalFormat = new DecimalFormat("0.00");
	XuanhaoDetailLayout detailLayout;
	HemaiPiaostateLayout piaoStateLayout;

	/**
	 * Six step cells and their icons, looked up on every fillDetail call and passed together to
	 * LotteryUtils.showStepStates.
	 */
	View[] cellViews = new View[6];
	ImageView[] cellIcons = new ImageView[6];
	IWXAPI wxApi;
	View popupView;
	PopupWindow sharePopup;
	
	/**
	 * Builds the share popup on the first call and reuses it afterwards; a second call while it is
	 * showing returns without doing anything. Both share buttons use one DetailTabClickListener,
	 * which tells them apart by view.
	 */
	static void showSharePopup(HmDetailActivity activity) {
		if (activity.sharePopup == null) {
			activity.popupView = activity.getLayoutInflater().inflate(R.layout.popup_share, null, false);
			activity.sharePopup = new PopupWindow(activity.popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			View friendButton = activity.popupView.findViewById(R.id.share_friend);
			View timelineButton = activity.popupView.findViewById(R.id.share_timeline);
			DetailTabClickListener listener = new DetailTabClickListener(activity);
			friendButton.setOnClickListener(listener);
			timelineButton.setOnClickListener(listener);
			// A background drawable is what lets a focusable PopupWindow close on an outside touch
			// or the back key.
			activity.sharePopup.setBackgroundDrawable(new BitmapDrawable());
			activity.sharePopup.setFocusable(true);
			// wxApi must exist before its supported API level can be read below.
			activity.initWxApi();
			// Older WeChat clients cannot share to the timeline
			if (activity.wxApi.getWXAppSupportAPI() < 553779201) {
				timelineButton.setVisibility(View.GONE);
			}
		} else {
			if (activity.sharePopup.isShowing()) {
				return;
			}
			// Re-points popupView at the existing popup's content, since popupView is only
			// assigned directly on the first call.
			activity.popupView = activity.sharePopup.getContentView();
		}
		try {
			// Anchors under the first right-hand title icon; onCreate adds the share icon before
			// the refresh icon. Any failure is printed and the popup is simply not shown.
			activity.sharePopup.showAsDropDown(activity.getTitleBar().getRightContainer().getChildAt(0));
			activity.sharePopup.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Shares a screenshot of the page to WeChat
	static void shareToWx(HmDetailActivity activity, int scene) {
		// wxApi is created only inside showSharePopup, so sharing does nothing if the popup was
		// never opened.
		if (activity.wxApi != null) {
			Bitmap bitmap = LotteryUtils.viewToBitmap(activity.findViewById(R.id.hmdetail_root));
			if (bitmap != null) {
				try {
					WXImageObject imageObject = new WXImageObject(bitmap);
					WXMediaMessage message = new WXMediaMessage();
					message.mediaObject = imageObject;
					// The 150x150 thumbnail is scaled before the full bitmap is recycled; a
					// recycled bitmap can no longer be read.
					Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
					bitmap.recycle();
					message.thumbData = LotteryUtils.bitmapToBytes(thumb);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = LotteryUtils.buildTransaction("img");
					req.message = message;
					// The caller passes the WeChat scene, so the same method serves both the
					// friend and timeline buttons.
					req.scene = scene;
					activity.wxApi.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Static entry so listener classes can reach the private showTab.
	 */
	static void selectTab(HmDetailActivity activity, int index) {
		activity.showTab(index);
	}
	
	/**
	 * Does nothing if the popup was never created or is already hidden; exceptions from dismiss
	 * are printed and swallowed.
	 */
	static void dismissSharePopup(HmDetailActivity activity) {
		try {
			if (activity.sharePopup != null && activity.sharePopup.isShowing()) {
				activity.sharePopup.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a read-only order from the loaded scheme, so scheme must be non-null. It uses play
	 * type -1, clears selections, and copies the bet count and bet code. It also makes the scheme
	 * the application's current one. The order is marked as coming from the bet page only when
	 * this screen was opened from one of the two pick screens.
	 */
	static BetOrder buildOrder(HmDetailActivity activity) {
		BetOrder order = new BetOrder();
		order.setLotteryId(activity.scheme.getLotteryId());
		order.setPlayType(-1);
		order.clearSelections();
		order.setEditable(false);
		order.setCount(activity.scheme.getCount());
		order.setBetCode(activity.scheme.getBetCode());
		CaipiaoApplication.getInstance().setCurrentScheme(activity.scheme);
		if (!TextUtils.isEmpty(activity.fromActivity)
				&& (activity.fromActivity.equals(ChooseNumberActivity.class.getSimpleName())
						|| activity.fromActivity.equals(JincaizuqiuActivity.class.getSimpleName()))) {
			order.setFromBetPage();
		}
		return order;
	}
	
	/**
	 * Selects one tab and hides the other two. For index 1 with no participant data, it resets the
	 * offset, shows loading and calls loadUsers. For example, the first tap on the participants
	 * tab sends firstRow "0"; later taps reuse the data already held.
	 */
	private void showTab(int index){
		for(int i = 0; i < tabButtons.length; i ++){
			if (i==index) {
				tabButtons[i].setSelected(true);
				tabContents[i].setVisibility(View.VISIBLE);
			} else {
				tabButtons[i].setSelected(false);
				tabContents[i].setVisibility(View.GONE);
			}
		}		
		if (index==1) {
			if (usersData==null||usersData.size()==0){
				usersFirstRow = 0;
				showLoading();
				loadUsers();
			}
			usersList.o();
		} else if (index==2){
			// Logged out: no request is sent; the hint reads 未登录 and the adapter is refreshed with
			// whatever myHemaiData already holds.
			if (CaipiaoApplication.getInstance().getAccount()==null) {
				hintText.setText("未登录");
				myList.a(hintText);
				myAdapter.setItems(myHemaiData);
				myAdapter.notifyDataSetChanged();
			} else {
				hintText.setText("您未参与");
				// Logged in: the hint becomes 您未参与, and the user's shares load only if none are
				// held yet.
				if (myHemaiData==null||myHemaiData.size()==0){
					myFirstRow = 0;
					showLoading();
					loadMyHemai();
				}
			}
			myList.o();
		}
	}
	
	/**
	 * Writes the loaded scheme into the views bound in onCreate, and does nothing when scheme is
	 * null.
	 */
	static void fillDetail(HmDetailActivity activity) {
		if (activity.scheme != null) {
			// The ticket-state strip appears only when the status is not 撤单 and the cancel flag is
			// not "1". Its five values go in this order: title, full, print, draw and prize times.
			if (!activity.scheme.getStatus().equals("撤单") && !activity.scheme.getCancelFlag().equals("1")) {
				String[] states = {activity.scheme.getTitle(), activity.scheme.getFullTime(),
						activity.scheme.getPrintTime(), activity.scheme.getDrawTime(), activity.scheme.getPrizeTime()};
				activity.piaoStateLayout = (HemaiPiaostateLayout) activity.findViewById(R.id.hmdetail_piaostate_layout);
				activity.piaoStateLayout.setVisibility(View.VISIBLE);
				activity.piaoStateLayout.initPiaoState(activity.scheme.getLotteryId(), states);
			}
			String countdown = LotteryUtils.getCountdown(activity.scheme.getDeadline());
			if (!TextUtils.isEmpty(countdown)) {
				TextView deadlineText = (TextView) activity.findViewById(R.id.hmdetail_deadline);
				// A countdown starting with "-" means the deadline has passed. An empty countdown
				// leaves the deadline text as laid out.
				if (countdown.startsWith("-")) {
					deadlineText.setText("已过截止时间");
				} else {
					deadlineText.setText(countdown);
				}
			}
			// The guarantee row is clickable only when the guarantee rate is positive; otherwise
			// it gets the disabled background and loses its arrow.
			if (activity.scheme.getGuaranteeRate() > 0) {
				activity.findViewById(R.id.hmdetail_guarantee_layout).setOnClickListener(new DetailInfoClickListener(activity));
			} else {
				activity.findViewById(R.id.hmdetail_guarantee_layout).setBackgroundResource(R.drawable.hmdetail_guarantee_bg_disabled);
				activity.findViewById(R.id.hmdetail_guarantee_arrow).setVisibility(View.GONE);
			}
			String unit = activity.getString(R.string.yuan);
			activity.totalAmountText.setText(LotteryUtils.formatAmount(activity.scheme.getGuaranteeAmount()) + "元");
			String initiator = activity.scheme.getInitiator();
			// Initiators that are phone numbers are shown masked
			String shownInitiator = initiator.length() == 11
					&& initiator.matches("(^[0-9]{3,4}-[0-9]{3,8}$)|^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|4|5|6|7|8|9])\\d{8}$")
					? LotteryUtils.hidePhoneNumber(initiator) : initiator;
			activity.initiatorText.setText("发起人  " + shownInitiator);
			if (TextUtils.isEmpty(activity.scheme.getRemark())) {
				activity.remarkLayout.setVisibility(View.GONE);
			} else {
				activity.remarkLayout.setVisibility(View.VISIBLE);
				activity.remarkText.setText(activity.scheme.getRemark());
			}
			// An id not found in LotteryHall leaves the agent name text unchanged.
			BetSelection lottery = LotteryHall.getInstance(activity).findGame(activity.scheme.getLotteryId());
			if (lottery != null) {
				activity.agentNameText.setText(lottery.getName());
			}
			activity.amountText.setText(LotteryUtils.formatMoney(activity.scheme.getAmount()) + unit);
			((TextView) activity.findViewById(R.id.hmdetail_name)).setText(activity.scheme.getTitle());
			activity.minAmountText.setText(LotteryUtils.formatMoney(activity.scheme.getMinAmount())
					+ activity.getString(R.string.yuan));
			activity.maxAmountText.setText(LotteryUtils.formatMoney(activity.scheme.getMaxAmount())
					+ activity.getString(R.string.yuan));
			activity.progressText.setText(activity.scheme.getProgress() + "");
			activity.progressLayout.setJinduAndBaodi(activity.scheme.getProgress(), activity.scheme.getGuaranteeRate());
			activity.periodText.setText(activity.scheme.getPeriod() + "期");
			activity.countText.setText(activity.scheme.getCount() + "");
			activity.guaranteeRateText.setText(activity.scheme.getGuaranteeRate() + "%");
			activity.commissionText.setText(activity.scheme.getCommission() + "%");
			activity.detailLayout.init(activity.scheme);
			// Only lottery id 10059 shows the per-order detail list, and its title appears only
			// when that list is non-empty.
			if (activity.scheme.getLotteryId() == 10059) {
				if (activity.scheme.getDetailList().size() > 0) {
					activity.findViewById(R.id.hmdetail_detail_title).setVisibility(View.VISIBLE);
				}
				activity.detailList = (LinearLayoutForListView) activity.findViewById(R.id.hmdetail_list_view);
				activity.detailList.setVisibility(View.VISIBLE);
				activity.detailAdapter = new OrderListAdapter(activity, activity.scheme.getDetailList());
				activity.detailList.setAdapter(activity.detailAdapter);
			}
			// The label says 全保 when rate plus progress reaches 100. For example, rate 30 with
			// progress 70 gives "全保30%", while rate 20 with progress 50 gives "保20%".
			activity.protectText.setText((activity.scheme.getGuaranteeRate() + activity.scheme.getProgress() >= 100 ? "全保"
					: "保") + activity.scheme.getGuaranteeRate() + "%");
			// A zero rate gets the "none" badge background; any other rate gets the normal one.
			if (activity.scheme.getGuaranteeRate() == 0) {
				activity.protectText.setBackgroundResource(R.drawable.hemai_protect_none);
			} else {
				activity.protectText.setBackgroundResource(R.drawable.hemai_protect);
			}
			activity.statusText.setText(activity.scheme.getStatus());
			activity.cellViews[0] = activity.findViewById(R.id.hmdetail_state_layout_0);
			activity.cellViews[1] = activity.findViewById(R.id.hmdetail_state_layout_1);
			activity.cellViews[2] = activity.findViewById(R.id.hmdetail_state_layout_2);
			activity.cellViews[3] = activity.findViewById(R.id.hmdetail_state_layout_3);
			activity.cellViews[4] = activity.findViewById(R.id.hmdetail_state_layout_4);
			activity.cellViews[5] = activity.findViewById(R.id.hmdetail_state_layout_5);
			activity.cellIcons[0] = (ImageView) activity.findViewById(R.id.hmdetail_state_icon_0);
			activity.cellIcons[1] = (ImageView) activity.findViewById(R.id.hmdetail_state_icon_1);
			activity.cellIcons[2] = (ImageView) activity.findViewById(R.id.hmdetail_state_icon_2);
			activity.cellIcons[3] = (ImageView) activity.findViewById(R.id.hmdetail_state_icon_3);
			activity.cellIcons[4] = (ImageView) activity.findViewById(R.id.hmdetail_state_icon_4);
			activity.cellIcons[5] = (ImageView) activity.findViewById(R.id.hmdetail_state_icon_5);
			LotteryUtils.showStepStates(activity.scheme.getStepState(), activity.cellViews, activity.cellIcons);
		}
	}
	
	/**
	 * The slip for subscribing to (认购) or guaranteeing (保底) this scheme. It is confirmed and
	 * carries the scheme id, so the pay screen joins the scheme; the scheme stays the application's
	 * current one for the pay screen's detail.
	 */
	final BetSlip getBuyCallback() {
		BetSlip slip = new BetSlip();
		slip.setLotteryId(scheme.getLotteryId());
		slip.setBonus(schemeId);
		slip.setOrderCount(scheme.getCount());
		slip.confirm();
		CaipiaoApplication.getInstance().setCurrentScheme(scheme);
		return slip;
	}

	/** The title refresh icon: loads the scheme again. */
	final void retryLoad() {
		showLoading();
		// Sends the same detail request as onCreate, to the same callback, so a reload refills the
		// page through fillDetail's path.
		RequestParams params = CaipiaoApplication.getInstance().newParams();
		params.put("schemeId", schemeId + "");
		CaipiaoHttp.postSigned("lottery/scheme_join_detail.htm",
				params, new HmDetailInfoCallback(this));
	}

	/**
	 * Creates and registers the WeChat API once; later calls keep the first instance.
	 */
	final void initWxApi() {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
	}
	
	/**
	 * Requests one page of participants starting at usersFirstRow, with fetchSize 11;
	 * HmDetailRecordCallback handles the reply.
	 */
	final void loadUsers() {
		RequestParams params = CaipiaoApplication.getInstance().newPageParams();	
		params.put("firstRow", usersFirstRow + "");
		params.put("schemeId", schemeId + "");
		params.put("fetchSize", "11");
		CaipiaoHttp.postSigned("lottery/scheme_users.htm", params, new HmDetailRecordCallback(this));

	}
	
	/**
	 * Same paging as loadUsers, but for the user's own shares, answered by HmDetailListCallback.
	 */
	final void loadMyHemai() {
		RequestParams params = CaipiaoApplication.getInstance().newPageParams();	
		params.put("firstRow", myFirstRow + "");
		params.put("schemeId", schemeId+"");
		params.put("fetchSize", "11");
		CaipiaoHttp.postSigned("lottery/scheme_my_hemai.htm", params, new HmDetailListCallback(this));
	}
	  
@Override	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hemai_detail);
		getTitleBar().setTitle("合买详情");
		// -1 marks a missing extra and skips the detail request further down.
		schemeId = getIntent().getIntExtra("schemeId", -1);
		fromActivity = getIntent().getStringExtra("from_activity");
		findViewById(R.id.hmdetail_buybtn).setOnClickListener(new DetailBuyDialogClickListener(this));
		findViewById(R.id.hmdetail_followbtn).setOnClickListener(new DetailFollowDialogClickListener(this));
		
		usersAdapter = new ProfitAdapter(this);
		usersList = (PullToRefreshListView) findViewById(R.id.hmdetail_user_list_layout);
		usersList.setMode(PullToRefreshBase.Mode.BOTH);
		ListView usersListView = usersList.i();
		usersListView.setAdapter(usersAdapter);
		usersListView.setDivider(null);
		usersListView.setCacheColorHint(0);
		usersList.a(new HmDetailRecordPullListener(this));
		// Both lists get pull-to-refresh in both directions, their own adapter and their own pull
		// and item listeners.
		usersListView.setOnItemClickListener(new HmDetailEmptyItemClickListener(this));
	  	       
		myAdapter = new ProfitAdapter(this);
		// The second adapter is switched to mine mode so it renders the user's own shares.
		myAdapter.setMineMode();
		myList = (PullToRefreshListView) findViewById(R.id.hmdetail_my_list_layout);
		myList.setMode(PullToRefreshBase.Mode.BOTH);
		ListView myListView = myList.i();
		myListView.setAdapter(myAdapter);
		myListView.setDivider(null);
		myListView.setCacheColorHint(0);
		myList.a(new HmDetailPullListener(this));
		myListView.setOnItemClickListener(new HmDetailItemClickListener(this));
		
		emptyText = (TextView) findViewById(R.id.list_empty_view);
		hintText = (TextView) findViewById(R.id.myhm_hint_layout);
		tabButtons[0] = findViewById(R.id.hmdetail_bs_tab);
		tabButtons[1] = findViewById(R.id.hmdetail_user_tab);
		tabButtons[2] = findViewById(R.id.hmdetail_my_tab);
		totalAmountText = (TextView) findViewById(R.id.total_amount);
		DetailTypeClickListener listener = new DetailTypeClickListener(this);
		// One listener serves all three tab buttons.
		for (int i = 0; i < tabButtons.length; i ++) {
			tabButtons[i].setOnClickListener(listener);
		}

		tabContents[0] = findViewById(R.id.hmdetail_bs_layout);
		tabContents[1] = findViewById(R.id.hmdetail_user_layout);
		tabContents[2] = findViewById(R.id.hmdetail_my_layout);
		protectText = (TextView)findViewById(R.id.hmdetail_protect);
		agentNameText = (TextView)findViewById(R.id.hmdetail_agent);		
		remarkLayout = findViewById(R.id.hmdetail_remark_layout);
		progressText = (TextView)findViewById(R.id.hmdetail_progress2);
		
		progressLayout = (HemaiJinduLinearLayout)findViewById(R.id.jindu_floatingview);
		
		initiatorText = (TextView) findViewById(R.id.hmdetail_initiator);
		amountText = (TextView) findViewById(R.id.hmdetail_amount);
		minAmountText = (TextView) findViewById(R.id.hmdetail_min_amount);
		maxAmountText = (TextView) findViewById(R.id.hmdetail_max_amount);
		countText = (TextView) findViewById(R.id.hmdetail_user_count);
		statusText = (TextView) findViewById(R.id.hmdetail_status);
		guaranteeRateText = (TextView) findViewById(R.id.hmdetail_guarantee_rate);
		periodText = (TextView) findViewById(R.id.hmdetail_period);
		commissionText=(TextView)findViewById(R.id.hmdetail_user_commission);
		nameText = (TextView) findViewById(R.id.hmdetail_name);
		remarkText = (TextView) findViewById(R.id.hmdetail_remark);
		detailLayout = (XuanhaoDetailLayout)findViewById(R.id.hmdetail_record_layout);
		
		// Tab 0 is shown before the asynchronous detail request, so the scheme body is visible
		// while loading.
		if(schemeId != -1){
			showLoading();
			RequestParams params = CaipiaoApplication.getInstance().newParams();
			params.put("schemeId", schemeId + "");
			showTab(0);
			CaipiaoHttp.postSigned("lottery/scheme_join_detail.htm",
					params, new HmDetailInfoCallback(this));
		}
		// The login prompt appears whenever no account is present, whether or not the detail
		// request was sent.
		if (CaipiaoApplication.getInstance().getAccount()==null){
			this.showLoginDialog();
		}  
		
		// The share icon is added first because showSharePopup anchors on the container's first
		// child.
		getTitleBar().addRightIcon(R.drawable.title_icons_share,
				new DetailShareClickListener(this));
		getTitleBar().addRightIcon(R.drawable.menu_button_refresh,
				new DetailRetryClickListener(this));
	}
	
	/**
	 * On back, a page not opened from the two pick screens first opens the main tab "合买中心". The
	 * default back handling then runs in every case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				String compare = ChooseNumberActivity.class.getSimpleName();
				if (!TextUtils.isEmpty(fromActivity)
						&& (fromActivity.equals(compare)
								|| fromActivity.equals(JincaizuqiuActivity.class
										.getSimpleName()))) {

				} else {
					LotteryUtils.startMainTab("合买中心", this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.onKeyDown(keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
