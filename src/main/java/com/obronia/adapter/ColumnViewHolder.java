/*
 * Caches the four column text views of one RecordAdapter row.
 */
package com.obronia.adapter;

import android.widget.TextView;

final class ColumnViewHolder {
	TextView textViews[] = new TextView[4];
}
