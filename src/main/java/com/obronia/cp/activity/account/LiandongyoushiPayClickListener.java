/*
 * On click, passes the activity to LiandongyoushiActivity.requestUmpayTrade; it holds no state
 * besides the activity and matches LiandongyoushiClickListener.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class LiandongyoushiPayClickListener implements View.OnClickListener {
    final LiandongyoushiActivity activity;

    LiandongyoushiPayClickListener(LiandongyoushiActivity activity) {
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
