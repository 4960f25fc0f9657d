/*
 * Keeps references to one list row's views so an adapter can fill them without looking them up
 * again; columnTexts has room for three texts, and each slot stays null until an adapter fills it.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图缓存类，用于存储列表项中的各个视图组件
 */
public final class ListItemHolder {
    /**
     * 图标视图
     */
    ImageView iconView;
    /**
     * 箭头图标视图
     */
	ImageView arrowView;
    /**
     * 主标题文本视图
     */
	TextView titleText;
    /**
     * 副标题文本视图
     */
	TextView subtitleText;
    /**
     * 数值文本视图
     */
	TextView valueText;
    /**
     * 底部视图
     */
	View bottomView;
    /**
     * 分隔线视图
     */
	View lineView;
    /**
     * 文本视图数组（3个）
     */
	TextView[] columnTexts;
	
    /**
     * 构造函数，初始化文本视图数组
     */
	public ListItemHolder() {
		this.columnTexts = new TextView[3];
	}
}
