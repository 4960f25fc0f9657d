/*
 * When the fragment is attached, makes game 10059 from LotteryHall the application's current
 * lottery, starts JincaizuqiuActivity and finishes the current activity. With no attached activity
 * the click does nothing.
 */
package com.obronia.cp.fragment;

import android.content.Intent;
import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.jingcaizuqiu.JincaizuqiuActivity;
import com.obronia.cp.model.LotteryHall;

final class JincaiEntryClickListener implements View.OnClickListener {
	JincaiEntryClickListener(HistoryJincaiFragment host) {
		this.fragment = host;
	}

	private final HistoryJincaiFragment fragment;

	public void onClick(View v) {
		if (this.fragment.getActivity() == null)
			return;
		CaipiaoApplication.getInstance()
		        .setCurrentCaipiao(
		                LotteryHall.getInstance(this.fragment.getActivity())
		                        .findGame(10059));
		this.fragment.getActivity().startActivity(
		        new Intent(this.fragment.getActivity(),
		                JincaizuqiuActivity.class));
		this.fragment.getActivity().finish();
	}
}
