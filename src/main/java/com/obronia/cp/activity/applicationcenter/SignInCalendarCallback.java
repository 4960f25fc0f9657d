/*
 * Fills the sign-in calendar from the server response. It stores the server's current date, shows
 * its first two parts as the month header, and rebuilds the grid cells with the comma-separated
 * signed days.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

/**
 * 签到日历回调
 * 
 */
final class SignInCalendarCallback extends ResponseCallback {
	final SignInTaskActivity activity;

	SignInCalendarCallback(SignInTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse response) {
		activity.hideLoading();
		activity.currentDate = response.getString("currDate");
		String[] currDate = activity.currentDate.split("-");
		// Only a date with exactly three dash-separated parts updates the header; other shapes
		// leave the text set in onCreate.
		if (currDate.length == 3) {
			activity.monthText.setText(currDate[0] + "-" + currDate[1]);
		}
		String calendars = response.getString("calendars");
		String[] signedDays = calendars.split(",");
		// The server date replaces the device date set in onCreate, so the cells are recomputed
		// against it.
		activity.calendarAdapter.setCells(activity.calendarUtil.getCells(activity.currentDate,
				signedDays));
		activity.calendarGrid.setAdapter(activity.calendarAdapter);
		activity.calendarAdapter.notifyDataSetChanged();
	}
}
