package com.obronia.cp.activity.buy;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final HmConfirmActivity activity;

    TabClickListener(HmConfirmActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch(view.getId()) {
            case 2131100072: 
                activity.setSelectedMode(0);
                return;
            case 2131100073: 
                activity.setSelectedMode(1);
                return;
            case 2131100074: 
                activity.setSelectedMode(2);
                return;
        }
    }
}
