/*
 * Continues betting from the dialog built by JixubeitouDialogListener, passing that listener's
 * activity and the two integers read from the clicked view's tag to continueBetting.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class DialogTagClickListener implements View.OnClickListener {
    final JixubeitouDialogListener listener;

    DialogTagClickListener(JixubeitouDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            // tag holds two numbers joined by "&"
            String[] ids = tag.toString().split("&");
            // A tag without "&" or with non-numeric parts throws here.
            BuyLotteryRecordDetailActivity.continueBetting(this.listener.activity, Integer.valueOf(ids[0]), Integer.valueOf(ids[1]));
        }
    }
}
