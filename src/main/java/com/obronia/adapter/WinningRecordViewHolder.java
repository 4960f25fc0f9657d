/*
 * Holds the five text views of one winning record row.
 */
package com.obronia.adapter;

import android.widget.TextView;

final class WinningRecordViewHolder {
    TextView nameView;
    TextView issueView;
    TextView selectionView;
    TextView timeView;
    TextView profitView;
}
