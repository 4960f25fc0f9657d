/*
 * Handles the reply to the activity-notice request sent by ActivityPollThread. Each notice in the
 * "notice" array is stored as unread through NoticeDao, and the service's activityLoaded flag is
 * set so that later polls stop requesting. If the first notice has a title, it is posted on the
 * service's shared Notification with a pending intent that opens MessageDetailActivity.
 */
package com.obronia.cp.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;
import com.obronia.cp.activity.other.MessageDetailActivity;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.http.ResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ActivityCallback
	extends ResponseCallback
{
    final MessageService service;

    ActivityCallback(MessageService messageService)
    {
        super();
        service = messageService;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {
        super.onSuccess(jsonresponse);
        if(jsonresponse.isNull("notice"))
            return;
        JsonArrayWrapper jsonarray = jsonresponse.getArray("notice");
        List list = new ArrayList();
        if(jsonarray != null && jsonarray.length() > 0)
        {
            // Only a non-empty array sets the flag; a missing or empty array leaves polling
            // active.
            service.activityLoaded = true;
            for(int i = 0; i < jsonarray.length(); i++)
                list.add(NoticeVO.create(jsonarray.getObject(i)));

            // Notices keep the response order, so the notification shows the first one returned.
            NoticeVO vo = (NoticeVO)list.get(0);
            NoticeVO vo2;
            for(Iterator iterator = list.iterator(); iterator.hasNext(); NoticeDao.getInstance().createOrUpdate(vo2))
            {
                vo2 = (NoticeVO)iterator.next();
                vo2.setRead(0);
            }

            String vo2title = vo.getTitle();
            if(!TextUtils.isEmpty(vo2title))
            {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setClass(service, MessageDetailActivity.class);
                intent.setFlags(337641472);
                intent.putExtra("intent_notice", vo);
                intent.putExtra("intent_fromservice", true);
                // Example with nextNotificationId at 1000: a notice in egroup 10 uses request code
                // 1000, notifies with id 1000 and leaves the counter at 1001. Any other notice
                // sets both the request code and the counter to 1001, notifies with id 1001 and
                // leaves the counter at 1002.
                int i;
				if(vo != null & vo.getEgroup() == 10)
				{
				    i = 1000;
				} else {
				    i = service.nextNotificationId + 1;
				    service.nextNotificationId = i;
				}
                PendingIntent pendingintent = PendingIntent.getActivity(service, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                service.notification.setLatestEventInfo(service, "\u793A\u4F8B\u5E94\u7528\u6700\u65B0\u6D3B\u52A8\u516C\u544A", "" + vo2title, pendingintent);
                service.notificationManager.notify(service.nextNotificationId, service.notification);
                service.nextNotificationId++;
            }
        }
    }
}
