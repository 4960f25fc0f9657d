/*
 * Holds one detail row's seven text views, looked up once by DetailAdapter2 and stored as the row
 * tag.
 */
package com.obronia.adapter;

import android.widget.TextView;

final class DetailViewHolder {

    TextView rankView;
    TextView nameView;
    TextView scoreView;
    TextView oddsView;
    TextView drawView;
    TextView lossView;
    TextView totalView;
}
