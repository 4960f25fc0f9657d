/*
 * Dialog button for the flag 10 error in PayStatusCallback: it starts the screen
 * LotteryUtils.startJincaizuqiu opens, then finishes the pay confirmation activity.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class PayErrorClickListener implements android.view.View.OnClickListener {
    final PayStatusCallback parent;

    PayErrorClickListener(PayStatusCallback paystatuscallback) {
        parent = paystatuscallback;
    }

    @Override
    public final void onClick(View view) {
        LotteryUtils.startJincaizuqiu(parent.activity);
        parent.activity.finish();
    }
}
