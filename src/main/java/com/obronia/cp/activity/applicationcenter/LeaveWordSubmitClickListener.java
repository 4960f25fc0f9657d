package com.obronia.cp.activity.applicationcenter;

import android.view.View;

/**
 * 发表反馈
 */
final class LeaveWordSubmitClickListener implements View.OnClickListener {
    final LeaveWordActivity activity;
    
    LeaveWordSubmitClickListener(LeaveWordActivity activity) {
        this.activity=activity;
    }

    /**
     * Starts again from offset 0, so the list callback clears the shown words before adding the
     * new first page.
     */
    @Override
    public final void onClick(View view) {
        activity.resetPageOffset();
        activity.showLoading();
        activity.loadWords();
    }
}
