/*
 * Handles a click by building a MyDialog on the layout's context and showing its settings dialog,
 * with null as the second argument.
 */
package com.obronia.widget;

import android.view.View;

class XuanhaoSettingsListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoSettingsListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        // Any exception from building or showing the dialog is printed and dropped, so the click
        // never throws.
        try {
            (new MyDialog(this.layout.mContext)).showXuanhaoquSettingDialog(this.layout.mContext, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
