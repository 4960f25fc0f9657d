/*
 * Closes the identity binding activity when the success dialog's button is clicked. It reaches the
 * activity through the callback and click listener that created it.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class IdCardBindingFinishListener implements View.OnClickListener {
    final IdCardBindingCallback callback;

    IdCardBindingFinishListener(IdCardBindingCallback callback) {
        super();
        this.callback = callback;
        return;
    }

    @Override
    public final void onClick(View view) {
        this.callback.clickListener.activity.finish();
        return;
    }
}
