package com.obronia.cp.activity.buy;

import android.view.View;

final class DetailTabClickListener implements View.OnClickListener {
    final HmDetailActivity activity;

    DetailTabClickListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch(view.getId()) {
            case 2131100635: 
                activity.initWxApi();
                activity.showTab(1);
                activity.reloadCurrentTab();
                break;
            case 2131100636: 
                activity.initWxApi();
                activity.showTab(0);
                activity.reloadCurrentTab();
                break;
        }
    }
}
