/*
 * Dialog button action created by AlipayResultHandler for a task item with id 1; it verifies the
 * captured item with the flag false.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.TaskItem;

final class AlipayRechargeDoneListener implements View.OnClickListener {
    final AlipayResultHandler resultHandler;
    private final TaskItem taskItem;

    AlipayRechargeDoneListener(AlipayResultHandler resulthandler, TaskItem taskitem) {
        resultHandler = resulthandler;
        taskItem = taskitem;
    }

    @Override
    public final void onClick(View view) {
        resultHandler.alipayActivity.requestTaskVerification(taskItem, false);
        // Clearing the shared task item afterwards stops AlipayResultHandler from finding the same
        // item on its next message.
        CaipiaoApplication.getInstance().setTaskItem(null);
    }
}
