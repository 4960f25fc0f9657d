/*
 * Click handler that forwards to calculatePrize on the host screen, but only when the layout's
 * context is a PrizeActivity; in any other context the click does nothing.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.activity.applicationcenter.PrizeActivity;

class XuanhaoCalculatePrizeListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoCalculatePrizeListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        if (this.layout.mContext instanceof PrizeActivity) {
            ((PrizeActivity)this.layout.mContext).calculatePrize();
        }

    }
}
