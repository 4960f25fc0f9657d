/*
 * Runnable step for Kuai3ZhuomianActivity: when the current issue has closed it shows an expiry
 * notice, then queries the current issue again in every case unless an exception is thrown first.
 */
package com.obronia.cp.activity.buy;

final class PeriodExpiryTask implements Runnable {
    final Kuai3ZhuomianActivity activity;

    PeriodExpiryTask(Kuai3ZhuomianActivity kuai3zhuomianactivity) {
        activity = kuai3zhuomianactivity;
    }

    @Override
    public final void run() {
        try {
            // Show the expiry notice at most once a minute
            if (Kuai3ZhuomianActivity.getBetSelection().isIssueClosed() && System.currentTimeMillis() - Kuai3ZhuomianActivity.lastShakeTime > 60000L) {
                com.obronia.cp.data.IssueInfo issueinfo = Kuai3ZhuomianActivity.getBetSelection().getCurrentIssue();
                // If another dialog is showing, the notice is skipped without updating
                // lastShakeTime, so a later run can show it.
                if (activity.dialog == null || !activity.dialog.isShowing()) {
                    activity.showMyDialog((new StringBuilder()).append(issueinfo.getIssue()).append("\u671F").append("\u5DF2\u622A\u6B62\uFF0C\u5C06").append("\u66F4\u65B0\u4E3A\u4E0B\u4E00\u671F\u5956\u671F\uFF0C\u6295\u6CE8\u65F6".toString()).append("\u8BF7\u786E\u8BA4\u60A8\u9009\u7684\u671F\u53F7!").toString(), "");
                    // With the time stored here, a run 30 s later skips the notice and one 61 s
                    // later may show it again.
                    Kuai3ZhuomianActivity.lastShakeTime = System.currentTimeMillis();
                }
            }
            activity.queryCurrentIssue();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
