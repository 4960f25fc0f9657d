/*
 * Handles the follow button on the detail screen: it shows the login dialog when no user is logged
 * in, otherwise it opens the same input dialog as the buy button.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.widget.MyDialog;

final class DetailFollowDialogClickListener implements View.OnClickListener {
    final HmDetailActivity activity;

    DetailFollowDialogClickListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // This is the same call as the buy listener except for the flag, which is false here; a
        // null scheme means the detail has not loaded yet, so the click is ignored.
        if(HmDetailActivity.getCurrentUser() == null)
            activity.showLoginDialog();
        else
        if(activity.scheme != null)
            (new MyDialog(activity)).showHemaiInputDialog(activity, "", (int)activity.scheme.getRemainAmount(), (int)activity.scheme.getSchemeAmount(), activity.scheme.getSafeguardPercent(), activity.scheme.getMinParticipant(), false, activity.getBuyCallback());
    }
}
