/*
 * Caches the views of a bet-type group row for reused rows.
 */
package com.obronia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BetTypeGroupHolder {
    TextView titleText;
    TextView detailText;
    ImageView arrowIcon;
}
