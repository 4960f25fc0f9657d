/*
 * Caches the title view of a match-selection row for reuse.
 */
package com.obronia.adapter;

import android.widget.TextView;

public final class SelectItemHolder {
    TextView titleText;    //标题标签 
}
