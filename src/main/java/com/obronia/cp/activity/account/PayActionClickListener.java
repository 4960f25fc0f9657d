/*
 * Click listener that ignores which view was tapped and calls dialNumber on the payment activity
 * it was given.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class PayActionClickListener implements View.OnClickListener {
    final PayActivityBase owner;
    PayActionClickListener(final PayActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialNumber("");
    }
}
