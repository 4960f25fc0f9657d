/*
 * Button listener for the step-two bound success dialog. It opens CaijinduihuanActivity from the
 * activity held by its handler, then finishes that activity so Back does not return to the binding
 * screen.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.other.CaijinduihuanActivity;

final class PhoneBindingStep2BoundSuccessClickListener implements View.OnClickListener {
    final PhoneBindingStep2BoundResponseHandler owner;
    PhoneBindingStep2BoundSuccessClickListener(final PhoneBindingStep2BoundResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(this.owner.activity, CaijinduihuanActivity.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
