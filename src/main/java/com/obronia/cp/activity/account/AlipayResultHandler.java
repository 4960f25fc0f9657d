/*
 * Handles payment result messages for AlipayActivity. For code 1 it closes the progress dialog,
 * reads the pending task item from the application, and turns the result text in obj into a dialog
 * or a showRechargeResult call. When the task item has id 1, the dialog's button gets a listener
 * that requests task verification and clears the shared item; otherwise the result goes to
 * showRechargeResult. Other codes only reach the base Handler, and any exception is printed and
 * swallowed.
 */
package com.obronia.cp.activity.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.TaskItem;
import com.obronia.widget.MyDialog;

final class AlipayResultHandler extends Handler {
    final AlipayActivity alipayActivity;

    AlipayResultHandler(AlipayActivity alipayactivity) {
        alipayActivity = alipayactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                // Progress is dismissed first, so it closes whichever branch is taken below.
                case 1:
                    alipayActivity.dismissProgress();
                    // In the branches below, a null item or an id other than 1 leads to
                    // showRechargeResult, while id 1 shows a dialog whose button listener carries
                    // this item.
                    TaskItem taskitem = CaipiaoApplication.getInstance().getTaskItem();
                    // A message with no obj throws here; the catch at the end absorbs it, with the
                    // progress already dismissed.
                    String s = message.obj.toString();
                    // An empty result text skips the text checks and uses only the task item test
                    // in the final else branches.
                    if (!TextUtils.isEmpty(s)) {
                        if (s.contains("\u64cd\u4f5c\u5df2\u7ecf\u53d6\u6d88") || s.contains(""))
                            (new MyDialog(alipayActivity)).showChongzhifailDialog(alipayActivity);
                        // status 9000 marks a completed payment
                        else if (s.contains("resultStatus={9000}"))
                            if (taskitem != null && taskitem.getId() == 1)
                                alipayActivity.showMyDialog("\u5145\u503c\u5b8c\u6210,\u8bf7\u53bb\u8d26\u6237\u4e2d\u5fc3\u67e5\u8be2\u662f\u5426\u5230\u8d26", "", null, new AlipayRechargeConfirmListener(this, taskitem));
                            else
                                alipayActivity.showRechargeResult("");
                        else if (taskitem != null && taskitem.getId() == 1)
                            alipayActivity.showMyDialog("\u5982\u5145\u503c\u8bf7\u6c42\u5df2\u63d0\u4ea4\u5b8c\u6210\uff0c\u8bf7\u67e5\u770b\u60a8\u7684\u8d26\u6237\u4f59\u989d\u6216\u524d\u53bb\u8d2d\u5f69\u3002\u795d\u60a8\u8d2d\u5f69\u6109\u5feb:)", "", null, new AlipayRechargeRetryListener(this, taskitem));
                        else
                            alipayActivity.showRechargeResult(null);
                    } else if (taskitem != null && taskitem.getId() == 1)
                        alipayActivity.showMyDialog("\u5982\u5145\u503c\u8bf7\u6c42\u5df2\u63d0\u4ea4\u5b8c\u6210\uff0c\u8bf7\u67e5\u770b\u60a8\u7684\u8d26\u6237\u4f59\u989d\u6216\u524d\u53bb\u8d2d\u5f69\u3002\u795d\u60a8\u8d2d\u5f69\u6109\u5feb:)", "", null, new AlipayRechargeDoneListener(this, taskitem));
                    else
                        alipayActivity.showRechargeResult(null);
                    break;
                default:
                    break;
            }
            // The base Handler is called after the switch for every code, including unknown ones,
            // unless an exception ended the case first.
            super.handleMessage(message);
        } catch (Exception exception) {
            // Failures are only printed, so the UI stays in whatever state the case had reached.
            exception.printStackTrace();
        }
    }
}
