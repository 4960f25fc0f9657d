package com.obronia.cp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ExpandableListView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.activity.Jifenjingcai.JifenjingcaiActivity;
import com.obronia.cp.activity.SplashActivity;
import com.obronia.cp.activity.applicationcenter.TaskWithGroupActivity;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.jingcaizuqiu.JincaizuqiuActivity;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.CrashHandler;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The hall (LH2-LH5) and the crash handler (ST13) against the lottery server stand-in. */
@RunWith(ObroniaTestRunner.class)
public class HallJobsTest {
    private LotteryServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
        restartHall(); // the hall's singleton outlives the test; the next one starts from the defaults
    }

    /** LH2: a row opens its screen: 积分竞猜 the points quiz, 竞彩足球 football, 双色球 number picking for it. */
    @Test
    public void rowOpensItsScreen() {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        tapRow(hall, 1);
        assertEquals(JifenjingcaiActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        tapRow(hall, 10059);
        assertEquals(JincaizuqiuActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        tapRow(hall, 10032);
        ChooseNumberActivity choose = Screens.follow(hall, ChooseNumberActivity.class);
        assertEquals(10032, choose.getCurrentCaipiao().getExtra());
        assertTrue(choose.getMyActionBar().getTitleTv().getText().toString().startsWith("双色球"));
    }

    /** LH3: a long press pins 新快3 to the top of 高频彩 and adds 双色球 to 收藏夹; both survive a restart. */
    @Test
    public void pinAndFavouriteSurviveRestart() throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        longPress(hall, 10070);
        Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "置顶到本组").performClick();
        longPress(hall, 10032);
        Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加到收藏夹").performClick();

        restartHall();
        LotteryHallActivity again = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        List favourites = LotteryHall.getInstance(again).getFavoriteGroup().getNumbers();
        assertEquals(List.of(10059, 1, 10032), favourites);
        SelectionGroup quick = (SelectionGroup) LotteryHall.getInstance(again).getGroups().get(1);
        assertEquals("高频彩", quick.getName());
        assertEquals(10070, quick.getNumbers().get(0));
        // three favourites fold the other groups
        assertFalse(quick.isEnabled());
    }

    /** LH4: the ads of the server's version reply show as banner and popup; a tap opens the class its action names. */
    @Test
    public void adOpensItsAction() throws Exception {
        File image = File.createTempFile("hallad", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.setAdConfig("[{\"url\":\"file://" + image.getPath() + "\",\"action\":\"" + TaskWithGroupActivity.class.getName()
                + "\",\"maxshowcount\":1}]");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.idleUntil(() -> !LotteryUtils.getStringPref(CaipiaoApplication.getInstance(), "p_adconfig", "").isEmpty(), 10_000);

        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60)); // the image is asked for 60 ms on
        Screens.idleUntil(() -> hall.popupWindow != null && hall.popupWindow.isShowing(), 10_000);
        assertTrue("the popup shows", hall.popupWindow != null && hall.popupWindow.isShowing());
        hall.gallery.performItemClick(null, 0, 0);
        assertEquals(TaskWithGroupActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        assertFalse(hall.popupWindow.isShowing());
        assertEquals(View.VISIBLE, hall.adLayout.getVisibility()); // the banner stays; the popup has had its one showing
        image.delete();
    }

    /** LH5: the title button 任务 runs reload(), which opens the task centre. */
    @Test
    public void taskButtonOpensTaskCentre() {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        Screens.findText(hall.getWindow().getDecorView(), "任务").performClick();
        assertEquals(TaskWithGroupActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    /** ST13: the splash installs CrashHandler; an uncaught exception goes on to the handler before it and ends the process. */
    @Test
    public void crashHandsOnAndEndsProcess() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(installed instanceof CrashHandler);
            RuntimeException crash = new IllegalStateException("boom");
            installed.uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private static void restartHall() throws Exception {
        Field instance = LotteryHall.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The row's flat position in the hall's list: group headers, then the children of enabled groups. */
    private static int flatPosition(LotteryHallActivity hall, int lotteryId) {
        LotteryHall lh = LotteryHall.getInstance(hall);
        for (int i = 0; i < 200; i++) {
            int[] pos = lh.findPosition(i);
            if (pos[1] >= 0 && ((SelectionGroup) lh.getGroups().get(pos[0])).getNumbers().get(pos[1]).equals(lotteryId)) {
                return i;
            }
        }
        throw new AssertionError("no row " + lotteryId);
    }

    private static void tapRow(LotteryHallActivity hall, int lotteryId) {
        ExpandableListView list = (ExpandableListView) hall.listView.i();
        list.performItemClick(null, flatPosition(hall, lotteryId), 0);
    }

    private static void longPress(LotteryHallActivity hall, int lotteryId) {
        ExpandableListView list = (ExpandableListView) hall.listView.i();
        list.getOnItemLongClickListener().onItemLongClick(list, null, flatPosition(hall, lotteryId), 0);
    }
}
