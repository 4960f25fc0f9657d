/*
 * Validates the confirm form and requires a login, then copies the form fields into the scheme and
 * opens pay confirmation.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;

final class SubmitClickListener implements View.OnClickListener {
    final HmConfirmActivity activity;

    SubmitClickListener(HmConfirmActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // validateInput returns null when the form is valid, and otherwise returns the message to
        // show.
        String s = activity.validateInput();
        if(s != null)
            activity.showToast(s);
        else
        if(HmConfirmActivity.getCurrentUser() == null) {
            // Without a user, login starts tagged with this screen's simple class name, and no
            // field is copied into the scheme.
            activity.showToast("");
            LotteryUtils.startLogin(activity, HmConfirmActivity.class.getSimpleName());
        } else {
            activity.scheme.setSafeguard(activity.guaranteeInput.getText().toString());
            // Integer.valueOf throws NumberFormatException on non-numeric subscribeInput text,
            // which stops the handler before openPayConfirm.
            activity.scheme.setMultiple(Integer.valueOf(activity.subscribeInput.getText().toString()).intValue());
            activity.scheme.setRemuneration(activity.profitFeeView.getText().toString());
            // TabClickListener sets this mode through setSelectedMode with 0, 1 or 2.
            activity.scheme.setOpenStatus(activity.getSelectedMode());
            activity.scheme.setSchemeDesc(activity.extraInput.getText().toString());
            activity.scheme.setIssue(activity.multipleInput.getText().toString());
            activity.openPayConfirm(null, activity.scheme);
        }
    }
}
