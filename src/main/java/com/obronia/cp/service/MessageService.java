/*
 * Background service that owns the state shared by its polling threads and response callbacks: a
 * notification template, the notification manager, a Handler, a running notification id, the poll
 * interval and the loaded flags. onStart builds the notification and starts each of the notice,
 * message and activity poll threads that is not already running. The callbacks then post notices
 * through the shared notification and counter. requestUnreadPush asks the server for unread push
 * messages and hands them to PushCallback.
 */
package com.obronia.cp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.util.DeviceUtil;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;

/**
 * 消息通知服务[后台服务]
 */
public class MessageService extends Service {

    private NoticePollThread noticeThread = null;
    private MessagePollThread reminderThread = null;
    private ActivityPollThread activityThread = null;

    /**
     * NoticeCallback and ActivityCallback advance this counter for their notification ids and
     * request codes; the push and update notifications use fixed ids instead.
     */
    int nextNotificationId = 1000;

    Notification notification = null;
    NotificationManager notificationManager = null;

    /**
     * Created on the thread that builds the service, so runnables posted to it, such as the push
     * toasts, run on that thread.
     */
    Handler handler = new Handler();

    long lastVersionCheck = 0;
    /**
     * Base unit for the poll sleeps; the threads multiply it by 10, 20 or 30.
     */
    long pollIntervalMs = 60000;
    /**
     * Set by NoticeCallback or ActivityCallback after a non-empty reply; while a flag is true, the
     * matching thread stops sending requests.
     */
    boolean noticeLoaded = false;
    boolean activityLoaded = false;

    ResponseCallback versionCallback = new VersionCallback(this);

    // 请求未读推送消息
    void requestUnreadPush(String session) {
        RequestParams params = CaipiaoApplication.getInstance().getCommonParams();
        params.put("noticeId", "-1");
        if (!TextUtils.isEmpty(session)) {
            params.put("clientUserSession", session);
        }
        params.put("accessID", DeviceUtil.getAccessId(this));
        CaipiaoHttp.postSigned("push/unread.htm", params, new PushCallback(this, session));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            noticeThread.running = false;
            reminderThread.running = false;
            activityThread.running = false;
            Intent intent = new Intent();
            intent.setClass(this, MessageService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {

        notification = new Notification();
        notification.icon = R.drawable.smallicon;
        notification.tickerText = "新消息";
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A thread is replaced only when it is missing or stopped, so repeated onStart calls do
        // not start duplicates.
        if (noticeThread == null || !noticeThread.running) {
            noticeThread = new NoticePollThread(this);
            noticeThread.running = true;
            noticeThread.start();
        }

        if (reminderThread == null || !reminderThread.running) {
            reminderThread = new MessagePollThread(this);
            reminderThread.running = true;
            reminderThread.start();
        }

        if (activityThread == null || !activityThread.running) {
            activityThread = new ActivityPollThread(this);
            activityThread.running = true;
            activityThread.start();
        }

        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, 1, startId); // 1 即 START_STICKY
    }

}
