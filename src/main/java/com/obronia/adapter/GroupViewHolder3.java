/*
 * Caches the title and arrow views of one task group header.
 */
package com.obronia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder3 {
	public TextView titleText;
	public ImageView arrowIcon;
}
