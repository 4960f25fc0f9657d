/*
 * Handles the reply to NoticePollThread's app-version request. The "version_content" string is
 * parsed as its own JSON object. If it names an installer update URL that LotteryUtils accepts,
 * the receive time is saved. If the application holds no update info yet, the update is stored on
 * the application and announced with a notification that opens MainActivity on its update tab.
 */
package com.obronia.cp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.json.JsonResponse;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;

import org.json.JSONException;

final class VersionCallback
	extends ResponseCallback
{
	final MessageService service;

    VersionCallback(MessageService messageService)
    {
        super();
        service = messageService;
    }

    @Override
    public final void onSuccess(JsonResponse responseList)
    {
        String s = responseList.getString("version_content");
        JsonResponse responseObj;
		// A malformed version_content ends the callback without saving anything.
		try {
			responseObj = new JsonResponse(s);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
        String updateUrl = responseObj.getString("update_url");
        if(!TextUtils.isEmpty(updateUrl))
        {
            // The version check reads the outer response, while the URL check and the parsing use
            // the inner object.
            int i = LotteryUtils.checkVersionUpdate(responseList);
            if(i != 0 && LotteryUtils.isInstallerFile(updateUrl))
            {
                if(LotteryUtils.parseUpdateResponse(responseObj) != null) {
                    try {
                        // Saving lastupdatereceivetime makes NoticePollThread skip version
                        // requests for the next seven days, even when the notification below is
                        // not posted.
                        SharedPreferences.Editor editor = LotteryUtils.getPrefs(service).edit();
                        editor.putLong("lastupdatereceivetime", System.currentTimeMillis());
                        editor.commit();
                    } catch(Exception exception1) {
                        exception1.printStackTrace();
                    }
                    // While the application already holds update info, a later accepted reply only
                    // refreshes the saved time.
                    if(CaipiaoApplication.getInstance().getUpdateInfo() == null)
                    {
                        CaipiaoApplication.getInstance().setUpdateInfo(responseObj);
                        // push_update defaults to true when the key is absent.
                        if(responseObj.optBoolean("push_update", true))
                        {
                            Intent intent = new Intent(service, MainActivity.class);
                            intent.setFlags(0x20000000);
                            intent.putExtra("intent_tab_change", "update");
                            PendingIntent pendingintent = PendingIntent.getActivity(service, 1, intent, 0x8000000 | PendingIntent.FLAG_IMMUTABLE);
                            Notification notification = new Notification();
                            notification.icon = R.drawable.smallicon;
                            notification.tickerText = "\u5347\u7EA7\u63D0\u793A";
                            notification.defaults = Notification.DEFAULT_SOUND;
                            notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
                            NotificationManager notificationmanager = (NotificationManager)service.getSystemService("notification");
                            notification.setLatestEventInfo(service, "\u793A\u4F8B\u5E94\u7528\u66F4\u65B0\u901A\u77E5", "" + responseObj.getString("update_desc"), pendingintent);
                            // The fixed id 100 means a repeat replaces the earlier update
                            // notification.
                            notificationmanager.notify(100, notification);
                        }
                    }
                }
            }
        }
    }
}
