/*
 * Drives the app's start-up screens (splash, main tabs, lottery hall, web pages, post-registration
 * popup) under Robolectric against a local LotteryServer, checking login from a deep link, update
 * prompts, the notice red dot, exit, scheduled dialogs and help or phone links. Each test gets a
 * fresh server from Screens, with cleared update info and a reset update-check time. Static state
 * that survives a test, such as system properties and the exiting flag, is cleared afterwards.
 * Asynchronous replies are awaited by polling with Screens.idleUntil, and timed UI is reached by
 * advancing the main looper's clock.
 */
package com.obronia.cp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.server.LotteryServer;
import com.obronia.test.Screens;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The start jobs ST2, ST6-ST12 against the lottery server stand-in. */
@RunWith(com.obronia.test.ObroniaTestRunner.class)
public class StartJobsTest {
    /**
     * Started anew before each test and stopped after it, so no user, update or push carries over
     * between tests.
     */
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        // Update info lives on the application object; clearing it keeps an update found by one
        // test from showing a red dot or dialog in the next.
        CaipiaoApplication.getInstance().setUpdateInfo(null);
        allowUpdateCheck();
    }

    @After
    public void stopServer() throws Exception {
        // System properties live for the whole JVM, so the online-parameter values set by a test
        // must be removed or later screens would schedule their dialogs too.
        Screens.stop(server);
        System.clearProperty("umeng.baseurl");
        System.clearProperty("umeng.WebActivity");
        // A static flag: left true by a failed exit test, it would make every later screen finish
        // as it resumes.
        CaipiaoApplication.exiting = false;
    }

    /** ST2: a partner link's open id logs in on the main screen; the server knows no account for it (flag 10). */
    @Test
    public void deepLinkWithUnboundOpenId() throws Exception {
        // The query carries the open id and code that the splash stores as p_openid and p_code
        // before any network reply.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("obronia://open?userId=p123&userName=partner&code=C9&openType=OPEN_PLATFORM_51"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        assertEquals("p123", LotteryUtils.getStringPref(splash, "p_openid", ""));
        assertEquals("C9", LotteryUtils.getStringPref(splash, "p_code", ""));
        // A deep link skips the first-run introduction: the main screen follows after 3.2 s.
        Screens.idleUntil(() -> LotteryUtils.getStringPref(splash, "p_adconfig", null) != null, 10_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next);
        MainActivity main = controller.get();
        List<Integer> outcomes = new ArrayList<>();
        // The handler is swapped before setup because setup starts the login; each message's what
        // is recorded and then passed to the real handler so the dialog handling still runs.
        Handler real = main.loginHandler;
        main.loginHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                outcomes.add(msg.what);
                real.handleMessage(msg);
            }
        };
        controller.setup();
        // The login request is asynchronous, so the dialog is still up straight after setup.
        assertTrue(main.loginDialog.isShowing());
        Screens.idleUntil(() -> !outcomes.isEmpty(), 10_000);
        assertEquals(List.of(3), outcomes); // LoginResultCallback: 3 for flag 10
        assertNull(CaipiaoApplication.getInstance().getUserInfo());
        assertNull(shadowOf(main).getNextStartedActivity()); // no HezuoSongcaijin without a login
        assertEquals("p123", LotteryUtils.getStringPref(main, "p_openid", ""));
    }

    /** ST6 (and ST7's update dot): a newer version from app_version.htm makes the main screen offer it (forced: "update now" ends the app); the same version offers nothing. */
    @Test
    public void updatePromptFollowsServerVersion() throws Exception {
        // Same version as the app, so the splash must leave update info null.
        server.setUpdate("2.0.8", "http://127.0.0.1/obronia-2.0.8.apk", "同一版本", true); // the app is 2.0.8 (manifest)
        startSplash();
        assertNull(CaipiaoApplication.getInstance().getUpdateInfo());
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 600 ms goes past the 500 ms after which a newer version's dialog appears, so no dialog
        // here means none was offered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, same.noticeDot.getVisibility());

        server.setUpdate("2.0.10", "http://127.0.0.1/obronia-2.0.10.apk", "修复若干问题", true);
        startSplash();
        assertNotNull(CaipiaoApplication.getInstance().getUpdateInfo());
        // The first MainActivity stamped the static last-check time; without resetting it the
        // second one, created within 10 s, would skip its check.
        allowUpdateCheck();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.noticeDot.getVisibility()); // ST7: the update's red dot
        // The dialog is posted with a delay, not shown during setup.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = Screens.texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("2.0.10") && t.contains("修复若干问题")));
        Screens.findText(dialog.getWindow().getDecorView(), "立即更新").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // With the update forced, the confirm button both finishes the activity and kills the
        // process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** ST7: without update info, the newest notice of group 1 shows the red dot if unread and its title tells of no end. */
    @Test
    public void unreadNoticeRedDot() throws Exception {
        List<NoticeVO> notices = new ArrayList<>();
        try {
            // The dot is decided on resume, so each pause().resume() below re-reads the newest
            // group-1 notice: an unread one shows it, a newer one whose title marks an end hides
            // it, and a newer one already read hides it.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(View.GONE, controller.get().noticeDot.getVisibility());
            notices.add(notice(7, "加奖活动开始", 0));
            controller.pause().resume();
            assertEquals(View.VISIBLE, controller.get().noticeDot.getVisibility());
            notices.add(notice(8, "加奖活动结束", 0));
            controller.pause().resume();
            assertEquals(View.GONE, controller.get().noticeDot.getVisibility());
            notices.add(notice(9, "新版上线", 1));
            controller.pause().resume();
            assertEquals(View.GONE, controller.get().noticeDot.getVisibility());
        } finally {
            for (NoticeVO n : notices) {
                NoticeDao.getInstance().delete(n); // the database outlives the test
            }
        }
    }

    /**
     * Saves a group-1 notice with the given id and read flag, and returns it so the test can
     * delete it afterwards.
     */
    private static NoticeVO notice(int id, String title, int read) {
        NoticeVO notice = new NoticeVO();
        notice.setNotice_id(id);
        notice.setEgroup(1);
        notice.setTitle(title);
        notice.setContent(title + "，详见活动页。");
        notice.setRead(read);
        NoticeDao.getInstance().createOrUpdate(notice);
        return notice;
    }

    /** ST8: back in the hall asks; 取消 only closes the dialog; 确定 closes the hall and every screen that resumes within 5 s. */
    @Test
    public void exitFromHall() throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        // The first back press opens the confirmation dialog; cancelling must leave the hall
        // running.
        hall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(hall.isFinishing());
        hall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains("退出确认"));
        Screens.findText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertTrue(hall.isFinishing());
        // While the exit is in progress, even a newly created screen finishes as soon as it
        // resumes.
        assertTrue(Robolectric.buildActivity(WebActivity.class).setup().get().isFinishing());
        // After 5 s the exiting flag clears by itself, and new screens stay open again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(CaipiaoApplication.exiting);
        assertFalse(Robolectric.buildActivity(WebActivity.class).setup().get().isFinishing());
    }

    /** ST9: the online parameter named after the screen shows its dialog once, after its delay (at least 300 ms); 我知道了 closes it. */
    @Test
    public void scheduledDialogFromOnlineParameter() throws Exception {
        // The value holds '#'-separated fields read by the screen named in the key; the fourth,
        // 1000, is the delay in milliseconds, so nothing shows at 900 ms and the dialog is up by
        // 1100 ms.
        System.setProperty("umeng.WebActivity", "hello1#新功能#欢迎体验#1000");
        ActivityController<WebActivity> first = Robolectric.buildActivity(WebActivity.class);
        first.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = Screens.texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("新功能") && texts.contains("欢迎体验") && texts.contains("我知道了"));
        Screens.findText(dialog.getWindow().getDecorView(), "我知道了").performClick();
        assertFalse(dialog.isShowing());
        // Same property value again: two seconds later the latest dialog is still the first one,
        // so no second dialog was shown.
        Robolectric.buildActivity(WebActivity.class).setup(); // shown once: the name is recorded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        // A new first field, an empty title, a delay of 0 and a link: the empty title falls back
        // to the default heading, and the delay is raised to at least 300 ms, so nothing at 250 ms
        // and the dialog at 350 ms.
        System.setProperty("umeng.WebActivity", "hello2##去看看#0#http://127.0.0.1/event.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog withLink = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(withLink.getWindow().getDecorView(), new ArrayList<>()).contains("温馨提示"));
        Screens.findText(withLink.getWindow().getDecorView(), "确定").performClick();
        // The trailing field is the page that confirming opens.
        assertEquals(Uri.parse("http://127.0.0.1/event.html"), shadowOf(web).getNextStartedActivity().getData());
    }

    /** ST12: 跳过 after registering shows the completion popup; each of its choices opens its screen. */
    @Test
    public void completionPopupAfterRegistering() throws Exception {
        Activity after = Robolectric.buildActivity(com.obronia.cp.activity.account.AfterRegistActivity.class).setup().get();
        after.findViewById(R.id.buttonSkipButton).performClick();
        // The popup is not attached to the activity, so it is taken from the application's latest
        // popup window.
        View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each pair is a view id and the expected activity's class name below
        // com.obronia.cp.activity; getNextStartedActivity removes each intent as it reads it, so
        // each click is checked on its own.
        Object[][] choices = {{R.id.btn_bind_mobile, "applicationcenter.TaskWithGroupActivity"}, {R.id.ll_complete_btn, "account.AlipayActivity"},
                {R.id.pop_mark, "hongbaogungun.HuizenghaoyouActivity"}, {R.id.tv_bind_phone, "MainActivity"}, {R.id.tv_bind_id, "MainActivity"},
                {R.id.btn_complete_cancel, "MainActivity"}};
        for (Object[] choice : choices) {
            pop.findViewById((Integer) choice[0]).performClick();
            assertEquals("com.obronia.cp.activity." + choice[1], shadowOf(after).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** ST10, ST11: a help page loads from the server's base URL; the customer-service dialog dials the service phone. */
    @Test
    public void helpPageAndServicePhone() throws Exception {
        // A relative URL, which the screen resolves against AppConfig.baseUrl.
        Intent help = new Intent().putExtra("intent_url", "help/about.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, help).setup().get();
        // The page load is posted, so the looper is run before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppConfig.baseUrl + "help/about.html", shadowOf(web.webView).getLastLoadedUrl());

        web.showKefuphoneDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.findText(dialog.getWindow().getDecorView(), "确定").performClick();
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + AppConfig.servicePhone), dial.getData());
    }

    /** MainActivity checks for an update at most every 10 s (a static time that outlives a test). */
    private static void allowUpdateCheck() throws Exception {
        // A static field, so it is set with a null target; 0 makes the last check look long ago
        // and lets the next MainActivity check at once.
        Field last = MainActivity.class.getDeclaredField("lastUpdateTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    /** Runs the splash until its version check has been answered (its reply stores p_adconfig). */
    private static void startSplash() throws Exception {
        // Clearing the marker first means the wait below ends only on this splash's reply, not one
        // left by an earlier run.
        LotteryUtils.putStringPref(CaipiaoApplication.getInstance(), "p_adconfig", null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.idleUntil(() -> LotteryUtils.getStringPref(CaipiaoApplication.getInstance(), "p_adconfig", null) != null, 10_000);
    }

}
