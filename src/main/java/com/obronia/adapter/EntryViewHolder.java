/*
 * Caches a record row's four text views in the row's tag, so recycled rows skip the view lookups.
 */
package com.obronia.adapter;

import android.widget.TextView;

final class EntryViewHolder {
    TextView indexText;
    TextView nameText;
    TextView dateText;
    TextView statusText;
}
