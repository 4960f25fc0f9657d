/*
 * Records whether the user's phone is bound, taken from the reply's mobileBinded field, in the
 * mobileBound flag that SongcaijinClickListener reads.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;

final class MobileBindingCallback extends ResponseCallback {
	final HezuoSongcaijin songcaijin;

	MobileBindingCallback(HezuoSongcaijin hezuosongcaijin) {
		songcaijin = hezuosongcaijin;
	}

	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		super.onSuccess(jsonresponse);
		songcaijin.hideLoading();
		// Only a value of exactly 1 counts as bound; a failed reply leaves the flag unchanged.
		if (LotteryUtils.checkResponseFlag(jsonresponse))
			songcaijin.mobileBound = jsonresponse.optInt("mobileBinded", 0) != 1 ? false : true;
	}
}
