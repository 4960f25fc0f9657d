package com.obronia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 彩票结果分组视图持有者类
 *
 */
final class ResultGroupHolder {
    /**
     * The Name text.
     */
    TextView nameText, infoText, countText;

    /**
     * The Arrow icon.
     */
    ImageView arrowIcon;

}
