package com.obronia.cp.activity.buy;

import android.view.View;

final class DetailTypeClickListener implements View.OnClickListener {
    final HmDetailActivity activity;

    DetailTypeClickListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch(view.getId()) {
            case 2131099823: 
                HmDetailActivity.selectTab(activity, 0);
                return;
            case 2131099825: 
                HmDetailActivity.selectTab(activity, 1);
                return;
            case 2131099827: 
                HmDetailActivity.selectTab(activity, 2);
                return;
        }
    }
}
