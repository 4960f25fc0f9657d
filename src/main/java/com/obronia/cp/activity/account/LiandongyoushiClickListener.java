/*
 * On click, passes the activity to LiandongyoushiActivity.requestUmpayTrade; its behaviour is the
 * same as LiandongyoushiPayClickListener.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class LiandongyoushiClickListener implements View.OnClickListener {
    final LiandongyoushiActivity activity;

    LiandongyoushiClickListener(LiandongyoushiActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void onClick(View view) {
        LiandongyoushiActivity.requestUmpayTrade(this.activity);
        return;
    }
}
