/*
 * Shows supported banks for the payment type in the intent's type extra as two fragment tabs. The
 * first tab gets a type chosen from the payment name, and the second always gets type 2. For the
 * two zhifubao types and ufu, the tab strip is hidden.
 */
package com.obronia.cp.activity.other;

import android.os.Bundle;
import android.view.View;

import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.cp.activity.BasePagerActivity;
import com.obronia.cp.fragment.SupportBankListFragment;

/**
 * 支持的银行卡列表
 * @desc SupportBanksActivity
 */
public class SupportBanksActivity extends BasePagerActivity{
	
	String bankType;

	@Override
	public final ViewPagerAdapter createAdapter() {
		
		Bundle param = new Bundle();
		if(bankType.equals("zhifubaowap") || bankType.equals("zhifubaoclient")){
			param.putInt("type", 0);
		}else if(bankType.equals("yinlianwuka")){
			param.putInt("type", 1);
		}else if(bankType.equals("ufu")){
			param.putInt("type", 3);
		}

		ViewPagerAdapter adapter =new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addTab("支持的银行卡", SupportBankListFragment.class, param);
		
		Bundle param2 = new Bundle();
		param2.putInt("type", 2);
		adapter.addTab("支付不成功", SupportBankListFragment.class, param2);
		
		return adapter;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so bankType is already set when the base class starts; a
		// missing extra leaves it null.
		bankType = getIntent().getStringExtra("type");
		super.onCreate(savedInstanceState);
		getMyActionBar().setTitle("支持的银行卡列表");
		if(bankType.equals("zhifubaowap") || bankType.equals("zhifubaoclient") || bankType.equals("ufu")){
			tabStrip.setVisibility(View.GONE);
		}
	}
}
