/*
 * Dialog button listener, created by PhoneBindingBindResponseHandler, that reaches the activity
 * through that handler and calls its dialNumber.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class PhoneBindingRetryClickListener implements View.OnClickListener {
    final PhoneBindingBindResponseHandler owner;
    PhoneBindingRetryClickListener(final PhoneBindingBindResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.activity.dialNumber("");
    }
}
