/*
 * Holds the views of one row bound by JointMemberAdapter, keeping a final reference to that
 * adapter.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.widget.HemaiJinduLinearLayout;

final class HemaiViewHolder {
	final JointMemberAdapter adapter;
	HemaiViewHolder(JointMemberAdapter jointmemberadapter)
    {
		adapter = jointmemberadapter;
        // Both arrays get six slots, so only indexes 0 to 5 are valid.
        cells = new View[6];
        cellIcons = new ImageView[6];
    }
	View cells[];
	ImageView cellIcons[];
	TextView amount;
	TextView progress;
	TextView status;
	TextView title;
	TextView winText;
	ImageView icon;
	TextView periodText;
	HemaiJinduLinearLayout progressLayout;
	TextView statusText;
	TextView buyCount;
	TextView timeText;
	View topDivider, bottomDivider, spacer;
}
