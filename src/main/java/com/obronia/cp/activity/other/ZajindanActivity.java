/*
 * Runs a one-shot pick among three image views for a prize whose text comes in the intent. A click
 * moves state from 0 to 1, reveals and animates the gift text, and posts the raffle request.
 * ZajindanRaffleCallback then sets state to 2 on success or back to 0 on failure. When the
 * animation ends, ZajindanAnimationListener closes the screen after a delay. finish always reports
 * RESULT_OK with an empty intent.
 */
package com.obronia.cp.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

/**
 * 砸金蛋
 * @desc ZajindanActivity
 */
public class ZajindanActivity extends ObroniaActivityBase implements View.OnClickListener {

	
	/**
	 * Indexed by selectedIndex; entries 0 to 2 are the three views set up in onCreate.
	 */
	ImageView[] cardViews = new ImageView[3];
	View giftCover;
	TextView giftText;
	/**
	 * 0-待翻牌，1-翻牌中，2-已完成
	 */
	int state = 0;
	int selectedIndex = 0;
	
	String gift;
	int logId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zajindan);
		cardViews[0] = (ImageView)findViewById(R.id.zajindan_icon1);
		cardViews[1] = (ImageView)findViewById(R.id.zajindan_icon2);
		cardViews[2] = (ImageView)findViewById(R.id.zajindan_icon3);
		giftText = (TextView)findViewById(R.id.zajindan_gift);
		giftCover = findViewById(R.id.cover);
		for(int i=0; i<cardViews.length; ++i){
			cardViews[i].setOnClickListener(this);
		}
		
		// Defaults to -1 when the extra is missing and is sent to the server as is.
		logId = getIntent().getIntExtra("intent_logid", -1);
		gift = getIntent().getStringExtra("intent_gift");
		if(gift!=null){
			giftText.setText(gift);
		}
		
		findViewById(R.id.zajindan_btn_back).setOnClickListener(new ZajindanBackClickListener(this));
	}


	@Override
	public void finish() {
		setResult(-1, new Intent());
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Clicks during state 1 are ignored, so only one raffle request is out at a time.
		if(state==1)return;
		
		if(state==2){
			showToast("已完成抽奖");
			return;
		}
		
		//点击鸡蛋先隐藏
		state = 1;
		switch(v.getId()){
		case R.id.zajindan_icon1:
			selectedIndex = 0;
			break;
		case R.id.zajindan_icon2:
			selectedIndex = 1;
			break;
		case R.id.zajindan_icon3:
			selectedIndex = 2;
			break;
		}
		cardViews[selectedIndex].setImageResource(R.drawable.icon_caidan_zidong);
		giftCover.setVisibility(View.GONE);
		giftText.setVisibility(View.VISIBLE);
		//开始执行动画
		//加载动画
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.zajindan_fly);
		// The 2000 ms run plus the 800 ms delay after it means the screen closes about 2.8 s after
		// the tap.
		animation.setDuration(2000);
		animation.setFillAfter(true);
		animation.setAnimationListener(new ZajindanAnimationListener(this));
		
		giftText.startAnimation(animation);
		
		RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
		params.put("logId", logId+"");
		CaipiaoHttp.postSigned("activity/raffle.htm", params, new ZajindanRaffleCallback(this));
	}
	
}
