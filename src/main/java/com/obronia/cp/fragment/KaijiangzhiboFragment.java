/*
 * Shows a live draw panel for one lottery chosen by cpId, with today's draw count, recent winners
 * and an online number. The draw widget, a ZhiboDrawBase subclass picked in onCreateView, is
 * started and stopped together with the repeating task mTime in onShow, onResume and onPause, and
 * draw requests are answered through KaijiangCacheCallback. A set cache whose cacheTime is at most
 * 20000 ms old suppresses a new request on show.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.RepeatingTask;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;
import com.obronia.widget.Kuai3Draw;
import com.obronia.widget.KuaiKaiDraw;
import com.obronia.widget.KuaileshifenDraw;
import com.obronia.widget.RecentWonView;
import com.obronia.widget.ZhiboDrawBase;

public class KaijiangzhiboFragment extends BaseFragment {

	View view;
	ZhiboDrawBase  kuaikaiDraw;
	TextView todayhasdrawcount,onlinenum;
	int cpId;
	JsonResponse cache;
	long cacheTime;
	RecentWonView recentWonView;
	ResponseCallback ResponseHandlerDraw = new KaijiangCacheCallback(this);
	RepeatingTask mTime = new KaijiangUpdateTimer(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken from the arguments first, then replaced by the saved value after re-creation;
		// onSaveInstanceState writes it back.
		cpId = getArguments().getInt("lotteryId");
		if(savedInstanceState != null) {
			try {
				cpId = savedInstanceState.getInt("lotteryId");	
			} catch (Exception e) {
			e.printStackTrace();
			}
		}

	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view  = inflater.inflate(R.layout.fragment_kaijiangzhibo, null);
		LinearLayout frame = (LinearLayout) view.findViewById(R.id.kuaikaSfac);
		// Any cpId outside these three branches leaves kuaikaiDraw null, and the calls below need
		// it set.
		if(LotteryUtils.isSpecialLotteryC(cpId) || cpId == 10038 || cpId == 10047) {
			kuaikaiDraw = new KuaiKaiDraw(inflater.getContext());	
		} else if(cpId == 10066) {
			kuaikaiDraw = new KuaileshifenDraw(inflater.getContext());	
		} else if(LotteryUtils.isTypeMatch10067(cpId)){
			kuaikaiDraw = new Kuai3Draw(inflater.getContext());
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		frame.addView(kuaikaiDraw, layoutParams);
		todayhasdrawcount = (TextView) view.findViewById(R.id.todayhasdrawcount);
		recentWonView = (RecentWonView) view.findViewById(R.id.recent_won_today);
		onlinenum = (TextView) view.findViewById(R.id.onlinenum);
		kuaikaiDraw.setFragment(this);
		return view;
	}
	@Override
	public void onPause() {
		super.onPause();
		 // Stops widget updates, the timer and any playing sound while paused.
		 kuaikaiDraw.startUpdate(false);
		 mTime.stop();
		 stopMP3();
	}

	@Override
	public void onResume() {
		super.onResume();
		kuaikaiDraw.initAnim();
		 // Restarts only while the fragment is showing; mTime is stopped before start so two runs
		 // do not stack.
		 if(isShowing) {
		    	kuaikaiDraw.startUpdate(true);
				requestDraw();
				mTime.stop();
				mTime.start(1000);
		  }
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("lotteryId", cpId);
	}
	
	@Override
	public void onShow() {
		super.onShow();
		// Example: a cache 25000 ms old is past 20000, so loading shows and a new request goes
		// out; one 10000 ms old is reused.
		if (cache == null || (System.currentTimeMillis() - cacheTime) > 20000) {
			showLoading();
			requestDraw();
		}
		kuaikaiDraw.initAnim();
		kuaikaiDraw.startUpdate(true);
		mTime.stop();
		mTime.start(1000);
	}
	public void playMP3(int sound) {
		stopMP3();
		// Plays only if the zhibovoiceon preference is true (its default), the fragment is showing
		// and the id is not R.raw.laohu04; any earlier sound is stopped first.
		if(LotteryUtils.getObroniaPrefs(CaipiaoApplication.getInstance()).getBoolean("zhibovoiceon", true)){
			if(sound != R.raw.laohu04 && isShowing) {
				try {
					CaipiaoApplication.getInstance().getSoundPlayer(getActivity()).play(sound);	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	public void stopMP3() {
		try {
			// Sound player failures are caught and printed so they never reach the lifecycle
			// callbacks.
			CaipiaoApplication.getInstance().getSoundPlayer(getActivity()).stop();			
		} catch (Exception e) {
		e.printStackTrace();
		}
	}
	
	public void requestDraw(){
		RequestParams requestParams = CaipiaoApplication.getInstance().newRequestParams();
		requestParams.put("lotteryId", LotteryUtils.lotteryIdString(cpId));
		CaipiaoHttp.postSigned("lottery/drawcountdown_withwon_notify.htm", requestParams , ResponseHandlerDraw);
		
	}
	/**
	 * Sends the same request as requestDraw.
	 */
	public void requestAfterDraw(){
		requestDraw();
	}
}
