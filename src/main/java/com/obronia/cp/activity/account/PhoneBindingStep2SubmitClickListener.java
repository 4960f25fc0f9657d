/*
 * Click listener that asks the step-two activity to request an auto-bind code, ignoring which view
 * was tapped.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class PhoneBindingStep2SubmitClickListener implements View.OnClickListener {
    final PhoneBindingStep2Activity activity;
    
    PhoneBindingStep2SubmitClickListener(final PhoneBindingStep2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        this.activity.requestAutoBindCode();
    }
}
