/*
 * Button handler for the exchange-success dialog; it finishes the activity held by the callback
 * that created it.
 */
package com.obronia.cp.activity.other;

import android.view.View;

final class CaijinduihuanFinishListener implements View.OnClickListener {
    final CaijinduihuanExchangeCallback listener;

    CaijinduihuanFinishListener(CaijinduihuanExchangeCallback caijinduihuanExchangeCallback) {
        this.listener = caijinduihuanExchangeCallback;
    }

    @Override
    public final void onClick(View view) {
        this.listener.activity.finish();
    }
}
