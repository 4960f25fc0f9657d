/*
 * Tests MessageService and BootReceiver under Robolectric against a LotteryServer with one
 * registered user. Before each test, the server starts and NoticeDao's static instance is cleared
 * by reflection. After each test, the started service's poller threads are stopped, the server is
 * stopped and a system property is cleared. The tests cover four things: starts caused by
 * connectivity broadcasts and the restart on destroy; how push settings decide between storing and
 * notifying; the pollers' first round of notices, activity and update; and the remote logout and
 * kill pushes. Pushes are fetched by calling requestUnreadPush directly, with a session or with
 * null for the device. Private poller threads and their running flags are reached by field name
 * through reflection.
 */
package com.obronia.cp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.activity.other.MessageDetailActivity;
import com.obronia.cp.util.DeviceUtil;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Issue 20: the push service (PS1-PS6): its start and restart, its pollers and the pushes they notify. */
@RunWith(ObroniaTestRunner.class)
public class PushServiceTest {
    private LotteryServer server;
    /**
     * Set by startService or by the first test's buildService. stopServer uses it to end the
     * poller threads, so they don't keep running into later tests.
     */
    private ServiceController<MessageService> controller;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("pushuser", "secret1");
        // Nulls NoticeDao's static instance field, so an instance kept from an earlier test is
        // dropped before this test runs.
        Field dao = NoticeDao.class.getDeclaredField("instance"); // this application's own, empty database
        dao.setAccessible(true);
        dao.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        // Stays null when a test never created a service, so there are no pollers to stop.
        if (controller != null) {
            stopPollers(controller.get());
        }
        Screens.stop(server);
        System.clearProperty("umeng.baseurl");
    }

    /** PS1: a connectivity change with Wi-Fi or mobile up starts MessageService, at most once in 10 s; it stays (sticky) and restarts itself when destroyed. */
    @Test
    public void connectivityStartsTheServiceWhichRestartsItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        network(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        // lastStartTime is static and shared across broadcasts. Resetting it to 0 opens the 10 s
        // window, so only the network state decides whether the service starts.
        BootReceiver.lastStartTime = 0;
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Idling the main looper delivers the broadcast to the receiver before the started service
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no network: no start", shadowOf(app).getNextStartedService());

        network(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        // The mobile start above set lastStartTime, so this Wi-Fi change falls inside the 10 s
        // window and nothing starts.
        assertNull("a second change within 10 s starts nothing", shadowOf(app).getNextStartedService());

        // With no Wi-Fi info at all, the receiver must still start the service from mobile alone.
        // lastStartTime is reset again so the 10 s guard does not hide that start.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null); // a device without Wi-Fi, mobile up
        BootReceiver.lastStartTime = 0;
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The service is created from the intent the receiver started, and create is what launches
        // the pollers checked next.
        controller = Robolectric.buildService(MessageService.class, started).create();
        MessageService service = controller.get();
        // onStartCommand is called again directly so its return value can be read.
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
        List<Thread> pollers = pollers(service);
        for (Thread poller : pollers) {
            assertTrue(poller.isAlive());
        }
        // Destroying the service must start it again and switch each poller's running flag off.
        controller.destroy();
        assertEquals(MessageService.class.getName(), shadowOf(service).getNextStartedService().getComponent().getClassName());
        for (Thread poller : pollers) {
            assertFalse(running(poller));
        }
    }

    /** PS2: a scheme or win push becomes a notification opening MessageDetailActivity, unless the settings turned its kind off. */
    @Test
    public void pushesNotifyAsTheSettingsAllow() throws Exception {
        // Starting the service also starts its pollers. The pushes below are fetched through
        // direct requestUnreadPush calls.
        MessageService service = startService();
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Pushes for a user who is not logged in are addressed to this device access id.
        String device = DeviceUtil.getAccessId(service);
        LotteryUtils.putBooleanPref(service, AppConfig.KEY_PUSH_ENABLED, false); // 消息通知 off
        LotteryUtils.putBooleanPref(service, "P_zhongjiangpush", false);         // 中奖推送 off
        // Kind 141 is sent while both settings are off. The test expects it stored nowhere, and
        // the win push below stored but not notified.
        server.push(device, 141, "合买方案满员", "您参与的合买方案已满员。");
        server.push(device, 131, "双色球方案中奖", "您购买的双色球方案中奖了。");
        service.requestUnreadPush(null); // as MessagePollThread asks for a device without login
        // Waits up to 10 s for a notice to appear under group 10, where the win push is stored.
        Screens.idleUntil(() -> NoticeDao.getInstance().getLastNotice(10, null) != null, 10_000);
        assertEquals("双色球方案中奖", NoticeDao.getInstance().getLastNotice(10, null).getTitle()); // stored, not notified
        assertEquals(1, NoticeDao.getInstance().getNoticeList(0, 50, 10, null).size());          // 141 dropped
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Only the win setting is turned back on; KEY_PUSH_ENABLED stays false. The win push is
        // still notified, so the win setting alone decides for this kind.
        LotteryUtils.putBooleanPref(service, "P_zhongjiangpush", true);
        server.push(device, 132, "大乐透方案中奖", "您购买的大乐透方案中奖了。");
        service.requestUnreadPush(null);
        Screens.idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10_000);
        // The notification's contentIntent is a PendingIntent. Its saved intent is what tapping it
        // would open.
        Intent opens = opened(shadowOf(notifications).getAllNotifications().get(0));
        assertEquals(MessageDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("大乐透方案中奖", ((NoticeVO) opens.getSerializableExtra("intent_notice")).getTitle());
        // Opening the detail screen with that intent must show the push's title.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, opens).setup().get();
        assertEquals("大乐透方案中奖", ((android.widget.TextView) detail.findViewById(com.obronia.cp.R.id.message_title)).getText().toString());
    }

    /**
     * PS3, PS4, PS5: the service's pollers, after their first 10 s, notify the newest notice (NoticePollThread), a new
     * activity (ActivityPollThread) and a newer version (NoticePollThread's update check, opening MainActivity on "update").
     */
    @Test
    public void firstPollRoundNotifiesNoticeActivityAndUpdate() throws Exception {
        // A notice in group 1 and an update offer exist before the service starts, so the pollers'
        // first round finds both.
        server.publish(1, "充值送彩金活动", "活动期间充值满100元送10元彩金。");
        server.setUpdate("9.9.9", "http://127.0.0.1/obronia-9.9.9.apk", "新增开奖提醒", false);
        MessageService service = startService();
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service reuses one Notification object and a posted one is kept by reference here (a device copies
        // it when posted), so each is read right after the task that posted it.
        Map<Integer, String> posted = new TreeMap<>();
        // Runs main-looper tasks one at a time, up to 20 s or until three notification ids are
        // seen. Active notifications are read after each task.
        for (long end = System.currentTimeMillis() + 20_000; posted.size() < 3 && System.currentTimeMillis() < end;) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            for (StatusBarNotification n : notifications.getActiveNotifications()) {
                Intent opens = opened(n.getNotification());
                NoticeVO notice = (NoticeVO) opens.getSerializableExtra("intent_notice");
                // Each notification is keyed by id. putIfAbsent keeps the first reading, so a
                // later reuse of the shared Notification cannot overwrite it. The text is the
                // short class name plus either the intent_tab_change extra (when there is no
                // notice) or the notice's group and title.
                posted.putIfAbsent(n.getId(), opens.getComponent().getShortClassName() + " " + (notice == null
                        ? opens.getStringExtra("intent_tab_change") : notice.getEgroup() + " " + notice.getTitle()));
            }
        }
        Collection<String> shown = posted.values();
        assertTrue(shown.toString(), shown.contains(".activity.other.MessageDetailActivity 1 充值送彩金活动"));
        assertTrue(shown.toString(), shown.contains(".activity.MainActivity update"));
        // The newest group-0 title is read back from the DAO, not fixed in the test.
        assertTrue(shown.toString(), shown.contains(".activity.other.MessageDetailActivity 0 " // the newest notice
                + NoticeDao.getInstance().getLastNotice(0, null).getTitle()));
        // Asks for up to 50 notices but expects 5 stored under group 0.
        assertEquals(5, NoticeDao.getInstance().getNoticeList(0, 50, 0, null).size()); // limit 5, all unread
        // A read flag of 0 means the newest notice is still unread after being notified.
        assertEquals(0, NoticeDao.getInstance().getLastNotice(0, null).getRead());
        assertEquals("充值送彩金活动", NoticeDao.getInstance().getLastNotice(1, null).getTitle());
        assertNotNull(CaipiaoApplication.getInstance().getUpdateInfo());
    }

    /** PS6 (behind the server's remote switch): push kind 143 logs the user out with a toast; 144 without content ends the app. */
    @Test
    public void remoteLogoutAndKill() throws Exception {
        // Login goes through the application with a main-looper handler. The wait ends when the
        // user info is set.
        CaipiaoApplication.getInstance().login("pushuser", "secret1", true, new Handler(Looper.getMainLooper()));
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        // A non-empty clientUserSession in the app prefs shows the login finished and gives the
        // session to ask pushes for.
        String session = LotteryUtils.getAppPrefs(RuntimeEnvironment.getApplication()).getString("clientUserSession", "");
        assertFalse(session.isEmpty());
        MessageService service = startService();

        // Kind 143 is addressed to the user name, so it is fetched with the session rather than
        // with the device id.
        server.push("pushuser", 143, "下线通知", "您的账号已在别处登录");
        service.requestUnreadPush(session); // as MessagePollThread asks for a logged-in user
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() == null, 10_000);
        // Idling the main looper lets the toast and any posted logout steps run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CaipiaoApplication.getInstance().getUserInfo());
        assertEquals("", LotteryUtils.getAppPrefs(service).getString("clientUserSession", ""));
        assertEquals("您的账号已在别处登录", ShadowToast.getTextOfLatestToast());
        // Kind 143 logs the user out but leaves the process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Kind 144 with empty content is sent to the device id and fetched without a session.
        server.push(DeviceUtil.getAccessId(service), 144, "停用通知", "");
        service.requestUnreadPush(null);
        Screens.idleUntil(() -> ShadowProcess.wasKilled(Process.myPid()), 10_000);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // ---- steps ----

    /** MessageService started as SplashActivity starts it. */
    private MessageService startService() {
        // create followed by startCommand with flags 0 and start id 1.
        controller = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        return controller.get();
    }

    private static void network(ConnectivityManager cm, int type, NetworkInfo.State state) {
        // The detailed state follows the given state: CONNECTED stays CONNECTED, and anything else
        // becomes DISCONNECTED. The info is built as available, with subtype 0.
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state));
    }

    private static Intent opened(Notification notification) {
        // Reads the intent the notification's PendingIntent would send.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /**
     * Returns the threads in the order notice, reminder, activity. An entry may be null, which
     * stopPollers checks for.
     */
    private static List<Thread> pollers(MessageService service) throws Exception {
        List<Thread> out = new ArrayList<>();
        for (String name : new String[] {"noticeThread", "reminderThread", "activityThread"}) {
            Field field = MessageService.class.getDeclaredField(name);
            field.setAccessible(true);
            out.add((Thread) field.get(service));
        }
        return out;
    }

    private static boolean running(Thread poller) throws Exception {
        // getDeclaredField searches only the thread's own runtime class, not its superclasses. So
        // each poller class must declare running itself.
        Field running = poller.getClass().getDeclaredField("running");
        running.setAccessible(true);
        return running.getBoolean(poller);
    }

    /** Ends the pollers: their flag off, their sleep interrupted. */
    private static void stopPollers(MessageService service) throws Exception {
        for (Thread poller : pollers(service)) {
            if (poller != null) {
                Field running = poller.getClass().getDeclaredField("running");
                running.setAccessible(true);
                // The flag goes off before the interrupt, so a poller woken from its sleep sees
                // the flag and ends.
                running.set(poller, false);
                poller.interrupt();
            }
        }
    }
}
