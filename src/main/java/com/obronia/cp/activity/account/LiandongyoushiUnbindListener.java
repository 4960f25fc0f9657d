/*
 * On click, opens the task item given at construction through LiandongyoushiActivity.openTask,
 * then clears the application's pending task.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.TaskItem;

final class LiandongyoushiUnbindListener implements View.OnClickListener {
    private final TaskItem account;
    final LiandongyoushiActivity activity;

    LiandongyoushiUnbindListener(LiandongyoushiActivity activity, TaskItem account) {
        super();
        this.activity = activity;
        this.account = account;
        return;
    }

    @Override
    public final void onClick(View view) {
        LiandongyoushiActivity.openTask(this.activity, this.account);
        // The pending task is reset to null only after openTask has returned.
        CaipiaoApplication.getInstance().setPendingTask(((TaskItem) null));
        return;
    }
}
