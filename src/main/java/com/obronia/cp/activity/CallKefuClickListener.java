/*
 * Click handler that dials AppConfig.servicePhone through LotteryUtils.dialPhone from the
 * MyFragmentActivity; the number is read at click time, so later changes to it apply.
 */
package com.obronia.cp.activity;

import android.view.View;

import com.obronia.base.AppConfig;
import com.obronia.cp.util.LotteryUtils;

final class CallKefuClickListener implements View.OnClickListener {
    final MyFragmentActivity activity;
    
    CallKefuClickListener(MyFragmentActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
	LotteryUtils.dialPhone(AppConfig.servicePhone, activity);
    }

}
