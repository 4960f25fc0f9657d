/*
 * Routes the user onward: to CaijinduihuanActivity when MobileBindingCallback has set mobileBound,
 * and to phone binding otherwise. Either way the current screen is finished.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.other.CaijinduihuanActivity;
import com.obronia.cp.util.LotteryUtils;

final class SongcaijinClickListener implements View.OnClickListener {
	final HezuoSongcaijin songcaijin;

	SongcaijinClickListener(HezuoSongcaijin hezuosongcaijin) {
		songcaijin = hezuosongcaijin;
	}

	@Override
	public final void onClick(View view) {
		if (songcaijin.mobileBound) {
			Intent intent = new Intent(songcaijin, CaijinduihuanActivity.class);
			songcaijin.startActivity(intent);
		} else
			LotteryUtils.startPhoneBinding(songcaijin);
		songcaijin.finish();
	}
}
