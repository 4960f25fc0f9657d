/*
 * Opens a pager screen on the tab chosen by the intent's index extra. createAdapter supplies the
 * three tab fragments, each built with an empty Bundle.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.os.Bundle;

import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.cp.activity.BasePagerActivity;
import com.obronia.cp.fragment.MyScoreFragment;
import com.obronia.cp.fragment.UserInfoFragment;
import com.obronia.cp.fragment.ZhanjiFragment;

/**
 * 包含战绩等级，我的积分，个人资料
 */
public class UserInfoCenterActivity extends BasePagerActivity {
	int initialIndex = 0;

	@Override
	public final ViewPagerAdapter createAdapter() {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addTab("战绩等级", ZhanjiFragment.class, new Bundle());
		adapter.addTab("我的积分", MyScoreFragment.class, new Bundle());
		adapter.addTab("个人资料", UserInfoFragment.class, new Bundle());
		return adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The index runs from 0 for the first tab, which is also the default when the extra is
		// absent, to 2 for the last, in createAdapter's order.
		initialIndex = intent.getIntExtra("index", 0);
		setCurrentTab(initialIndex);
		getMyActionBar().setTitle("个人中心");
	}
}
