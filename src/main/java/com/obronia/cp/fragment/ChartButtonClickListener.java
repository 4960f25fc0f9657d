/*
 * Opens the lottery chart, but only when the host is a ChooseNumberActivity. It shows a "starting
 * chart..." loading state and posts HideLoadingRunnable2 to end it one second later. If
 * showLoading throws, the error is printed and the chart still opens.
 */
package com.obronia.cp.fragment;

import android.view.View;

import com.obronia.cp.activity.buy.ChooseNumberActivity;

final class ChartButtonClickListener implements View.OnClickListener {
	ChartButtonClickListener(XuanhaoFragment host) {
		this.fragment = host;
	}

	final XuanhaoFragment fragment;

	public void onClick(View v) {
		if ((this.fragment.getActivity() instanceof ChooseNumberActivity)) {
			try {
				this.fragment.showLoading("启动图表中...");
			} catch (Exception e) {
				e.printStackTrace();
			}
			((ChooseNumberActivity) this.fragment.getActivity())
			        .openLotteryChart();
			this.fragment.handler.postDelayed(
			        new HideLoadingRunnable2(this), 1000L);
		}
	}
}
