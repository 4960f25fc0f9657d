/*
 * Opens the continue-betting dialog for the record detail screen. Each click builds a new MyDialog
 * with the two stored integers and a DialogTagClickListener that reads this listener's activity.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.widget.MyDialog;

final class JixubeitouDialogListener implements View.OnClickListener {
    private final int firstValue;
    private final int secondValue;
    /**
     * Package-visible so DialogTagClickListener can reach the activity.
     */
    final BuyLotteryRecordDetailActivity activity;

    JixubeitouDialogListener(BuyLotteryRecordDetailActivity activity, int firstValue, int secondValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void onClick(View v) {
        new MyDialog(this.activity)
                .showJixubeitouDialog(this.activity, this.firstValue, this.secondValue, new DialogTagClickListener(this));
    }
}
