/*
 * Click listener that starts the auto-bind code request by passing its activity to the static
 * PhoneBindingActivity.requestAutoBindCode.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class PhoneBindingSendCodeClickListener implements View.OnClickListener {
    final PhoneBindingActivity activity;
    PhoneBindingSendCodeClickListener(final PhoneBindingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        PhoneBindingActivity.requestAutoBindCode(this.activity);
    }
}
