/*
 * Caches the day-number label of one calendar grid cell view.
 */
package com.obronia.adapter;

import android.widget.TextView;

final class DayViewHolder {
	TextView label;
}
