/*
 * Hosts the points-quiz section as a two-tab pager, one tab listing quizzes and one listing the
 * user's own entries. It adds action-bar icons for the redeem hall, the user info center and the
 * help page.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.os.Bundle;

import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.cp.R;
import com.obronia.cp.activity.BasePagerActivity;
import com.obronia.cp.fragment.MyQuizListFragment;
import com.obronia.cp.fragment.QuizListFragment;

public class JifenjingcaiActivity extends BasePagerActivity {
	@Override
	public final ViewPagerAdapter createAdapter() {
		ViewPagerAdapter adapter;
		(adapter = new ViewPagerAdapter(this.getSupportFragmentManager()))
				.addTab("竞猜列表", QuizListFragment.class, new Bundle());
		adapter.addTab("我的参与", MyQuizListFragment.class, new Bundle());
		return adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getMyActionBar().setTitle("积分竞猜");
		this.getMyActionBar().addRightIcon(R.drawable.goshangcheng,
				new RedeemHallClickListener(this));
		this.getMyActionBar().addRightIcon(R.drawable.gotojifen,
				new ExchangeClickListener(this));
		this.getMyActionBar().addLeftIcon(R.drawable.jifenhowtoplay,
				new JifenHelpClickListener(this));
	}
}
