/*
 * Caches the four views of one task row for TaskGroupAdapter.getChildView.
 */
package com.obronia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChildViewHolder2 {
	public TextView titleText;
	public TextView statusText;
	public TextView detailText;
	public ImageView iconImage;
}
