/*
 * Confirm button of the thanks dialog: empties the feedback box and drops its focus, reaching the
 * activity through the submit callback that created it.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

/**
 * 弹窗回调
 */
final class LeaveWordThanksClickListener implements View.OnClickListener {
    final LeaveWordSubmitCallback parent;
    
    LeaveWordThanksClickListener(LeaveWordSubmitCallback parent) {
        this.parent=parent;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.contentEdit.setText("");
        parent.activity.contentEdit.clearFocus();
    }
}
