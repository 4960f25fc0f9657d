/*
 * Shows a swipeable task pager with a close button. Three empty ImageViews go to TaskPagerAdapter
 * as pages. Page changes and close taps are each handled by their own listener class, which
 * receives this activity.
 */
package com.obronia.cp.activity.applicationcenter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;

import java.util.ArrayList;
import java.util.List;

public class BuyLotteryTaskActivity extends ObroniaActivityBase {

	ViewPager mPager;
	View mBtnClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_view);
		mBtnClose = findViewById(R.id.lottery_close);
		mBtnClose.setOnClickListener(new BuyLotteryClickListener(this));
		mPager = (ViewPager) findViewById(R.id.lottery_pager);
		// Exactly three pages are created here, each an empty ImageView.
		List<ImageView> vList = new ArrayList<ImageView>();
		vList.add(new ImageView(this));
		vList.add(new ImageView(this));
		vList.add(new ImageView(this));
		TaskPagerAdapter vAdapter = new TaskPagerAdapter(this, vList);
		mPager.setAdapter(vAdapter);
		mPager.setOnPageChangeListener(new TaskPageChangeListener(this));
	}

}
