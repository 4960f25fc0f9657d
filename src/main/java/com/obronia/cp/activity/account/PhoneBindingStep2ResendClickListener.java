/*
 * Dialog button listener from PhoneBindingStep2CountdownTask that starts a new auto-bind code
 * request on the step-two activity.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class PhoneBindingStep2ResendClickListener implements View.OnClickListener {
    final PhoneBindingStep2CountdownTask owner;
    PhoneBindingStep2ResendClickListener(final PhoneBindingStep2CountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.activity.requestAutoBindCode();
    }
}
