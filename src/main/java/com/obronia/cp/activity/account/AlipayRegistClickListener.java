/*
 * Confirm action for the username tip dialog: builds an explicit Intent for RegistActivity with
 * two boolean extras set to true and starts it from the activity held by the parent tip listener.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.view.View;

final class AlipayRegistClickListener implements View.OnClickListener {
    final AlipayUsernameTipListener tipListener;

    AlipayRegistClickListener(AlipayUsernameTipListener alipayusernametiplistener) {
        tipListener = alipayusernametiplistener;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(tipListener.alipayActivity, RegistActivity.class);
        intent.putExtra("intent_reset_username", true);
        intent.putExtra("intent_ali_recharge", true);
        tipListener.alipayActivity.startActivity(intent);
    }
}
