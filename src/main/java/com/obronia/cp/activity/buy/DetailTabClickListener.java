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
                HmDetailActivity.shareToWx(activity, 1);
                HmDetailActivity.dismissSharePopup(activity);
                break;
            case 2131100636: 
                activity.initWxApi();
                HmDetailActivity.shareToWx(activity, 0);
                HmDetailActivity.dismissSharePopup(activity);
                break;
        }
    }
}
