package com.obronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a contact row's views. bindViews also decides which of the two content areas is visible.
 */
final class ContactViewHolder {

    private View      typeGroup;

    TextView          titleText;

    TextView          contentText;

    TextView          serviceText;

    ImageView         iconLeft, iconRight;

    TextView          leftLabel, rightLabel;

    /**
     * Must run once per inflated row before any field is read, since every field is null until
     * then. Types 0 and 3 show typeGroup and hide contentText, and every other type does the
     * reverse.
     */
    public final void bindViews(final View view, int type) {
        typeGroup = view.findViewById(2131100268);
        contentText = (TextView) view.findViewById(2131100273);
        if (type == 0 || type == 3) {
            typeGroup.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.GONE);
        } else {
            typeGroup.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
        }
        titleText = (TextView) view.findViewById(2131100022);
        iconLeft = (ImageView) view.findViewById(2131100269);
        iconRight = (ImageView) view.findViewById(2131100271);
        leftLabel = (TextView) view.findViewById(2131100270);
        rightLabel = (TextView) view.findViewById(2131100272);
        serviceText = (TextView) view.findViewById(2131100274);
    }
}
