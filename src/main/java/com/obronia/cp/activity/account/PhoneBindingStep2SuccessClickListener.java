/*
 * Button listener for the step-two bind success dialog. It opens CaijinduihuanActivity and
 * finishes the binding activity, so Back skips it.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.other.CaijinduihuanActivity;

final class PhoneBindingStep2SuccessClickListener implements View.OnClickListener {
    final PhoneBindingStep2BindResponseHandler owner;
    PhoneBindingStep2SuccessClickListener(final PhoneBindingStep2BindResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(this.owner.activity, CaijinduihuanActivity.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
