/*
 * Drives the countdown on XuanhaoFragment. Each run re-posts updateDaojishiRun after 1 s while
 * counting down, or after 60 s when not counting down with under an hour left, and updates the
 * remaining-time view. When time reaches zero, it schedules requestJiangqiWhenTimeZero after 800
 * ms and refreshes the data.
 */
package com.obronia.cp.fragment;

import android.text.TextUtils;

import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.util.LotteryUtils;

import java.util.Date;

final class XuanhaoCountdownRunnable implements Runnable{
    
    XuanhaoCountdownRunnable(XuanhaoFragment xuanhaofragment)
    {
        fragment = xuanhaofragment;
    }

    @Override
    public final void run()
    {
        try
        {
            if (fragment.getCurrentCaipiao().isCountingDown())
                fragment.handler.postDelayed(fragment.updateDaojishiRun, 1000L);
            IssueInfo issueinfo = fragment.getCurrentCaipiao().getIssueInfo();
            if (issueinfo != null)
            {
            	fragment.xuanhaoView.setShengyushijian(issueinfo);
                // With a passed last response, data is also refreshed on any tick whose current
                // second is 59.
                if (LotteryUtils.checkResponseFlag(fragment.getCurrentCaipiao().getLastResponse()) && (new Date()).getSeconds() == 59)
                	fragment.updateData();
                // 3600000 ms is one hour; for example, with 30 minutes left and no countdown
                // running, the next tick comes 60 s later.
                if (!fragment.getCurrentCaipiao().isCountingDown() && issueinfo.getCountdownMillis() < 3600000L)
                    fragment.handler.postDelayed(fragment.updateDaojishiRun, 60000L);
                // 倒计时结束后重新请求奖期
                if (issueinfo.getCountdownMillis() <= 0L && !TextUtils.isEmpty(issueinfo.getIssue()) && (System.currentTimeMillis() - issueinfo.getFetchTime() > 60000L || LotteryUtils.checkResponseFlag(fragment.getCurrentCaipiao().getLastResponse())))
                {
                	// Removing before posting leaves at most one pending request. Zero time also
                	// needs a non-empty issue, and either a fetch older than 60 s or a passed last
                	// response.
                	fragment.handler.removeCallbacks(fragment.requestJiangqiWhenTimeZero);
                	fragment.handler.postDelayed(fragment.requestJiangqiWhenTimeZero, 800L);
                	fragment.updateData();
                    
                }
            }
            return;
        }
        catch (Exception exception)
        {
            // An exception, such as a null current lottery, is printed. If it occurs before a
            // postDelayed, no further tick is scheduled.
            exception.printStackTrace();
        }
    }

    final XuanhaoFragment fragment;
}
