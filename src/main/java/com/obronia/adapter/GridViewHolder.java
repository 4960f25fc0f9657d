/*
 * Caches one grid cell's views; GridAdapter reads the dividers and badge on every bind.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
    TextView rankView;
    ImageView logoView;
    TextView nameView;
    TextView scoreView;
    View dividerTop, dividerBottom;
    ImageView badgeView;
}
