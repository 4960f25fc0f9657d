/*
 * Holds the four text views of one header row for HeaderAdapter.
 */
package com.obronia.adapter;

import android.widget.TextView;

final class HeaderViewHolder {
    TextView titleView, valueView, labelView, subValueView;
}
