/*
 * Handles the reply to MessageService.requestUnreadPush. Each item in push.data becomes a NoticeVO
 * and is filtered by the push preference and the session-clearing kinds. The items that remain are
 * set to egroup 10, marked unread and stored through NoticeDao. The last stored item then drives
 * one notification, unless "P_zhongjiangpush" is off and its kind is one of the listed ones.
 */
package com.obronia.cp.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;
import com.obronia.cp.activity.other.MessageDetailActivity;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

final class PushCallback
	extends ResponseCallback
{
	final MessageService service;
    /**
     * Session passed in by requestUnreadPush; only whether it is empty is used, to choose how each
     * notice is built.
     */
    private final String username;

    PushCallback(MessageService messageService, String s)
    {
        super();
        service = messageService;
        username = s;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {
        super.onSuccess(jsonresponse);
        if(jsonresponse.isNull("push"))
            return;
        JsonResponse push = jsonresponse.getObject("push");
        if(push.isNull("data"))
        	return;
        JsonArrayWrapper datas = push.getArray("data");
        NoticeVO vo_back;
        List list= new ArrayList();
        NoticeVO vo1;
        if(datas != null && datas.length() > 0)
        {
            SharedPreferences sp = LotteryUtils.getPrefs(CaipiaoApplication.getInstance().getApplicationContext());
            for(int i = 0; i < datas.length(); i++)
            {
                vo1 = NoticeVO.create(datas.getObject(i));
                // With a session, the notice is rebuilt using the username stored in preferences
                // rather than this field's value.
                if(!TextUtils.isEmpty(username))
                    vo1 = NoticeVO.create(datas.getObject(i), sp.getString("username", ""));
                try {
	                // When the push-enabled preference is false, kinds 141 and 142 are dropped and
	                // neither stored nor notified; the preference defaults to true.
	                if(!sp.getBoolean(AppConfig.KEY_PUSH_ENABLED, true) && (vo1.getKind() == 141 || vo1.getKind() == 142))
	                    continue;
	                // Kinds 143 and 144 clear the user session. Empty content kills the process.
	                // Content under 30 characters is toasted on the service handler; that item is not
	                // stored and the remaining items go on. Longer content is stored like any other
	                // item.
	                if(vo1.getKind() == 143 || vo1.getKind() == 144){
			            LotteryUtils.clearUserSession(CaipiaoApplication.getInstance().getApplicationContext());
                    	String content = vo1.getContent();
                    	if(TextUtils.isEmpty(content))
                    	{
                    		android.os.Process.killProcess(android.os.Process.myPid());
                    		return;
                    	}
                    	
                    	if(content.length() < 30)
                    	{
                    		service.handler.post(new PushToastRunnable(this, content));
                    		continue;
                    	}
					}
        		} catch (Exception e) {
        	        e.printStackTrace();
				}
                // Every stored item is given egroup 10, the value the check below tests when it
                // picks request code 1000.
                vo1.setEgroup(10);
                list.add(vo1);
                vo1.setRead(0);
                NoticeDao.getInstance().createOrUpdate(vo1);
            }

            // Nothing is notified when every item was filtered out.
            if(list.isEmpty())
                return;
            // The last stored item is the one shown; for items [a, b, c] where b is dropped, c is
            // notified.
            vo_back = (NoticeVO)list.get(list.size() - 1);
            String vo_back_title = vo_back.getTitle();
            	// With "P_zhongjiangpush" off, kinds 1, 131 to 133, 135 and 136 are stored but
            	// produce no notification.
            	if(!sp.getBoolean("P_zhongjiangpush", true) && (vo_back.getKind() == 135 || vo_back.getKind() == 136 || vo_back.getKind() == 131 || vo_back.getKind() == 132 || vo_back.getKind() == 133 || vo_back
	                .getKind() == 1))
	            {
            		String temp = "关闭消息通知" + vo_back_title;
	                LotteryUtils.onPushSuppressed();
	                return;
	            }
            if(!TextUtils.isEmpty(vo_back_title))
            {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setClass(service, MessageDetailActivity.class);  
                intent.setFlags(337641472);
                intent.putExtra("intent_notice", vo_back);
                intent.putExtra("intent_fromservice", true);
                int i;
				if(vo_back != null & vo_back.getEgroup() == 10)
				{
				    i = 1000;
				} else {
				    i = service.nextNotificationId + 1;
				    service.nextNotificationId = i;
				}
                PendingIntent pendingintent = PendingIntent.getActivity(service, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                service.notification.setLatestEventInfo(service, "\u793A\u4F8B\u5E94\u7528\u6700\u65B0\u63A8\u9001\u6D88\u606F", "" + vo_back_title, pendingintent);
                // The fixed id 100000, together with request code 1000, means each new push
                // replaces the previous push notification, and FLAG_UPDATE_CURRENT swaps in the
                // new notice extra.
                service.notificationManager.notify(100000, service.notification);
            }
            return;
        }
    }
}
