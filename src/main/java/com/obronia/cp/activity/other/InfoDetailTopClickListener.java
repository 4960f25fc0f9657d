/*
 * Handles the up-vote button, using shareTitle as a guard: while it is non-empty, every click only
 * toasts it. A click on top_button while it is empty sets it, raises upNum by one and swaps the
 * image. It then refreshes the count, plays the animation and sends the vote.
 */
package com.obronia.cp.activity.other;

import android.text.TextUtils;
import android.view.View;

import com.obronia.cp.R;

final class InfoDetailTopClickListener implements View.OnClickListener {
    final InfoDetailActivity activity;

    InfoDetailTopClickListener(InfoDetailActivity infoDetailActivity) {
        this.activity = infoDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.shareTitle)) {
            this.activity.showToast(this.activity.shareTitle);
            return;
        }
        switch (view.getId()) {
            case R.id.top_button:
                this.activity.shareTitle = "已顶";
                // upNum is raised locally before the vote is sent, so the shown count changes
                // without waiting for the server.
                this.activity.info.setUpNum(Integer.valueOf(this.activity.info.getUpNum().intValue() + 1));
                this.activity.upImage.setImageResource(R.drawable.btn_up_pre);
                this.activity.refreshHitCount();
                InfoDetailActivity.showUpAnimation(this.activity);
                InfoDetailActivity.sendUpVote(this.activity);
                return;
            default:
                return;
        }
    }
}
