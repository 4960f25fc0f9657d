/*
 * Click listener that calls dialNumber with "我的账户" on its owner's activity, the same call
 * LoginActivityFinishTask uses to reach the account tab.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class AfterRegistConfirmClickListener implements View.OnClickListener {
    final AfterRegistResponseHandler owner;

    AfterRegistConfirmClickListener(final AfterRegistResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.activity.dialNumber("我的账户");
    }
}
