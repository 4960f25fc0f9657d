/*
 * Runs on the fragment's handler to publish the loaded Jincai data app-wide. It then refills the
 * list with matches filtered by the current play's base count, restores group expansion, stamps
 * the update time and refreshes the group titles.
 */
package com.obronia.cp.fragment;

import android.widget.ExpandableListView;

import com.obronia.base.CaipiaoApplication;

import java.text.SimpleDateFormat;

final class JincaiRefreshRunnable implements Runnable {
    final JincaiLoadThread loadThread;

    JincaiRefreshRunnable(JincaiLoadThread jincaiLoadThread) {
        this.loadThread = jincaiLoadThread;
    }

    @Override
    public final void run() {
        CaipiaoApplication.getInstance().setJincaiListData(
            loadThread.fragment.mJincaizuqiuListData);
        
        loadThread.fragment.adapter.setItems(loadThread.fragment.getJincaiMatchByRemoveNotSale(
            CaipiaoApplication.getInstance().getCurrentLottery().getCurrentWanfa().getBaseCount()));
        
        loadThread.fragment.setEmptyState();
        loadThread.fragment.pullListView.i().setAdapter(loadThread.fragment.adapter);
        loadThread.fragment.pullListView.o();

        loadThread.fragment.expandOrCollapseGroup();
        
        
        // Formats the current local time as month-day hour:minute for the last-update label.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        String time = formatter.format(new java.util.Date());
        loadThread.fragment.pullListView.a("上次更新时间:"+time);

        loadThread.fragment.updateGroupTitle();
    }
}
