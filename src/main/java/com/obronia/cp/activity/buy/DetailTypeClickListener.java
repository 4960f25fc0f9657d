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
                activity.selectDetailType(0);
                return;
            case 2131099825: 
                activity.selectDetailType(1);
                return;
            case 2131099827: 
                activity.selectDetailType(2);
                return;
        }
    }
}
