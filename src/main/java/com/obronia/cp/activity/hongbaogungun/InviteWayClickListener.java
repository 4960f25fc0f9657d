/*
 * Click handler that opens YaoqinghaoyoufangshiActivity, using the owning
 * YaoqinghaoyouliebiaoActivity as the Intent's context; it keeps no state of its own.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.content.Intent;
import android.view.View;

final class InviteWayClickListener implements View.OnClickListener {

    final YaoqinghaoyouliebiaoActivity activity;

    InviteWayClickListener(YaoqinghaoyouliebiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, YaoqinghaoyoufangshiActivity.class);
        activity.startActivity(intent);
    }
}
