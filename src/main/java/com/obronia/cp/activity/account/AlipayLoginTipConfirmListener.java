/*
 * Confirm action for the login tip dialog that AlipayLoginTipListener builds; it reaches the
 * activity through that parent listener rather than holding its own reference.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class AlipayLoginTipConfirmListener implements View.OnClickListener {
    final AlipayLoginTipListener tipListener;

    AlipayLoginTipConfirmListener(AlipayLoginTipListener alipaylogintiplistener) {
        tipListener = alipaylogintiplistener;
    }

    @Override
    public final void onClick(View view) {
        // The activity is the context, and AlipayActivity's simple class name is passed as the
        // second argument.
        LotteryUtils.startLogin(tipListener.alipayActivity, AlipayActivity.class.getSimpleName());
    }
}
