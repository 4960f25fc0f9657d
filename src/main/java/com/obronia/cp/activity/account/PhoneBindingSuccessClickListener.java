/*
 * Button listener for the first-screen bind success dialog. It opens CaijinduihuanActivity and
 * then finishes the binding activity held by its handler.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.other.CaijinduihuanActivity;

final class PhoneBindingSuccessClickListener implements View.OnClickListener {
    final PhoneBindingBindResponseHandler owner;
    PhoneBindingSuccessClickListener(final PhoneBindingBindResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(this.owner.activity, CaijinduihuanActivity.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
