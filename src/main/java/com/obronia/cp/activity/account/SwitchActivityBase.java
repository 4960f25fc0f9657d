/*
 * Base for account screens that put their content and an account-detail menu side by side in a
 * SwitchHorizontalScrollView, with page 0 as the content and page 1 as the menu. A subclass calls
 * setupViews after its layout is set; this inflates the menu, registers the click targets and
 * creates the gesture detector that dispatchTouchEvent feeds. A confirmed single tap anywhere
 * flips between the two pages, with menuShown tracking which one is showing. Choosing a menu entry
 * opens a record or detail screen and closes this one unless it is MyAccountActivity, and each
 * resume puts the content page back.
 */
package com.obronia.cp.activity.account;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.home.MyAccountActivity;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.SwitchHorizontalScrollView;
import com.obronia.widget.SwitchHorizontalScrollView.OnViewChangeListener;

public abstract class SwitchActivityBase extends ObroniaActivityBase implements View.OnClickListener {
	protected View menuView, contentView, menuButton;
	protected MenuPopup menuPopup;

	SwitchHorizontalScrollView switchScrollView;
	protected GestureDetector gestureDetector;
	protected GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		// Every confirmed single tap, wherever it lands, toggles the page. menuShown must match
		// the page on screen for the toggle to go the right way, which is why onClick and onResume
		// reset it.
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (menuShown) {
				menuShown = false;
				switchScrollView.setCurrentView(0, true);
			} else {
				menuShown = true;
				switchScrollView.setCurrentView(1, true);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}
	};

	/**
	 * Needs R.id.scroll_view in the subclass layout. menuButton is the today entry, looked up in
	 * the freshly inflated menu view and visible only while the menu page is current.
	 */
	protected final void setupViews(View contentView) {
		LayoutInflater inflater = LayoutInflater.from(this);
		switchScrollView = (SwitchHorizontalScrollView) findViewById(R.id.scroll_view);
		this.contentView = contentView;
		menuView = inflater.inflate(R.layout.menu_account_detail, null);
		menuButton = menuView.findViewById(R.id.account_detail_today_lottery);

		switchScrollView.initViews(new View[] { this.contentView, menuView }, 0, new OnViewChangeListener() {
			@Override
			public void onViewChange(int position) {
				switch (position) {
				case 0:
					menuButton.setVisibility(View.GONE);
					break;
				case 1:
					menuButton.setVisibility(View.VISIBLE);
					break;
				}
			}
		});

		// MenuPopup gets the switcher and the today entry, and the title bar's 菜单 button opens it.
		menuPopup = new MenuPopup(this, switchScrollView, menuButton);
		getTitleBar().addRight("菜单", menuPopup);
		gestureDetector = new GestureDetector(this, gestureListener);
		menuButton.setOnClickListener(this);
		findViewById(R.id.account_detail_yesterday_lottery).setOnClickListener(this);
		findViewById(R.id.account_detail_cash).setOnClickListener(this);
		findViewById(R.id.account_detail_recharge).setOnClickListener(this);
		findViewById(R.id.account_detail_win).setOnClickListener(this);
		findViewById(R.id.account_detail_withdraw).setOnClickListener(this);
		findViewById(R.id.account_detail_buy).setOnClickListener(this);
		findViewById(R.id.account_detail_bonus).setOnClickListener(this);
		findViewById(R.id.account_detail_all_lottery).setOnClickListener(this);
		findViewById(R.id.account_detail_week_lottery).setOnClickListener(this);
	}

	boolean menuShown = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Before setupViews runs the detector is null and touches pass straight through. After
		// that, any event the detector reports as handled is consumed and never reaches the views.
		if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		// menuShown is cleared first so that the next tap toggle starts from the content page.
		menuShown = false;
		switch (v.getId()) {
		case R.id.account_detail_today_lottery:
			LotteryUtils.startBuyRecordWithType(0, this);
			break;
		case R.id.account_detail_yesterday_lottery:
			LotteryUtils.startBuyRecordWithType(1, this);
			break;
		case R.id.account_detail_all_lottery:
			LotteryUtils.startBuyRecord(this);
			break;
		case R.id.account_detail_week_lottery:
			LotteryUtils.startBuyRecordWithType(2, this);
			break;
		case R.id.account_detail_cash:
			LotteryUtils.startAccountDetail("现金明细", this);
			break;
		case R.id.account_detail_bonus:
			LotteryUtils.startAccountDetail("红包明细", this);
			break;
		case R.id.account_detail_recharge:
			LotteryUtils.startAccountDetail("充值明细", this);
			break;
		case R.id.account_detail_buy:
			LotteryUtils.startAccountDetail("购彩明细", this);
			break;
		case R.id.account_detail_win:
			LotteryUtils.startAccountDetail("中奖明细", this);
			break;
		case R.id.account_detail_withdraw:
			LotteryUtils.startAccountDetail("提款明细", this);
			break;
		}
		// Detail screens replace this one, but MyAccountActivity stays open beneath them.
		if (!(this instanceof MyAccountActivity)) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs 50 ms later through the base class handler. It snaps to page 0 without animation
		// and clears menuShown, so returning from a detail screen always shows the content.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				menuShown = false;
				switchScrollView.setCurrentView(0, false);
			}
		}, 50);
	}

	protected static void doNothing() {
	}
}
