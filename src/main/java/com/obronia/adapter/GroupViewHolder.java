/*
 * Caches the header views of one draw group row for reuse when the list recycles it.
 */
package com.obronia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder {
	public ImageView expandIcon;
	public TextView hintText;
	public LinearLayout tagLayout;
	public TextView titleText;
	public TextView trialText;
	public TextView dateText;

}
