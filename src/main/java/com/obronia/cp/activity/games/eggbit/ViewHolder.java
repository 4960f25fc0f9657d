/*
 * Holds the views of one redeem row, found once when the row is inflated and reused later through
 * the row's tag.
 */
package com.obronia.cp.activity.games.eggbit;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    final RedeemAdapter adapter;
    TextView points;
    TextView title;
    ImageView icon;
    TextView subtitle;
    TextView description;
    ImageView vipBadge;
    TextView cost;

    ViewHolder(RedeemAdapter adapter) {
        this.adapter = adapter;
    }
}
