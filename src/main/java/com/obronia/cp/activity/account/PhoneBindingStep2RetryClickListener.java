/*
 * Dialog button listener, created by PhoneBindingStep2BindResponseHandler, that calls dialNumber
 * on the step-two activity.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class PhoneBindingStep2RetryClickListener implements View.OnClickListener {
    final PhoneBindingStep2BindResponseHandler owner;
    PhoneBindingStep2RetryClickListener(final PhoneBindingStep2BindResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.activity.dialNumber("");
    }
}
