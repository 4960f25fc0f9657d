/*
 * Moves from the first binding screen to PhoneBindingStep2Activity and passes on the fromwithdraw
 * flag.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.view.View;

final class PhoneBindingStep2ClickListener implements View.OnClickListener {
    final PhoneBindingSmsResponseHandler owner;
    PhoneBindingStep2ClickListener(final PhoneBindingSmsResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(this.owner.activity, PhoneBindingStep2Activity.class);
        // A missing extra defaults to false, so the new intent always carries the flag.
        final boolean fromwithdraw = this.owner.activity.getIntent().getBooleanExtra("fromwithdraw", false);
        i.putExtra("fromwithdraw", fromwithdraw);
        // The typed number is saved in the static mobileNumber before this screen finishes, so
        // step two can still reach it.
        PhoneBindingActivity.mobileNumber = this.owner.activity.mobileInput.getText().toString();
        this.owner.activity.startActivity(i);
        this.owner.activity.finish();
    }
}
