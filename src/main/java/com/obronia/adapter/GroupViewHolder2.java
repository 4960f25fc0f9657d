/*
 * Caches the views of an odds group row that ResultExpandableAdapter fills.
 */
package com.obronia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder2 {
    TextView detailText;
    TextView oddsText;
    TextView remarkText;
    ImageView arrowIcon;
}
