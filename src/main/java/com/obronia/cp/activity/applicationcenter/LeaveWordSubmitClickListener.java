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
     * Posts what the box holds; the submit callback then lists the words again from offset 0.
     */
    @Override
    public final void onClick(View view) {
        LeaveWordActivity.submitWord(activity);
    }
}
