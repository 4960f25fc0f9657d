/*
 * Click handler that performs a click on the top center layout of the choose-number activity's
 * action bar, so that view's own handler decides what happens.
 */
package com.obronia.widget;

import android.view.View;

class XuanhaoWanfaListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoWanfaListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.getChooseNumberActivity().getMyActionBar().getTopCenterLayout().performClick();
    }
}
