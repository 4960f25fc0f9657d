/*
 * Cancel button of the lottery picker dialog: only resets the title bar flag to the blue triangle,
 * undoing the green one set when the dialog opened.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.cp.R;

/**
 * 取消选择
 */
final class PrizeCancelClickListener implements View.OnClickListener {
    final PrizeExchangeClickListener parent;
    
    PrizeCancelClickListener(PrizeExchangeClickListener parent) {
        this.parent=parent;
    }

    @Override
    public final void onClick(View v) {
        parent.activity.getTitleBar().getFlagView().setBackgroundResource(R.drawable.triangle_blue);
    }
}
