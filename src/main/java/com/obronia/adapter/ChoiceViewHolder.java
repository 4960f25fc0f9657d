/*
 * Caches the title, intro and divider views of one ChoiceAdapter row.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.TextView;

final class ChoiceViewHolder {
	TextView title;
	TextView value;
	View divider;
}
