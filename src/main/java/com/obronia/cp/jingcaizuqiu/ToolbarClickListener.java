/*
 * Routes the filter dialog's buttons by view id: three ids call selectAll, invertSelection and
 * selectTopLeagues on the activity. button_first posts the checkedStates list on the default
 * EventBus for subscribers to apply, and any other id is ignored.
 */
package com.obronia.cp.jingcaizuqiu;

import android.view.View;

import com.obronia.cp.R;

import de.greenrobot.event.EventBus;

final class ToolbarClickListener implements View.OnClickListener {

    final JincaizuqiuActivity activity;

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.quanxuan_btn:
                activity.selectAll();
                break;
            case R.id.fanxuan_btn:
                activity.invertSelection();
                break;
            case R.id.fiveleagues_btn:
                activity.selectTopLeagues();
                break;
            case R.id.button_first:
                // Nothing is posted before the filter has been opened and checkedStates set.
                if (activity.checkedStates != null) {
                    EventBus.getDefault().post(activity.checkedStates);
                }
                break;
            default:
                break;
        }
    }

    ToolbarClickListener(JincaizuqiuActivity this0) {
        activity = this0;
    }
}
