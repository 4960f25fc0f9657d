/*
 * Caches the single text label of one MatchAdapter row.
 */
package com.obronia.adapter;

import android.widget.TextView;

public final class LabelViewHolder {
	TextView label;
}
