/*
 * News screen with two tabs, each an InfoFragment; createAdapter builds the pager adapter, and the
 * second tab's arguments carry type 1.
 */
package com.obronia.cp.activity.applicationcenter;

import android.os.Bundle;

import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.cp.activity.BasePagerActivity;
import com.obronia.cp.fragment.InfoFragment;

public class InfoActivity extends BasePagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getMyActionBar().setTitle("资讯中心");
	}

	@Override
	public final ViewPagerAdapter createAdapter() {
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getSupportFragmentManager());
		Bundle bundle = new Bundle();
		adapter.addTab("彩票新闻", InfoFragment.class, bundle);
		bundle.putInt("type", 0);
		// A new Bundle keeps the second tab's arguments separate from the first tab's.
		bundle = new Bundle();
		bundle.putInt("type", 1);
		adapter.addTab("分析预测", InfoFragment.class, bundle);
		return adapter;
	}
}
