/*
 * Click handler for random picking that first asks the layout's canRandom. If that allows it,
 * lottery types matched by isTypeMatch10067 roll dice and all others call finishChoose, and then
 * LotteryUtils.onRandomPicked is notified.
 */
package com.obronia.widget;

import android.app.Activity;
import android.view.View;

import com.obronia.cp.util.LotteryUtils;

class XuanhaoRandomPickListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoRandomPickListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        if (this.layout.canRandom()) {
            if (LotteryUtils.isTypeMatch10067(this.layout.getCurrentCaipiao().getLotteryType())) {
                this.layout.randomDice();
            } else {
                this.layout.finishChoose(v);
            }

            Activity context = this.layout.mContext;
            LotteryUtils.onRandomPicked();
        } else {
            // When random picking is not allowed, a toast names the current play type and nothing
            // is picked.
            this.layout.showToast(this.layout.getCurrentCaipiao().getPlayType().getName() + "玩法不能机选");
        }

    }
}
