/*
 * Sets up a tab strip over a ViewPager for subclasses, which supply the pages through
 * createAdapter and may override the empty onPagerReady and onTabSelected hooks. onCreate inflates
 * the shared layout, styles the strip, attaches the adapter, binds the strip to the pager, then
 * jumps to the tab passed in the launch intent.
 */
package com.obronia.cp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.obronia.cp.R;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.cp.util.LotteryUtils;

public abstract class BasePagerActivity extends MyFragmentActivity {
	private int tabIndex;
	protected PagerSlidingTabStrip tabStrip;
	protected ViewPager viewPager;

	public abstract ViewPagerAdapter createAdapter();

	public final void setCurrentTab(int paramInt)
	{
		this.viewPager.setCurrentItem(paramInt);
	}
	
	protected void onPagerReady()
	{
	}
	
	protected void onTabSelected(int paramInt)
	{
	}

	public final int getCurrentTab()
	{
		return this.viewPager.getCurrentItem();
	}

	
	 @Override
	 protected void onCreate(Bundle paramBundle)
	  {
	    super.onCreate(paramBundle);
	    setContentView(R.layout.base_pager_activity);
	    this.tabStrip = ((PagerSlidingTabStrip)findViewById(R.id.tabs_strip));
	    this.viewPager = ((ViewPager)findViewById(R.id.pager));
	    this.tabStrip.a(getResources().getColor(R.color.red_tab));
	    this.tabStrip.a(new PageChangeListener(this));
	    this.tabStrip.b();
	    this.tabStrip.c(LotteryUtils.dpToPx(this, 12.0F));
	    this.tabStrip.a(true);
	    this.tabStrip.b(LotteryUtils.dpToPx(this, 4.0F));
	    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is a 2 dp gap between pages, converted to
	    // pixels for the current screen density.
	    this.viewPager.setPageMargin((int)TypedValue.applyDimension(1, 2.0F, getResources().getDisplayMetrics()));
	    // ViewPager keeps up to 11 pages on each side of the current one alive instead of
	    // destroying them.
	    this.viewPager.setOffscreenPageLimit(11);
	    // A null adapter leaves the pager empty, but the strip is still bound to it below.
	    ViewPagerAdapter localViewPagerAdapter = createAdapter();
	    if (localViewPagerAdapter != null)
	      this.viewPager.setAdapter(localViewPagerAdapter);
	    this.tabStrip.a(this.viewPager);
	    // The tab index comes from the intent_tab_change extra and is 0 when absent; only a
	    // positive index moves the pager, because the pager already starts on page 0.
	    this.tabIndex = getIntent().getIntExtra("intent_tab_change", 0);
	    if (this.tabIndex > 0)
	      setCurrentTab(this.tabIndex);
	    this.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new BasePagerLayoutListener(this));
	  }
}
