package com.obronia.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 足彩子项视图Holder类，用于存储足球比赛项的各个视图组件
 */
final class FootballChildHolder {
    /**
     * The 标题文本视图.
     */
    TextView titleText,
    /**
     * 编号文本视图、截止时间文本视图
     */
    timeText, deadlineText,
    /**
     * VS文本视图，
     */
    vsText,
    /**
     * 主队名称文本视图，
     */
    homeText,
    /**
     * 客队名称文本视图
     */
    awayText;
    /**
     * The 可选择的赔率文本视图数组.
     */
    TextView[] oddsTexts;
    /**
     * The 行布局.
     */
    LinearLayout rowLayout;
    /**
     * 分隔线视图
     */
    View dividerView;

    /**
     * Instantiates a new Football 子项 view holder.
     */
    public FootballChildHolder() {
        // Three slots in win, draw, lose order. getChildView fills all of them and loops over
        // every slot.
        this.oddsTexts = new TextView[3];
    }
}
