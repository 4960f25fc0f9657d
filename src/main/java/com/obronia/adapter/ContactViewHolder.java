/*
 * Looks up the views of one contact row and shows either the icon group or the content text
 * depending on type. The row's style is therefore fixed when it is first inflated.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.R;

final class ContactViewHolder {

    /**
     * Needed only while binding, to switch its visibility.
     */
    private View      typeGroup;

    TextView          titleText;

    TextView          contentText;

    TextView          serviceText;

    ImageView         iconLeft, iconRight;

    TextView          leftLabel, rightLabel;

    public final void bindViews(final View view, int type) {
        typeGroup = view.findViewById(R.id.type_group);
        contentText = (TextView) view.findViewById(R.id.content_text);
        // Types 0 and 3 show the group and hide the content text; any other type does the reverse.
        if (type == 0 || type == 3) {
            typeGroup.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.GONE);
        } else {
            typeGroup.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
        }
        titleText = (TextView) view.findViewById(R.id.title_text_176);
        iconLeft = (ImageView) view.findViewById(R.id.icon_left);
        iconRight = (ImageView) view.findViewById(R.id.icon_right);
        leftLabel = (TextView) view.findViewById(R.id.left_label);
        rightLabel = (TextView) view.findViewById(R.id.right_label);
        serviceText = (TextView) view.findViewById(R.id.service_text);
    }
}
