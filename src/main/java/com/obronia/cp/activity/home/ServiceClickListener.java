/*
 * Dialog action that opens registration through LotteryUtils.startRegist; MyAccountActivity shows
 * it instead of the password dialog when its visitor check matches.
 */
package com.obronia.cp.activity.home;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class ServiceClickListener implements View.OnClickListener {
	
	final MyAccountActivity activity;
	ServiceClickListener(MyAccountActivity activity){
		this.activity= activity;
	}
	@Override
	 public final void onClick(View view) {
		 LotteryUtils.startRegist(activity);
	 }

}
