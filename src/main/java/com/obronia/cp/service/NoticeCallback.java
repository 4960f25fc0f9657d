/*
 * Handles the reply to NoticePollThread's notice request. Each notice in the "notice" array is
 * stored as unread through NoticeDao, and the service's noticeLoaded flag is set so that later
 * polls stop requesting. The notice taken as latest, if it has a title, is shown on the shared
 * notification with a pending intent to MessageDetailActivity.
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

final class NoticeCallback
	extends ResponseCallback
{
	final MessageService service;

    NoticeCallback(MessageService messageService)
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
        List nticList = new ArrayList();
        if(jsonarray != null && jsonarray.length() > 0)
        {
            service.noticeLoaded = true;
            for(int i = 0; i < jsonarray.length(); i++)
                nticList.add(0, NoticeVO.create(jsonarray.getObject(i)));

            NoticeVO latest_ntc = (NoticeVO)nticList.get(0);
            NoticeVO vo;
            for(Iterator iterator = nticList.iterator(); iterator.hasNext(); NoticeDao.getInstance().createOrUpdate(vo))
            {
                vo = (NoticeVO)iterator.next();
                vo.setRead(0);
            }

            String vo_title = latest_ntc.getTitle();
            if(!TextUtils.isEmpty(vo_title))
            {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setClass(service, MessageDetailActivity.class);
                intent.setFlags(337641472);
                intent.putExtra("intent_notice", latest_ntc);
                intent.putExtra("intent_fromservice", true);
                // Example with nextNotificationId at 1000: an egroup 10 notice uses request code
                // 1000 and notification id 1000, leaving the counter at 1001. Any other notice
                // uses 1001 for both and leaves the counter at 1002.
                int i;
				if(latest_ntc != null & latest_ntc.getEgroup() == 10)
				{
				    i = 1000;
				} else {
				    i = service.nextNotificationId + 1;
				    service.nextNotificationId = i;
				}
                PendingIntent pendingintent = PendingIntent.getActivity(service, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                service.notification.setLatestEventInfo(service, "\u793A\u4F8B\u5E94\u7528\u6700\u65B0\u516C\u544A", "" + vo_title, pendingintent);
                service.notificationManager.notify(service.nextNotificationId, service.notification);
                service.nextNotificationId++;
            }
        }
    }
}
