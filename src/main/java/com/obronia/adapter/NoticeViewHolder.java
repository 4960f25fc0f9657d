/*
 * Holds the child views of a notice row plus the adapter that created it. NoticeListAdapter calls
 * bindViews once per inflated row and then reads the fields on every bind.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.R;

final class NoticeViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView contentView;
    TextView timeView;
    ImageView imageView;
    LinearLayout imageContainer;
    final NoticeListAdapter owner;

    NoticeViewHolder(NoticeListAdapter owner) {
        this.owner = owner;
    }

    /**
     * A field stays null for any id the inflated layout lacks.
     */
    public void bindViews(View parent) {
        iconView = (ImageView) parent.findViewById(R.id.icon);
        titleView = (TextView) parent.findViewById(R.id.notice_title);
        contentView = (TextView) parent.findViewById(R.id.notice_content);
        timeView = (TextView) parent.findViewById(R.id.notice_time);
        imageContainer = (LinearLayout) parent.findViewById(R.id.image_content);
        imageView = (ImageView) parent.findViewById(R.id.notice_image);

    }
}
