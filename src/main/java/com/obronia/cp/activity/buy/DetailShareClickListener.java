package com.obronia.cp.activity.buy;

import android.view.View;

/** The title's share icon: drops down the WeChat share choices. */
final class DetailShareClickListener implements View.OnClickListener {
    final HmDetailActivity activity;

    DetailShareClickListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        HmDetailActivity.showSharePopup(activity);
    }
}
