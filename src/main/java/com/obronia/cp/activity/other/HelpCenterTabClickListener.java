/*
 * Maps clicks on the cp and zh views to tabs 0 and 1 of BangzhuzhongxinActivity; clicks on any
 * other view id do nothing.
 */
package com.obronia.cp.activity.other;

import android.view.View;

import com.obronia.cp.R;

/**
 * 按钮切换点击监听
 * 
 * @desc HelpCenterTabClickListener
 */
final class HelpCenterTabClickListener implements View.OnClickListener {
	
	final BangzhuzhongxinActivity activity ;
	
	HelpCenterTabClickListener(BangzhuzhongxinActivity ba) {
		activity=ba;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.cp:
				activity.selectTab(0);
				break;
			case R.id.zh:
				activity.selectTab(1);
				break;
		}

	}
}
