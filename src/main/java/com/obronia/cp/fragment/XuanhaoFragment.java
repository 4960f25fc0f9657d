/*
 * Builds the number-picking layout and keeps its sliding panel filled with recent draws.
 * setKaijiangList sorts listKj, shows the first draw as the panel title through fillPanelTitle and
 * puts the rest in the NumberBallAdapter. Requests for the current issue, the draw list, the
 * newly-won list and, for lottery 10025, requestSjh go through CaipiaoHttp.postSigned, each with
 * its own callback. One Handler runs the countdown and analysis runnables; onResume and onShow
 * start them and onPause cancels them. Static maps share cached draws, newly-won lists and
 * per-issue call counts, and a shake triggers a random pick with vibration.
 */
package com.obronia.cp.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.adapter.NumberBallAdapter;
import com.obronia.adapter.UpdateListener;
import com.obronia.adapter.BallViewHolder;
import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.SpecialPlay;
import com.obronia.cp.R;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.data.DrawInfo;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.ShakeDetector;
import com.obronia.cp.util.ShakeListener;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.widget.XuanhaoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XuanhaoFragment extends BaseFragment implements UpdateListener,ShakeListener{
	public static final long IGNORE_DIALOGTIME = 60*1000l;
	XuanhaoLinearLayout xuanhaoView;
	NumberBallAdapter adapter;

	BallViewHolder holder;
	public static final int KAIJIANG_PAGESIZE = 10;
	/**
	 * Single key under which both newly-won cache maps store their list and timestamp, whatever
	 * the lottery.
	 */
	public static final Integer AllLottery = 1;

	/**
	 * Static, so cached newly-won data outlives a fragment and is shared by all instances.
	 */
	static Map heroListCacheMap = new HashMap();
	static Map heroListTimeCacheMap = new HashMap();
	public static Map updateMap = new HashMap();
	/**
	 * Last draw per lottery id, read by setDefaultSimpleKaijiang to show a title before the
	 * network answers.
	 */
	public static Map cacheKaijiang = new HashMap();
	List listKj = new ArrayList();
	DrawInfo currentKaijianggonggao;

	BetTicket touzhuData ;

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
	    ViewGroup paramViewGroup, Bundle paramBundle) {
		xuanhaoView = new XuanhaoLinearLayout(paramLayoutInflater.getContext());

		xuanhaoView.getGoChartView().setOnClickListener(
		    new ChartButtonClickListener(this));
		adapter = new NumberBallAdapter(getActivity());
		xuanhaoView.getListView().setAdapter(adapter);
		xuanhaoView.getListView().setClickable(false);

		xuanhaoView.getPanel().setOnPanelListener(new PanelStateListener(this));
		
		CaipiaoApplication.getInstance().setView(xuanhaoView);
		return xuanhaoView;
	}
	
	public void onEvent(BetTicket ticket) {
	    
	    xuanhaoView.setDefaultSelected(ticket);
	    
	}
	
	/**
	 * Dispatches on the exact string. Null or unknown events are ignored, and any exception from a
	 * handler is printed, not thrown.
	 */
	public void onEvent(String event){
	    if(event != null){
	        try{
	            if(event.equals("updateWhenWanfaChange")){
	                updateWhenWanfaChange();
	            }else if(event.equals("shark")){
	                shark();
	            } else if (event.equals("hideHaomalanLayout")) {
	                xuanhaoView.hideHaomalanLayout();
	            }else if(event.equals("changeView")){
	                xuanhaoView.changeView(getCurrentCaipiao(), true);
	            }else if(event.equals("resetCaipiaoBtns")){
	                xuanhaoView.resetCaipiaoBtns();
	            }
	        }catch(Exception e){
	            e.printStackTrace();
	        }
	    }
	}

	Handler handler = new Handler();

	Runnable updateDaojishiRun = new XuanhaoCountdownRunnable(this); 

	/**
	 * Removing before posting keeps at most one countdown tick pending, however often this is
	 * called.
	 */
	private void daojishi() {
		this.handler.removeCallbacks(this.updateDaojishiRun);
		this.handler.postDelayed(this.updateDaojishiRun, 1000L);
	}

	long lastDialogTime = 0l; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		long s = System.currentTimeMillis(); 
		
		long diff = s - lastDialogTime;
		lastDialogTime = diff + 5000L;
	}

	final ChooseNumberActivity getChooseNumberActivity() {
		return (ChooseNumberActivity) getActivity();
	}
	final void updateYilou() {
		this.handler.removeCallbacks(this.updataDataAnalyseRun);
		this.handler.postDelayed(this.updataDataAnalyseRun, 5000L);
	}

	/**
	 * Asks for one draw when the panel is closed and 10 when it is open, though requestKaijiang
	 * replaces the count.
	 */
	private void updateKaijiang() {
		int count = 1;
		if(this.xuanhaoView.getPanel().isOpen()){
			count = KAIJIANG_PAGESIZE;
		}
		requestKaijiang(count);
	}
	/**
	 * DescendingComparator is used unless the panel is open and the chartorder preference is
	 * non-zero. The first sorted entry becomes the title draw and the rest fill the adapter; e.g.
	 * five draws give one title and four rows, while a single draw is both the title and the only
	 * row.
	 */
	final void setKaijiangList() {
		if (this.listKj == null || this.listKj.size() == 0) {
			return;
		}
		boolean order = true;
		if (xuanhaoView.getPanel().isOpen()) {
			SharedPreferences settings = LotteryUtils.getObroniaPrefs(getActivity());
			int chartorder = settings.getInt("chartorder", 0);
			if (chartorder == 0) {
				order = true;
			} else {
				order = false;
			}
		}

		if (order) {
			Collections.sort(this.listKj, new DescendingComparator());
		} else {
			Collections.sort(this.listKj, new AscendingComparator());
		}
		DrawInfo dInfo = (DrawInfo) listKj.get(0);

		List kjList;
		// Copied into a new list, so listKj keeps all its entries for the next sort.
		if (this.listKj.size() > 1) {
			kjList = new ArrayList();
			for (int i = 1; i < this.listKj.size(); i++) {
				kjList.add((DrawInfo) this.listKj.get(i));
			}
		} else {
			kjList = this.listKj;
		}

		this.adapter.setItems(kjList);
		xuanhaoView.getListView().setAdapter(adapter);

		currentKaijianggonggao = dInfo;
		fillPanelTitle();
	}

	@Override
	public void update() {
		setKaijiangList();
	}

	/**
	 * Counts calls per current issue. The first four calls (index 0 to 3) schedule the analysis
	 * and draw refreshes, the sixth (index 5) fetches the newly-won list, and the fifth or any
	 * later call triggers nothing.
	 */
	public void updateData() {
		if(updateMap == null){
			updateMap = new HashMap();
		}
		try {
			Integer index = (Integer) updateMap.get(getCurrentCaipiao().getStrategy().getIssue());
			// Cleared after the read but before the put, so the current issue keeps its count
			// while every other issue restarts from zero.
			if(updateMap.size() > 1000){
				updateMap.clear();
			}
			if(index == null){
				index = 0;
			}
			updateMap.put(getCurrentCaipiao().getStrategy().getIssue(), index + 1);

			if (index <= 3) {
				this.updateYilou();
			}
			if (index <= 3) {
				this.updateKaijiang();
			}
			if (index == 5) {
				findNewlywons();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	Runnable updataDataAnalyseRun = new DataAnalyseRunnable(this);

	public void reverseOrder() {

	}
	Runnable requestJiangqiWhenTimeZero = new IssueExpiryRunnable(this);

	ResponseCallback ResponseHandler = new KaijiangListCallback(XuanhaoFragment.this);
	
	
	/**
	 * 请求奖期数据
	 */
	final void requestJiangqi() {
		RequestParams parameter = new RequestParams();
		// The callback gets the numeric id, while the request sends its lotteryIdString form.
		final int lotteryId = getCurrentCaipiao().getExtra();
		parameter.put("lotteryId", LotteryUtils.lotteryIdString(getCurrentCaipiao().getExtra())); 

		CaipiaoHttp.postSigned("lottery/query_cur_issue.htm",
		    parameter, new ChooseNumberCallback(this,lotteryId));
	}

	protected void requestKaijiang(int fetchSize) {
	    
	    // hasChart always returns true, so every request asks for 10 rows whatever fetchSize was
	    // passed.
	    final boolean flag = hasChart();
	    if (flag) {
	        fetchSize = 10;
        }
		
		RequestParams parameter = CaipiaoApplication.getInstance()
		    .newRequestParams();
		parameter.put("firstRow", "0");
		parameter.put("fetchSize", (fetchSize + ""));
		parameter.put("lotteryId", LotteryUtils.lotteryIdString(getCurrentCaipiao().getExtra()));
		CaipiaoHttp
		    .postSigned("lottery/issue_notify.htm", parameter,
		        ResponseHandler);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops shake detection and cancels the pending analysis and countdown runnables while
		// paused.
		this.xuanhaoView.ensureDismissKeyPress(100);
		shakeDetector.stop();
		this.handler.removeCallbacks(updataDataAnalyseRun);
		this.handler.removeCallbacks(updateDaojishiRun);
	}

	private long lastStepTime = 0l;
    private Vibrator vibrator;// 手机震动
    ShakeDetector shakeDetector;
	/**
	 * The vibrator and shake detector are created once and reused, and the fragment adds itself as
	 * a shake listener on each resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() != null) {
		    if(vibrator==null){
		        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		    }
		    if(shakeDetector==null){
		        shakeDetector = new ShakeDetector(getActivity());
		    }
			
			
		    shakeDetector.addListener(this);
		    shakeDetector.start();
		    
			daojishi();
			// For special-type lotteries, the remaining-time view is filled from the current issue
			// when one exists, the 1 s countdown post is repeated, and the current issue is
			// requested.
			if (this.getCurrentCaipiao().isSpecialType()) {
				IssueInfo issueInfo = getCurrentCaipiao().getStrategy();
				if (issueInfo != null) {
					xuanhaoView.setShengyushijian(issueInfo);
				}
				this.handler.removeCallbacks(this.updateDaojishiRun);
				this.handler.postDelayed(this.updateDaojishiRun, 1000L);
				requestJiangqi();
			}

		}
	}

	@Override
	public void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		try {
			touzhuData = xuanhaoView.getTouzhuData();
			if (touzhuData != null) {
				XuanhaoLinearLayout.setLastTouzhuquerenData(touzhuData);// 通过静态变量存储数据
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void updateWhenWanfaChange() {
		fillPanelTitle();
		
	}

	private boolean hasChart(){
	    return true;
	}

	/**
	 * Needs an attached activity and a current draw. It inflates a fresh title row, using the
	 * isTypeMatch10067 layout first, then the layout for id 10025, else the default. It binds the
	 * row through a new holder that setTiplayout then reads.
	 */
	private void fillPanelTitle() {
		
		if (getActivity() == null) {
			return;
		}
		if(currentKaijianggonggao == null){
			return;
		}
		
		
		boolean hasChart = hasChart();
		
		View title = null;
		if(LotteryUtils.isTypeMatch10067(getCurrentCaipiao().getExtra())){
			title = getActivity().getLayoutInflater()
				.inflate(R.layout.list_item_effectone10067, null);
	    }else if( getCurrentCaipiao().getExtra() == 10025 ){
			title = getActivity().getLayoutInflater()
				.inflate(R.layout.list_item_ssqset, null);
		}else{
			title = getActivity().getLayoutInflater()
				.inflate(R.layout.list_item_sixballdouble, null);
		}
		holder = new BallViewHolder();
		holder.bindViews(title);
		holder.bind(currentKaijianggonggao, getCurrentCaipiao().getExtra(), this);
		
		// Always true, so each call replaces the old title, shows the panel handle and updates the
		// tip layout.
		if(hasChart){
		    xuanhaoView.getPanelTitleLayout().removeAllViews();
		    xuanhaoView.getPanelTitleLayout().addView(title);
	        xuanhaoView.getPanelHandle().setVisibility(View.VISIBLE);
	        setTiplayout();
		}
	}
	
	/**
	 * Applies only to lotteries passing isSpecialLotteryC with a SpecialPlay. The holder's extra
	 * view shows while the panel is open and hides when it is closed; without a holder or extra
	 * view nothing changes.
	 */
	private void setTiplayout(){
		if (LotteryUtils.isSpecialLotteryC(getCurrentCaipiao()
	              .getExtra())
		          && ( getCurrentCaipiao()
	              .getCurrentWanfa() instanceof SpecialPlay )) {
			if(holder == null){
				return;
			}
			if(holder.extraView == null){
				return;
			}
			
                if (xuanhaoView.getPanel().isOpen()) {
                    holder.extraView
                            .setVisibility(View.VISIBLE);
                } else {
                	holder.extraView
                            .setVisibility(View.GONE);
                }
            
        }
	}

	public BetSelection getCurrentCaipiao() {
		return CaipiaoApplication.getInstance().getCurrentLottery();
	}

	public void shark(){
	    vibrator.vibrate(150);
	}
	
	private void sharkRandomSelect(){
        if(xuanhaoView.random()){
            vibrator.vibrate(150);
        }

    }

	/**
	 * Ignores shakes with no activity, while hidden, or when the shake-select setting is off.
	 * Otherwise a random pick runs at most once per 500 ms; e.g. shakes at 0, 300 and 600 ms give
	 * picks at 0 and 600.
	 */
	@Override
	public void onShake() {
	    if(getActivity()==null){
            return;
        }
        
        if(!isShowing){
            return;
        }
        
        SharedPreferences settings = LotteryUtils.getObroniaPrefs(getActivity());
        boolean canShake = settings.getBoolean(AppConfig.SHAKE_SELECT_KEY, AppConfig.SHAKE_SELECT_DEFAULT);
        if(canShake){
            long now = System.currentTimeMillis();
            
            if((now-lastStepTime)>500){
                sharkRandomSelect();
                lastStepTime=now;
            }
        }
	}


	@Override
	public void onShow(){
		super.onShow();
		this.xuanhaoView.ensureDismissKeyPress(100);
		shakeDetector.start();
		
		this.daojishi();
		if(this.listKj == null || this.listKj.size() == 0){
			requestKaijiang(KAIJIANG_PAGESIZE);
			if(getCurrentCaipiao().getExtra() == 10025){
				requestSjh();
			}
			findNewlywons();
			setDefaultSimpleKaijiang();
		}
		
	}
	/**
	 * 设置缓存的开奖信息，以供快速，到显示
	 */
	private void setDefaultSimpleKaijiang(){
		// Fills from cacheKaijiang only when no draw is shown yet; the lookup uses the boxed
		// lottery id, and a wrong cached type is caught and printed.
		if(currentKaijianggonggao == null){
			try {
				currentKaijianggonggao = (DrawInfo) cacheKaijiang.get(getCurrentCaipiao().getExtra());
				if(currentKaijianggonggao != null){
					fillPanelTitle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private void requestSjh() {
	
		if(getCurrentCaipiao().getStrategy() == null || TextUtils.isEmpty(getCurrentCaipiao().getStrategy().getIssue())){
			return;
		}
		
		// The label is set before the request is sent, so it shows even if the request fails.
		xuanhaoView.setShijihao(getCurrentCaipiao().getStrategy().getIssue(), "约每晚6点30分出");
		
		RequestParams parameter = new RequestParams();
		parameter.put("issueNum", getCurrentCaipiao().getStrategy().getIssue());
		CaipiaoHttp.postSigned("lottery/get3dshijihao.htm", parameter, new ShijihaoCallback(this));
		
	}

	/**
	 * Uses the static cache for any lottery when both maps hold an AllLottery entry stamped under
	 * 5 minutes (300000 ms) ago. For example, an entry stored 4 minutes ago is reused, while one
	 * stored 6 minutes ago leads to a new request. A bad cached type falls through to the request.
	 */
	private void findNewlywons() {
		RequestParams parameter = new RequestParams();
		final int lotteryId = getCurrentCaipiao().getExtra();
		
		LotteryUtils.isSpecialLotteryType(lotteryId);
		
		if(heroListTimeCacheMap.get(AllLottery) != null
				&& heroListCacheMap.get(AllLottery) != null){
			try {
				if((System.currentTimeMillis() - (Long)heroListTimeCacheMap.get(AllLottery) < (1000*60*5))){
					xuanhaoView.setNewlyWon( (List) heroListCacheMap.get(AllLottery));
			        return;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		parameter.put("lotteryId", LotteryUtils.lotteryIdString(lotteryId));
		CaipiaoHttp.postSigned("lottery/find_newlywons.htm", parameter,
		    new NewlyWonCallback(this));
	}


}
