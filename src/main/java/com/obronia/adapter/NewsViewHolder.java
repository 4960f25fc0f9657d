/*
 * Holds the four text views of one article row for NewsListAdapter.
 */
package com.obronia.adapter;

import android.widget.TextView;

final class NewsViewHolder {
   TextView titleView, summaryView, tagView, dateView;

}
