package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.data.SportMatch;

/**
 * 足球赛事选择项点击监听器
 */
final class SelectionClickListener implements View.OnClickListener {

    /**
     * 位置
     */
    private final int position;
    /**
     * 足球实体
     */
    private final SportMatch match;
    /**
     * 彩票data适配器
     */
    final FootballExpandableAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter  所属适配器
     * @param position 选项位置
     * @param match    比赛
     */
    SelectionClickListener(FootballExpandableAdapter adapter, int position, SportMatch match) {
        // One listener per option view; position is the selection slot 0 to 2.
        this.adapter = adapter;
        this.position = position;
        this.match = match;
    }

    /**
     * 触发 点击操作
     *
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // Toggle first, so the fragment's count update sees the new flag and the list is already
        // refreshed.
        this.adapter.toggleSelection(this.position, this.match);
        this.adapter.fragment.onCountChanged();
    }
}
