/*
 * Lists draw results by inflating one of three row layouts by the application's current type id
 * and delegating all filling to BallViewHolder.bind with no update listener. It also owns the
 * static selection flags and dice drawables that BallViewHolder and BallClickListener read. All
 * rows and adapters therefore share one selection state.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.DrawInfo;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩球适配器
 */
public final class NumberBallAdapter extends BaseAdapter {

    Activity activity;

    public NumberBallAdapter(Activity activity) {
        this.activity = activity;
        // Creating any adapter resets the shared flags to all selected, which also affects every
        // other live instance and holder.
        selected = new boolean[] { true, true, true };
    }

    List items = new ArrayList();

    /**
     * Three flags, one per button; index i controls the highlight for drawn position i.
     */
    public static boolean selected[] = { true, true, true };

    /**
     * Six dice icons, indexed by face value minus one.
     */
    public static final int[] ballDrawables = { R.drawable.dice_v1_small, R.drawable.dice_v2_small,
            R.drawable.dice_v3_small, R.drawable.dice_v4_small, R.drawable.dice_v5_small,
            R.drawable.dice_v6_small };

    /**
     * 设置数据集合
     * 
     * @param items
     */
    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BallViewHolder holder;

        if (convertView == null) {

            // The layout is chosen only when a row is inflated, so a recycled row keeps the layout
            // of the type that was current then, while bind below reads the type afresh.
            int typeid = CaipiaoApplication.getInstance().getAppData().getTypeId();
            if (LotteryUtils.isTypeMatch10067(typeid))
            {
                convertView = activity.getLayoutInflater().inflate(R.layout.kuai3kaijiangitem, null);
            } else if (typeid == 10025) {
                convertView = activity.getLayoutInflater().inflate(R.layout.fucai3dkaijiangitem,
                        null);
            } else {
                convertView = activity.getLayoutInflater().inflate(R.layout.y11xuan5kaijiangitem, null);
            }
            holder = new BallViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BallViewHolder) convertView.getTag();
        }
        holder.bind((DrawInfo) items.get(position),
                CaipiaoApplication.getInstance().getAppData().getTypeId(), null);
        return convertView;
    }
}
