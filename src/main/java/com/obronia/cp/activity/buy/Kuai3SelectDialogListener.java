/*
 * Opens showXuanhaoquSettingDialog with a Kuai3EmptyClickListener as its click handler; any
 * exception from building or showing the dialog is printed and swallowed.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.widget.MyDialog;

final class Kuai3SelectDialogListener implements View.OnClickListener {
    final Kuai3ZhuomianActivity activity;

    Kuai3SelectDialogListener(Kuai3ZhuomianActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        try {
            (new MyDialog(activity)).showXuanhaoquSettingDialog(activity, new Kuai3EmptyClickListener(this));
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }
}
