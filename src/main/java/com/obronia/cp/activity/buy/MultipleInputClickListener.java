/*
 * Opens the multiple-input dialog on Kuai3ZhuomianActivity once at least one combination is
 * picked, passing the count, the current issue and the shake flag; its confirm handler is given
 * the dialog so it can read the input.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.cp.data.IssueInfo;
import com.obronia.widget.MyDialog;

final class MultipleInputClickListener implements android.view.View.OnClickListener {
    final Kuai3ZhuomianActivity activity;

    MultipleInputClickListener(Kuai3ZhuomianActivity kuai3zhuomianactivity) {
        activity = kuai3zhuomianactivity;
    }

    @Override
    public final void onClick(View view) {
        int i = activity.betCart.countCombinations();
        if (i == 0) {
            activity.showToast("\u81F3\u5C11\u9009\u4E2D\u4E00\u6CE8");
            return;
        }
        IssueInfo issueinfo = Kuai3ZhuomianActivity.getBetSelection().getCurrentIssue();
        // Without a current issue the click does nothing and shows no message.
        if (issueinfo != null) {
            MyDialog mydialog = new MyDialog(activity);
            mydialog.showKuai3InputDialog(activity, i, issueinfo.getIssue(), activity.shakeEnabled, new MultipleConfirmClickListener(this, mydialog));
        }
    }
}
