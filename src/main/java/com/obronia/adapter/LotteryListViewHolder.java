/*
 * Holds the six child views of a lottery list row, looked up once by bindViews and reused by
 * LotteryListAdapter on each recycled row.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.R;

final class LotteryListViewHolder {
    TextView titleView;
    TextView tagView;
    TextView issueView;
    ImageView iconView;
    LinearLayout tagContainer;
    View soldOutView;

    /**
     * A field stays null if the inflated layout lacks its id.
     */
    public void bindViews(View parent) {

        titleView = (TextView) parent.findViewById(R.id.title);
        tagView = (TextView) parent.findViewById(R.id.tag);
        issueView = (TextView) parent.findViewById(R.id.issue);
        iconView = (ImageView) parent.findViewById(R.id.icon);
        tagContainer = (LinearLayout) parent.findViewById(R.id.tag_container);
        soldOutView = parent.findViewById(R.id.soldout_coming);
    }
}
