/*
 * Turns the account screen's scheme-list reply into Scheme2 rows and rebinds the list. The
 * JSONArray overload caches the raw array in MyAccountActivity.cachedSchemes, replaces schemes,
 * shows the footer when a full page came back, wires the empty view, and sizes the list to fit its
 * content. The JsonResponse overload only runs the base handling and the success check.
 */
package com.obronia.cp.activity.home;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;

import com.obronia.cp.R;
import com.obronia.cp.data.Scheme2;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class MyAccountSchemeListCallback extends ResponseCallback {
	final MyAccountActivity activity;

	MyAccountSchemeListCallback(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse response) {
		super.onSuccess(response);
		MyAccountActivity.isSuccess(response);
	}

	@Override
	public final void onSuccess(JSONArray response) {
		try {
			activity.hideLoading();
			// Cached before parsing, so a later replay by CachedSchemesRunnable parses the same
			// raw array again.
			MyAccountActivity.cachedSchemes = response;
			activity.schemes = new ArrayList();
			for (int i = 0; i < response.length(); i++) {
				Scheme2 scheme = Scheme2.parse(response.getJSONObject(i));
				activity.schemes.add(scheme);
			}

			activity.schemeAdapter.setItems(activity.schemes);
			// With pageSize 10, a reply of 10 rows shows the footer and a reply of 9 hides it.
			if (activity.schemes.size() >= activity.pageSize) {

				activity.schemeAdapter.setShowFooter(true);
			} else {
				activity.schemeAdapter.setShowFooter(false);
			}
			activity.schemeList
					.setAdapter(activity.schemeAdapter);
			activity.schemeList.setDivider(null);
			View empty = activity.findViewById(R.id.empty_layout);
			// The empty view gets the activity as its click handler, so the empty_layout case in
			// onClick opens the lottery hall.
			activity.schemeList.setEmptyView(empty);
			empty.setOnClickListener(activity);
			// Runs after the items and the empty view are set, so the height is measured from the
			// final rows.
			LotteryUtils.fitListViewHeight(activity.schemeList);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
