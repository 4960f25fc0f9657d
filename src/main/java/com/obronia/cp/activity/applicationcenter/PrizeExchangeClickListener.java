/*
 * Turns the title bar flag green and opens the lottery and play type picker dialog. Its confirm
 * and cancel listeners each hold this listener to reach the activity, and both set the flag back
 * to blue.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.cp.R;
import com.obronia.widget.MyDialog;

final class PrizeExchangeClickListener implements View.OnClickListener {
    final PrizeActivity activity;
    
    PrizeExchangeClickListener(PrizeActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getTitleBar().getFlagView().setBackgroundResource(R.drawable.triangle_green);
        // 弹窗选择彩种
        final MyDialog dialog = new MyDialog(activity);
        dialog.showLotteryAndWanfaDialog(activity,new PrizeDuijiangClickListener(this), new PrizeCancelClickListener(this));
    }
}
