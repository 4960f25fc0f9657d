/*
 * Per-tab view references for MainActivity: the root view, whose selected state
 * MainTabClickListener toggles, plus the badgeView and titleView TextViews.
 */
package com.obronia.cp.activity;

import android.view.View;
import android.widget.TextView;

final class TabViewHolder {
    final MainActivity activity;
    View view;
    TextView badgeView;
    TextView titleView;
    
    
    TabViewHolder(MainActivity activity) {
	this.activity = activity;
    }
}
