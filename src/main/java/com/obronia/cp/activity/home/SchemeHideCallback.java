/*
 * Finishes hideScheme: on any reply it hides the loading indicator, and on success it removes the
 * long-pressed Scheme2 from the activity's list and redraws the adapter.
 */
package com.obronia.cp.activity.home;

import com.obronia.cp.data.Scheme2;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class SchemeHideCallback extends ResponseCallback {
	final MyAccountActivity activity;
	private final Scheme2 scheme;

	SchemeHideCallback(MyAccountActivity activity, Scheme2 scheme) {
		this.activity = activity;
		this.scheme = scheme;
	}

	@Override
	public final void onSuccess(JsonResponse file) {
		super.onSuccess(file);

		// hideLoading runs before the success check, so a failed reply does not leave the
		// indicator showing.
		this.activity.hideLoading();
		if (MyAccountActivity.isSuccess(file)) {
			this.activity.schemes.remove(this.scheme);
			this.activity.schemeAdapter.setItems(this.activity.schemes);
			this.activity.schemeAdapter.notifyDataSetChanged();
			this.activity.showToast("");
		}
	}
}
