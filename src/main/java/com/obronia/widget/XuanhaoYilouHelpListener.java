/*
 * Click handler that shows a fixed dialog explaining the missed-period figure, with one button
 * label and null for the remaining dialog arguments.
 */
package com.obronia.widget;

import android.view.View;

class XuanhaoYilouHelpListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoYilouHelpListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.getChooseNumberActivity().showMyDialog("什么是遗漏?", "遗漏指该号码自上次开出之后的连续未开期数", "我知道了", null, null);
    }
}
