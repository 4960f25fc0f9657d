/*
 * Shows one notice: it takes a NoticeVO from the intent and renders its title, time and HTML body.
 * For notices outside egroup 10 it also asks the server for the full notice through
 * NoticeShowCallback, which redraws the view and stores it as read. A horizontal fling finds the
 * neighbouring notice in a cached local list of the same egroup and reopens this activity on it.
 * Back presses from a notification may route to the main screen or to openHuodong. A notice with a
 * scheme number gets a button that opens that scheme's buy record.
 */
package com.obronia.cp.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.model.UserInfo;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 消息详情
 * @desc MessageDetailActivity
 */
public class MessageDetailActivity extends ObroniaActivityBase implements GestureDetector.OnGestureListener{
	
	WebView webView;
	
	/**
	 * Replaced by NoticeShowCallback when the server returns a fuller copy, so later flings and
	 * saves use the server version.
	 */
	NoticeVO notice ;
	
	GestureDetector gestureDetector;
	NoticeDao noticeDao;
	String userId;
	/**
	 * Loaded lazily on the first fling and reused by later flings of this instance.
	 */
	List noticeList;
	
	/**
	 * 打开指定的消息
	 * @param n
	 */
	private void openNotice(NoticeVO n){
		// A null neighbour does nothing. Otherwise a new instance is started on n and this one
		// finishes, so paging through notices does not stack detail screens.
		if(null!=n){
			Intent openNext=new Intent(MessageDetailActivity.this,MessageDetailActivity.class);
			openNext.putExtra("intent_notice", n);   
			startActivity(openNext);
			finish();
		}
	}
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of the back key is handled here; repeats, key-ups and other
		// keys take the default dispatch.
		if ((event.getKeyCode() != KeyEvent.KEYCODE_BACK) || event.getAction() != KeyEvent.ACTION_DOWN
				|| event.getRepeatCount() != 0) {
			return super.dispatchKeyEvent(event);
		}

