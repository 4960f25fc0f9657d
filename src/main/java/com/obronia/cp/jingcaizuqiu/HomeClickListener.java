/*
 * On the tab at index 1 it returns to the activity's "合买中心" home section; on every other tab it
 * opens the "彩票大厅" main tab.
 */
package com.obronia.cp.jingcaizuqiu;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class HomeClickListener implements View.OnClickListener {
    final JincaizuqiuActivity activity;

    public final void onClick(View v) {
        if (activity.getCurrentTab() == 1) {
            activity.moveToHome("合买中心");
        } else {
            LotteryUtils.startMainTab("彩票大厅", activity);
        }
    }

    HomeClickListener(JincaizuqiuActivity this0) {
        activity = this0;
    }
}
