/*
 * Caches the views of one expanded draw child row so recycled rows skip lookups.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.widget.TableLayoutWithBorder;

final class ChildViewHolder {
	TableLayoutWithBorder table;
	TextView titleText;
	TextView countText;
	View bonusDivider;
	View detailLayout;
}
