/*
 * Confirm-button listener that, like PayActionClickListener, ignores the tapped view and calls
 * dialNumber on its payment activity.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class PayConfirmClickListener implements View.OnClickListener {
    final PayActivityBase owner;
    PayConfirmClickListener(final PayActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dialNumber("");
    }
}
