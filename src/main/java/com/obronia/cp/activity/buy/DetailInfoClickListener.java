/*
 * Opens the safeguard-users view for the loaded scheme, passing its id and its safeguard value as
 * a string; activity.scheme must already be set.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class DetailInfoClickListener implements View.OnClickListener {
    final HmDetailActivity activity;

    DetailInfoClickListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.openBaodiUsers(activity.scheme.getSchemeId(), (new StringBuilder()).append(activity.scheme.getSafeguard()).append("").toString());
    }
}
