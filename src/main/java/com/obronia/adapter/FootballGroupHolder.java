package com.obronia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 足彩分组视图Holder类
 */
final class FootballGroupHolder {

    /**
     * 名称、信息、计数文本视图
     */
    TextView nameText, infoText, countText;

    /**
     * 箭头图标视图
     */
    ImageView arrowIcon;

}
