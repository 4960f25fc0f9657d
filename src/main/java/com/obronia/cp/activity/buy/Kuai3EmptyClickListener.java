/*
 * Click listener with an empty handler; Kuai3SelectDialogListener passes it to the settings
 * dialog, so its clicks do nothing.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class Kuai3EmptyClickListener implements View.OnClickListener {
    final Kuai3SelectDialogListener listener;

    Kuai3EmptyClickListener(Kuai3SelectDialogListener kuai3selectdialoglistener) {
        this.listener = kuai3selectdialoglistener;
    }

    public final void onClick(View view) {
    }
}
