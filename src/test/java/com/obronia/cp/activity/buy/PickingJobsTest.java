package com.obronia.cp.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.lotterychart.LotteryChart;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.XuanhaoLinearLayout;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

/** Number picking (CN2-CN4, CN6-CN9, CN15) and the Kuai3 desktop (CN16) against the server and statistics stand-ins. */
@RunWith(ObroniaTestRunner.class)
public class PickingJobsTest {
    private LotteryServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        forgetPlays();
        server = Screens.startServer();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
        forgetPlays();
    }

    /** A new hall: plays chosen by other tests stay out of these, and plays chosen here out of later tests. */
    private static void forgetPlays() throws Exception {
        Field instance = LotteryHall.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** CN2: a shake random-picks; the menu turns shaking, the miss and hot/cold counts and the tool bar off. */
    @Test
    public void shakePicksAndMenuSwitches() throws Exception {
        ChooseNumberActivity choose = openFromHall(10025);
        XuanhaoLinearLayout panel = panel(choose);
        assertEquals(0, picked(panel));
        shake();
        assertTrue("a shake picks a ticket", picked(panel) > 0);
        assertTrue(panel.getTouzhuData().getBetCount() > 0);

        assertEquals(List.of("隐藏遗漏", "隐藏冷热", "关闭摇一摇", "隐藏工具栏"), menu(choose));
        shadowOf(choose).clickMenuItem(1); // 关闭摇一摇
        Screens.findText(panel, "清空").performClick();
        shake();
        assertEquals(0, picked(panel));
        shadowOf(choose).clickMenuItem(3); // 隐藏遗漏
        shadowOf(choose).clickMenuItem(5); // 隐藏冷热
        assertEquals(View.GONE, stat(panel, 0, 0, 1).getVisibility());
        assertEquals(View.GONE, stat(panel, 0, 0, 2).getVisibility());
        shadowOf(choose).clickMenuItem(10); // 隐藏工具栏
        assertEquals(View.GONE, ((View) Screens.findText(panel, "遗漏").getParent()).getVisibility());
        assertEquals(List.of("显示遗漏", "显示冷热", "打开摇一摇", "显示工具栏"), menu(choose));
    }

    /** CN3: the play popup switches plays; 快3's 桌面玩法 (type 210) reopens as the Kuai3 desktop. */
    @Test
    public void playSwitchAndKuai3Desktop() throws Exception {
        Kuai3ZhuomianActivity desk = openKuai3();
        desk.findViewById(R.id.switch_game).performClick();
        pick(desk.popupWindow, "和值");
        ChooseNumberActivity choose = Screens.follow(desk, ChooseNumberActivity.class);
        assertTrue(desk.isFinishing());
        assertEquals(47, choose.getCurrentCaipiao().getCurrentWanfa().getType());
        assertEquals(14, panel(choose).getListOfTouzhuButtonList().get(0).size()); // sums 4-17

        choose.showWanfaPopup();
        pick(choose.wanfaPopup, "桌面玩法"); // type 210
        assertTrue(choose.isFinishing());
        Screens.follow(choose, Kuai3ZhuomianActivity.class);
    }

    /** CN4: the latest-draws panel shows the newest draw; the miss and hot/cold counts under the balls follow the draw history. */
    @Test
    public void latestDrawsAndStats() throws Exception {
        ChooseNumberActivity choose = openFromHall(10025);
        XuanhaoLinearLayout panel = panel(choose);
        Screens.idleUntil(() -> choose.getCurrentCaipiao().getStrategy() != null && panelText(panel).contains("期")
                && stat(panel, 0, 9, 1).getText().length() > 0 && stat(panel, 0, 9, 2).getText().length() > 0, 10_000); // each kind loads on its own
        String issue = choose.getCurrentCaipiao().getStrategy().getUpIssue();
        String[] last = choose.getCurrentCaipiao().getStrategy().getUpDrawNumber().split(",");
        assertTrue(panelText(panel), panelText(panel).contains(issue + "期"));
        // 百位 row: the digit just drawn there has missed 0 draws and came at least once; the others missed some.
        int digit = Integer.parseInt(last[0]);
        for (int n = 0; n < 10; n++) {
            int miss = Integer.parseInt(stat(panel, 0, n, 1).getText().toString());
            assertTrue("miss of " + n, n == digit ? miss == 0 : miss > 0);
        }
        assertTrue(Integer.parseInt(stat(panel, 0, digit, 2).getText().toString()) >= 1);
    }

    /** CN6: the 玩法 tab shows the lottery's help pages from the server's base URL, one per tab. */
    @Test
    public void rulesPages() throws Exception {
        ChooseNumberActivity choose = openFromHall(10032);
        android.support.v4.view.ViewPager pager = Screens.find(choose.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = Screens.find(choose.getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        String base = server.baseUrl();
        assertEquals(base + "help/ssq/ssq_howto.html", shadowOf(web).getLastLoadedUrl());
        Screens.findText(choose.getWindow().getDecorView(), "玩法规则").performClick();
        assertEquals(base + "help/ssq/ssq_rule.html", shadowOf(web).getLastLoadedUrl());
        Screens.findText(choose.getWindow().getDecorView(), "奖金对照").performClick();
        assertEquals(base + "help/ssq/ssq_award.html", shadowOf(web).getLastLoadedUrl());
    }

    /** CN7: 走势图 on the draws panel opens the lottery's chart. */
    @Test
    public void chartFromPicking() throws Exception {
        ChooseNumberActivity choose = openFromHall(10032);
        panel(choose).getGoChartView().performClick();
        Intent chart = shadowOf(choose).getNextStartedActivity();
        assertEquals(LotteryChart.class.getName(), chart.getComponent().getClassName());
        assertEquals(10032, chart.getIntExtra("lotteryId", 0));
        Robolectric.buildActivity(LotteryChart.class, chart).setup();
    }

    /** CN8: the admin button stays hidden (not whitelisted); behind that gate, its upload is stored by the server. */
    @Test
    public void adminUploadBehindWhitelist() throws Exception {
        ChooseNumberActivity choose = openFromHall(10032);
        assertFalse(LotteryUtils.isDeviceWhitelisted());
        assertNull(Screens.findText(choose.getWindow().getDecorView(), "管理员"));
        // Behind the gate: what the hidden button's listener does.
        panel(choose).randomN(1);
        new UploadDialogClickListener(choose).onClick(null);
        Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传").performClick();
        Screens.idleUntil(() -> "已更新".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10_000);
        assertEquals("已更新", ShadowToast.getTextOfLatestToast());
    }

    /** CN9: the online parameter xhqimg<id> names a promo image; it shows once by itself and then from its title icon. */
    @Test
    public void promoImage() throws Exception {
        java.io.File image = java.io.File.createTempFile("promo", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(20, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("umeng.xhqimg10032", "file://" + image.getPath());
        try {
            ChooseNumberActivity choose = openFromHall(10032);
            Screens.idleUntil(() -> choose.dialog != null && choose.dialog.isShowing(), 10_000);
            assertTrue("the promo shows by itself the first time", choose.dialog != null && choose.dialog.isShowing());
            assertTrue(LotteryUtils.getBooleanPrefWithDefault(choose, choose.imageShownKey, false));
        } finally {
            System.clearProperty("umeng.xhqimg10032");
            image.delete();
        }
    }

    /** CN15: after 18:30 the current 3D issue shows its test number, which the server keeps for the issue's draw. */
    @Test
    public void testNumberOf3D() throws Exception {
        ZoneId zone = ZoneId.of("Asia/Shanghai");
        ZonedDateTime now = ZonedDateTime.now(zone);
        ZonedDateTime evening = now.toLocalDate().atTime(19, 0).atZone(zone);
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.between(now, evening.isAfter(now) ? evening : evening.plusDays(1))));
        ChooseNumberActivity choose = openFromHall(10025);
        XuanhaoLinearLayout panel = panel(choose);
        Screens.idleUntil(() -> Screens.findText(panel, "第") != null && texts(panel).toString().matches(".*试机号：\\d,\\d,\\d.*"), 10_000);
        String issue = choose.getCurrentCaipiao().getStrategy().getIssue();
        assertTrue(texts(panel).toString(), texts(panel).toString().matches(".*第" + issue + "期试机号：\\d,\\d,\\d.*"));
    }

    /** CN16: the Kuai3 desktop: the server's current issue, cell picks with their win preview, long press, 大, clear and a shake's roll. */
    @Test
    public void kuai3DesktopPicks() throws Exception {
        Kuai3ZhuomianActivity desk = openKuai3();
        TextView issue = (TextView) desk.findViewById(R.id.issue);
        Screens.idleUntil(() -> issue.getText().length() > 0, 10_000);
        assertEquals("第" + LotteryUtils.formatIssue(Kuai3ZhuomianActivity.getBetSelection().getCurrentIssue().getIssue()) + "期", issue.getText().toString());
        TextView total = (TextView) desk.findViewById(R.id.total);
        TextView win = (TextView) desk.findViewById(R.id.win_info);

        desk.findViewById(R.id.k3_1).performClick(); // 三同号 111: 240 yuan
        assertEquals("x1", ((TextView) desk.findViewById(R.id.k3_1)).getText().toString());
        assertEquals("1注,共2元", total.getText().toString());
        assertEquals("若中奖,奖金240元,盈利238元", win.getText().toString());
        desk.findViewById(R.id.k3_sthdx).performClick(); // 二同号 11*: 15 yuan (a roll of 111 counts as the triple only)
        assertEquals("2注,共4元", total.getText().toString());
        assertEquals("若中奖,奖金15元至240元,盈利11至236元", win.getText().toString());
        desk.findViewById(R.id.k3_sthdx).performLongClick();
        assertEquals("1注,共2元", total.getText().toString());
        desk.findViewById(R.id.k3_dx).performClick(); // 大: the sums 11-18
        assertEquals("x1", ((TextView) desk.findViewById(R.id.k3_11zh)).getText().toString());
        assertEquals("和值10", ((TextView) desk.findViewById(R.id.k3_10zh)).getText().toString());
        desk.findViewById(R.id.clear_current).performClick();
        assertEquals("0注,共0元", total.getText().toString());
        assertEquals("选号后显示奖金", win.getText().toString());

        shake(); // the dice roll, then move onto the cells they hit (at least the sum)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(total.getText().toString(), !total.getText().toString().startsWith("0注"));
    }

    /** CN16: the desktop's chart and draw history, and a chase over issues that reaches payment with its amount and picks. */
    @Test
    public void kuai3DesktopChaseToPayment() throws Exception {
        Kuai3ZhuomianActivity desk = openKuai3();
        Screens.idleUntil(() -> ((TextView) desk.findViewById(R.id.issue)).getText().length() > 0, 10_000);
        desk.findViewById(R.id.buy_record).performClick();
        Intent chart = shadowOf(desk).getNextStartedActivity();
        assertEquals(LotteryChart.class.getName(), chart.getComponent().getClassName());
        assertEquals(10067, chart.getIntExtra("lotteryId", 0));
        desk.findViewById(R.id.share_number).performClick();
        Intent history = shadowOf(desk).getNextStartedActivity();
        assertEquals(com.obronia.cp.activity.other.HistoryIssueActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(10067, history.getIntExtra("intent_cpid", 0));

        desk.findViewById(R.id.extra_money).performClick();
        assertEquals("至少选中一注", ShadowToast.getTextOfLatestToast());
        desk.findViewById(R.id.k3_1).performClick();
        desk.findViewById(R.id.k3_2).performClick();
        desk.findViewById(R.id.extra_money).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.button_first).performClick(); // no issue count
        assertEquals("倍数不能为空或0", ShadowToast.getTextOfLatestToast());

        desk.findViewById(R.id.extra_money).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText issues = dialog.findViewById(R.id.amount_input);
        issues.setText("1000"); // capped at 999 issues, and priced as 999
        assertEquals("999", issues.getText().toString());
        assertEquals("3996", ((TextView) dialog.findViewById(R.id.total_label)).getText().toString());
        ((EditText) dialog.findViewById(R.id.amount_input)).setText("5");
        assertEquals("20", ((TextView) dialog.findViewById(R.id.total_label)).getText().toString());
        dialog.findViewById(R.id.switch_off).performClick(); // go on after a win
        dialog.findViewById(R.id.button_first).performClick();
        Intent toPay = shadowOf(desk).getNextStartedActivity();
        assertEquals(PayConfirmActivity.class.getName(), toPay.getComponent().getClassName());
        BetSlip slip = (BetSlip) toPay.getSerializableExtra("goumaidata");
        assertEquals(10067, slip.getLotteryId());
        assertEquals(5, slip.getBetCount()); // five issues
        assertEquals(0, slip.getMultiplier()); // no stop after a win
        assertFalse(desk.shakeEnabled);
        assertEquals(20L, slip.getTotalAmount());
        PayConfirmActivity pay = Robolectric.buildActivity(PayConfirmActivity.class, toPay).setup().get();
        assertEquals("20", ((TextView) pay.findViewById(R.id.textCount)).getText().toString());
        assertEquals(List.of("选号详情(共2注)", "三同号单...", "111", "三同号单...", "222"), // the desktop's own picks
                Screens.texts(pay.findViewById(R.id.xuanhaoDetailView), new ArrayList<>()));
        // Paying (lottery/buy_lottery.htm) is answered by the buying area's stand-in.
    }

    // ---- helpers ----

    /** Taps the lottery once the hall shows its issue (picking asks for 3D's test number only with the issue known). */
    private static ChooseNumberActivity openFromHall(int lotteryId) throws Exception {
        return Screens.openFromHall(hall(lotteryId), lotteryId);
    }

    /** The hall once it shows the lottery's issue, as a user sees it before a tap. */
    private static LotteryHallActivity hall(int lotteryId) throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        Screens.idleUntil(() -> LotteryHall.getInstance(hall).findGame(lotteryId).getStrategy() != null, 10_000);
        return hall;
    }

    /** The desk shows the issue it starts with (the hall's) until its next second's tick. */
    static Kuai3ZhuomianActivity openKuai3() throws Exception {
        LotteryUtils.putBooleanPref(RuntimeEnvironment.getApplication(), "k3yaoyiyaofirsttip", false); // the demo shake was seen
        LotteryHallActivity hall = hall(10067);
        List groups = LotteryHall.getInstance(hall).getGroups();
        for (int g = 0; g < groups.size(); g++) {
            int c = ((com.obronia.cp.data.SelectionGroup) groups.get(g)).getNumbers().indexOf(10067);
            if (c >= 0) {
                hall.onChildClick(g, c);
                break;
            }
        }
        return Screens.follow(hall, Kuai3ZhuomianActivity.class);
    }

    static XuanhaoLinearLayout panel(ChooseNumberActivity choose) {
        return Screens.find(choose.getWindow().getDecorView(), XuanhaoLinearLayout.class);
    }

    private static int picked(XuanhaoLinearLayout panel) {
        int n = 0;
        for (List<View> row : panel.getListOfTouzhuButtonList()) {
            for (View ball : row) {
                n += ball.isSelected() ? 1 : 0;
            }
        }
        return n;
    }

    /** Two accelerometer samples 120 ms apart with a large change: a shake. */
    static void shake() throws InterruptedException {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0f, 0f, 9.8f }).build());
        Thread.sleep(120);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 40f, -40f, 30f }).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> menu(ChooseNumberActivity choose) {
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(choose);
        choose.onPrepareOptionsMenu(menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** Picks the named play in a play popup's grids. */
    static void pick(PopupWindow popup, String name) {
        assertNotNull("the play popup shows", popup);
        List<GridView> grids = new ArrayList<>();
        grids(popup.getContentView(), grids);
        for (GridView grid : grids) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (String.valueOf(grid.getAdapter().getItem(i)).contains(name)) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        List<Object> all = new ArrayList<>();
        for (GridView grid : grids) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                all.add(grid.getAdapter().getItem(i));
            }
        }
        throw new AssertionError("no play " + name + " in " + all);
    }

    private static void grids(View view, List<GridView> into) {
        if (view instanceof GridView) {
            into.add((GridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                grids(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static List<String> texts(View view) {
        return Screens.texts(view, new ArrayList<>());
    }

    private static String panelText(XuanhaoLinearLayout panel) {
        return texts(panel.getPanelTitleLayout()).toString();
    }

    /** The miss (kind 1) or hot/cold (kind 2) count under ball i of row. */
    private static TextView stat(XuanhaoLinearLayout panel, int row, int i, int kind) {
        View ball = panel.getListOfTouzhuButtonList().get(row).get(i);
        return (TextView) ((ViewGroup) ball.getParent()).getChildAt(kind);
    }
}
