/*
 * Maps the three tab views on the detail screen to selectTab indices 0, 1 and 2 in that order; a
 * click from any other view id leaves the current tab unchanged.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.cp.R;

final class DetailTypeClickListener implements View.OnClickListener {
    final HmDetailActivity activity;

    DetailTypeClickListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.hmdetail_bs_tab: 
                HmDetailActivity.selectTab(activity, 0);
                return;
            case R.id.hmdetail_user_tab: 
                HmDetailActivity.selectTab(activity, 1);
                return;
            case R.id.hmdetail_my_tab: 
                HmDetailActivity.selectTab(activity, 2);
                return;
        }
    }
}
