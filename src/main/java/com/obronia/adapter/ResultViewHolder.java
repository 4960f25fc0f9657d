/*
 * Caches the seven views of one quiz row between getView calls.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.TextView;

final class ResultViewHolder {

    TextView badge;

    TextView nameText;

    TextView titleText;

    TextView issueText;

    TextView amountText;

    TextView poolText;

    View stripe;
}
