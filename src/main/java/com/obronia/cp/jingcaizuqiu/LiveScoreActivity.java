/*
 * Match detail screen whose pager shows four tabs, 赛事, 阵容, 分析 and 赔率, each a fragment built with
 * an empty argument bundle and tied to a PagerSlidingTabStrip. onCreate styles the strip and opens
 * on the tab given by the "intent_tab_change" extra. It also registers a OnceLayoutListener that
 * calls onFirstLayout after the pager's first layout.
 */
package com.obronia.cp.jingcaizuqiu;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.cp.R;
import com.obronia.cp.activity.MyFragmentActivity;
import com.obronia.cp.fragment.JcAnalyzeFragment;
import com.obronia.cp.fragment.JcFormationFragment;
import com.obronia.cp.fragment.JcMatchEventFragment;
import com.obronia.cp.fragment.JcOddsFragment;
import com.obronia.cp.util.LotteryUtils;

public class LiveScoreActivity extends MyFragmentActivity {
	ViewPager pager;

	private int initialTab;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_live_score_page);

		// 1、实例化构造器
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				 getSupportFragmentManager());

		// 2、添加子View到Adapter中
		Bundle arg = new Bundle();
		adapter.addTab("赛事", JcMatchEventFragment.class,
				arg);

		Bundle arg1 = new Bundle();
		adapter.addTab("阵容", JcFormationFragment.class, arg1);

		Bundle arg2 = new Bundle();
		adapter.addTab("分析", JcAnalyzeFragment.class,arg2);
 
		Bundle arg3 = new Bundle();
		adapter.addTab("赔率", JcOddsFragment.class, arg3);

		// 3、给标签赋值
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		tabStrip.a(getResources().getColor(R.color.tabColor));
		// PageChangeListener's callbacks are all empty, so page changes trigger nothing here.
		tabStrip.setOnPageChangeListener(new PageChangeListener(this, (byte) 0));
		
		tabStrip.b();
		tabStrip.c(LotteryUtils.dpToPx(this, 12));
		tabStrip.a(true);
		tabStrip.b(LotteryUtils.dpToPx(this, 4));
 
		
		// 2 dp converted to pixels for the screen density, for example 4 px at density 2.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, this.getResources()
						.getDisplayMetrics()); 
		pager.setPageMargin(pageMargin);
		// A limit of 7 exceeds the four tabs, so every tab's fragment stays alive once created.
		pager.setOffscreenPageLimit(7);
		pager.setAdapter(adapter);
		// The strip reads its tab titles from the pager's adapter, so it is attached only after
		// setAdapter.
		tabStrip.setViewPager(pager);
		
		initialTab = getIntent().getIntExtra("intent_tab_change", 0);
		
		// An extra of zero or below keeps the first tab.
		if( initialTab > 0 ){
			pager.setCurrentItem(initialTab);
		}

		pager.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnceLayoutListener(this));
	}

	
	private PagerSlidingTabStrip tabStrip;

	/**
	 * Empty hook, called once by OnceLayoutListener.
	 */
	protected static void onFirstLayout() {
	}

}
