/*
 * Dialog button listener, created by PhoneBindingStep2BoundResponseHandler, that calls dialNumber
 * on the step-two activity held by that handler.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class PhoneBindingStep2BoundRetryClickListener implements View.OnClickListener {
    final PhoneBindingStep2BoundResponseHandler owner;
    PhoneBindingStep2BoundRetryClickListener(final PhoneBindingStep2BoundResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.activity.dialNumber("");
    }
}
