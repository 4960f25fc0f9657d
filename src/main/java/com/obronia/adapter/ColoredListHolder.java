/*
 * Holds the three views of one category row so getView skips repeated lookups.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.TextView;

final class ColoredListHolder {

    TextView titleText;

    TextView valueText;

    View     marker;
}
