/*
 * On the cooperation button, a user who is not logged in goes to login, with this activity's
 * simple class name passed along; otherwise the leave-word screen opens with an empty first
 * argument.
 */
package com.obronia.cp.activity.other;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class BusinessCooperationClickListener implements View.OnClickListener {
    final BusinessCooperationActivity activity;

    BusinessCooperationClickListener(BusinessCooperationActivity businessCooperationActivity) {
        this.activity = businessCooperationActivity;
    }

    @Override
    public final void onClick(View view) {
        if (BusinessCooperationActivity.getCurrentUser() == null) {
            LotteryUtils.startLogin(this.activity, BusinessCooperationActivity.class.getSimpleName());
        } else {
            LotteryUtils.startLeaveWord("", this.activity);
        }
    }
}
