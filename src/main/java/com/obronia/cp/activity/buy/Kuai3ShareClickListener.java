/*
 * On every click, calls LotteryUtils.startLeaveWord with the bet selection's current lottery id
 * and this activity.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class Kuai3ShareClickListener implements View.OnClickListener {
    final Kuai3ZhuomianActivity activity;

    Kuai3ShareClickListener(Kuai3ZhuomianActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        LotteryUtils.startLeaveWord(Kuai3ZhuomianActivity.getBetSelection().getLotteryId(), activity);
    }
}
