package com.obronia.cp.jingcaizuqiu;

import android.view.View;

import com.obronia.cp.R;

/**
 * Handles the filter dialog buttons. All changes go to the shared checkedStates list.
 */
final class ToolbarClickListener implements View.OnClickListener {

    final JincaizuqiuActivity activity;

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_selectall:
                activity.selectAll();
                break;
            case R.id.btn_unselectall:
                activity.invertSelection();
                break;
            case R.id.btn_fiveleague:
                activity.selectTopLeagues();
                break;
            // The checked list is posted only after the dialog has been opened at least once.
            case R.id.btn_filter_confirm:
                if (activity.checkedStates != null) {
                    a.a.a.c.a().c(activity.checkedStates);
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
