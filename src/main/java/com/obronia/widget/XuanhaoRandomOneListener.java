/*
 * Click handler that asks the layout for one random bet through randomN(1) and then records an
 * analytics event.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

import java.util.HashMap;

class XuanhaoRandomOneListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoRandomOneListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.randomN(1);
        // Tracking runs after the pick, and its failures are printed and swallowed, so they cannot
        // block or undo the random pick.
        try {
            HashMap paramsMap = new HashMap<>();
            LotteryUtils.trackEvent(this.layout.mContext, "xuanhaoweikongjixuan1zhu", paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