		try {
			boolean isFromService = getIntent().getBooleanExtra("intent_fromservice", false);
			// From a notification, with MainActivity.created false, back opens MainActivity with
			// FLAG_ACTIVITY_SINGLE_TOP, closes this screen and consumes the event.
			if (isFromService && !MainActivity.created) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				return true;
			} else {

				// Notices in egroup 1 that were opened from a notification go to openHuodong()
				// on back.
				if (isFromService && notice!=null && notice.getEgroup() == 1) {
					openHuodong();
					finish();
					return true;
				}
			}
		} catch (Exception e) {
			// Any exception here falls through to the default back handling below.
			e.printStackTrace();
		}
		return super.dispatchKeyEvent(event);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch is fed to the gesture detector first, so flings anywhere on the screen reach
		// onFling; the event still goes through normal dispatch.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagedetail);
		gestureDetector = new GestureDetector(this);
		webView=(WebView)findViewById(R.id.webView);
		
		UserInfo userInfo = CaipiaoApplication.getInstance().getUserInfo();
		// userId stays null when nobody is logged in and is passed that way to getNoticeList.
		userId = (userInfo == null ? null : userInfo.getUsername());
		
		notice = (NoticeVO) getIntent().getSerializableExtra("intent_notice");
		// Only kind 1 and football play types with the scheme-number label get the detail button.
		// The number ends at "</span>", else "&lt;", else the Chinese comma. For example,
		// "方案号：12345</span>" gives 12345.
		if (notice != null && (LotteryUtils.isFootballPlayType(notice.getKind()) || notice.getKind()==1) && notice.getContent().contains("方案号：")) {
			try {
				int i = notice.getContent().indexOf("方案号：");
				int j = notice.getContent().indexOf("</span>", i);
				if(j==-1) j = notice.getContent().indexOf("&lt;", i);
				if(j==-1) j = notice.getContent().indexOf("，", i);
				// If no end marker is found, j stays -1 and substring throws; a non-numeric number
				// makes Integer.valueOf throw. In both cases the catch skips the button.
				String sche = notice.getContent().substring(i + "方案号：".length(), j);
				Integer schemeId = Integer.valueOf(sche);

				Button btn = (Button) findViewById(R.id.right_btn);
				btn.setTextColor(Color.WHITE);
				btn.setTextSize(24);
				btn.setText("查看方案详情");
				btn.setBackgroundResource(R.drawable.btn_colour);
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new DetailSchemeClickListener(this, schemeId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(notice==null){
			// With no notice there is nothing to render, so the main lottery tab is opened
			// instead.
			LotteryUtils.startMainTab("彩票大厅", this);
		}else{
			TextView titleView = (TextView) findViewById(R.id.header_title);
			if(notice.getEgroup()==1){
				titleView.setText("活动详情");
			}else if(notice.getEgroup()==1){
				titleView.setText("活动详情");
			}
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setDownloadListener(new InfoDetailDownloadListener(this));
			webView.setWebViewClient(new DetailWebViewClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVerticalScrollBarEnabled(false);
			
			// The local copy is drawn at once; the server reply may replace it afterwards.
			fillNoticeView();
			
			//公告详情--获取详情内容
			noticeDao=NoticeDao.getInstance();
			// Egroup 10 notices are never fetched from the server: they are only marked read and
			// saved locally.
			if(notice.getEgroup()!=10){
				RequestParams params=CaipiaoApplication.getInstance().getRequestParams();
				params.put("id", notice.getNotice_id()+"");
				// NoticeShowCallback uses noticeDao, which is why the DAO is set just before this
				// request goes out.
				CaipiaoHttp.postSigned("cms/notice/show.htm", params, new NoticeShowCallback(this));
			}else{
				notice.setRead(1);
				noticeDao.createOrUpdate(notice);
			}
		}
		
	}



	//显示消息内容 更新ui
	final void fillNoticeView() {
		//标题
		TextView titleView=(TextView)findViewById(R.id.message_title);
		//时间
		TextView timeView=(TextView)findViewById(R.id.time);
		//类容
		titleView.setText(notice.getTitle());
		timeView.setText(notice.getPubTime());
		// The content is loaded as UTF-8 HTML with no base URL.
		webView.loadDataWithBaseURL(null,notice.getContent(),"text/html","utf-8",null);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling of more than 120 px leftward opens the next notice and more than 120 px
		// rightward opens the previous one. Shorter flings do nothing, and the method returns true
		// in every case.
		final float FLING_MIN_DISTANCE=120;
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE){
			//向左滑动
			if(null==noticeList){
				// Reads at most the first 50 notices of this egroup for userId. If the current
				// notice is outside them, no neighbour is found and the toast is shown.
				noticeList=noticeDao.getNoticeList(0, 50, notice.getEgroup(), userId);
			}
			
			NoticeVO n = null;
			if(noticeList!=null){
				int l=noticeList.size();
				// Example: with list [A, B, C] and B showing, a left fling opens C and a right
				// fling opens A; with C showing, a left fling shows the already-last toast.
				for(int i=0;i<l;i++){
					NoticeVO tmp=(NoticeVO)noticeList.get(i);
					if(tmp.getId()==notice.getId() && i<l-1){
						n=(NoticeVO)noticeList.get(i+1);
						break;
					}
				}
			}
			
			if (n != null) {
				openNotice(n);
				try {
					// Runs after openNotice has started the new screen and finished this one, to
					// set the slide animation. Any reflection failure is printed, and the switch
					// still happens without the animation.
					Method m = this.getClass().getMethod("overridePendingTransition",new Class[] { int.class, int.class });
					if (m != null) {
						m.invoke(this, R.anim.push_left_in, R.anim.push_left_out);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToast("已经是最后一条");
			}
			
		}else if (e1.getX() - e2.getX() < -FLING_MIN_DISTANCE){
			//向右滑动
			if(null==noticeList){
				noticeList=noticeDao.getNoticeList(0, 50, notice.getEgroup(), userId);
			}
			
			NoticeVO n = null;
			if(noticeList!=null){
				int l=noticeList.size();
				for(int i=0;i<l;i++){
					NoticeVO tmp=(NoticeVO)noticeList.get(i);
					// i > 0 means the first notice in the list has no previous one.
					if(tmp.getId()==notice.getId() && i>0){
						n=(NoticeVO)noticeList.get(i-1);
						break;
					}
				}
			}
			
			if (n != null) {
				openNotice(n);
				try {
					Method m = this.getClass().getMethod("overridePendingTransition",new Class[] { int.class, int.class });
					if (m != null) {
						m.invoke(this, R.anim.push_right_in, R.anim.push_right_out);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToast("已经是第一条");
			}
			
			
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
