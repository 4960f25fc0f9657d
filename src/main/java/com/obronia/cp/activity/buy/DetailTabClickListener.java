/*
 * Shares the detail screen to one of two targets picked in the share popup, then closes the popup;
 * clicks from any other view id do nothing.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.cp.R;

final class DetailTabClickListener implements View.OnClickListener {
    final HmDetailActivity activity;

    DetailTabClickListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.share_timeline: 
                // initWxApi runs before each share call, so shareToWx always finds the API set up;
                // the second argument is 1 here and 0 for share_friend.
                activity.initWxApi();
                HmDetailActivity.shareToWx(activity, 1);
                HmDetailActivity.dismissSharePopup(activity);
                break;
            case R.id.share_friend: 
                activity.initWxApi();
                HmDetailActivity.shareToWx(activity, 0);
                HmDetailActivity.dismissSharePopup(activity);
                break;
        }
    }
}
