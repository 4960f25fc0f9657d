package com.obronia.cp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.buy.Kuai3ZhuomianActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.data.DrawStatus;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.model.LotteryHall;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.RecentWonView;
import com.obronia.widget.ZhiboDrawBase;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Issue 14: the live draw (DR4) and my bets of a recent issue (DR5), against the server stand-in. */
@RunWith(ObroniaTestRunner.class)
public class LiveDrawTest {
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        Screens.unsubscribeLeftScreens();
        server = Screens.startServer();
        // The device decodes the three live sounds the app's SoundPlayer loads (a minute long each).
        for (int raw : new int[] { R.raw.zhiboxiaoqiu, R.raw.zhiboalet, R.raw.zhiboxiaozhuan }) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
    }

    /**
     * DR4: the 开奖 tab of 老11选5, 快乐十分 and 快3 counts down to the draw
     * (drawcountdown_withwon_notify.htm); at zero it waits, polling query_issue.htm, shows the
     * stand-in's number ball by ball and asks for the next countdown. 11选5's sounds play while
     * zhibovoiceon is on, which its voice button turns off (the other two play sounds SoundPlayer does
     * not load, which it skips).
     */
    @Test
    public void drawsLive() throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        for (int lotteryId : new int[] { 10046, 10066, 10067 }) {
            ActivityController<ChooseNumberActivity> choose = tapInHall(hall, lotteryId);
            // The issue of 12:00 tomorrow closes in 3 s; the 开奖 tab (the live draw) is turned to.
            closeIn(3);
            DrawStatus before = rule(lotteryId);
            choose.get().setCurrentTab(1);
            ZhiboDrawBase draw = Screens.find(choose.get().getWindow().getDecorView(), ZhiboDrawBase.class);
            Screens.idleUntil(() -> rule(lotteryId) != before, 10_000);
            String issue = rule(lotteryId).getIssueText();
            assertTrue(lotteryId + " " + issue + " " + rule(lotteryId).getDrawRemainTime(), rule(lotteryId).getDrawRemainTime() <= 3000);
            assertTrue(text(draw, R.id.syssj), text(draw, R.id.syssj).matches("\\d\\d:\\d\\d"));

            // The countdown runs out: the balls spin until the stand-in has drawn the issue.
            run(() -> ZhiboDrawBase.state != ZhiboDrawBase.NORMAL, 10_000);
            assertEquals("开奖中", text(draw, R.id.syssj));
            assertTrue("spinning sound", lotteryId != 10046 || playing(R.raw.zhiboxiaozhuan));
            run(() -> ZhiboDrawBase.state == ZhiboDrawBase.DRAWING, 30_000);
            String drawn = draw.drawNumber;
            String[] numbers = drawn.split(",");
            if (lotteryId == 10046) {
                // Balls come one by one, each with its sound.
                run(() -> draw.findViewById(R.id.draw_text1).getVisibility() == View.VISIBLE, 5_000);
                assertEquals(numbers[0], text(draw, R.id.draw_text1));
                assertEquals(View.GONE, draw.findViewById(R.id.draw_text2).getVisibility());
                assertTrue("ball sound", playing(R.raw.zhiboxiaoqiu));
                // The voice button turns zhibovoiceon off: the sound stops and the next ball comes silently.
                draw.findViewById(R.id.caipiao_ball_zhibo_voice).performClick();
                assertTrue(!playing(R.raw.zhiboxiaoqiu));
                run(() -> draw.findViewById(R.id.draw_text2).getVisibility() == View.VISIBLE, 5_000);
                assertTrue("silent", !playing(R.raw.zhiboxiaoqiu) && !playing(R.raw.zhiboxiaozhuan));
                draw.findViewById(R.id.caipiao_ball_zhibo_voice).performClick();
            }
            // After the last ball the next countdown is asked for: the issue just drawn is the last one.
            run(() -> !issue.equals(rule(lotteryId).getIssueText()), 30_000);
            assertEquals(issue, rule(lotteryId).getLastIssueText());
            assertEquals(rule(lotteryId).getDrawNumber(), drawn);
            if (lotteryId == 10046) {
                int[] balls = { R.id.draw_text1, R.id.draw_text2, R.id.draw_text3, R.id.draw_text4, R.id.draw_text5 };
                for (int i = 0; i < balls.length; i++) {
                    assertEquals(numbers[i], text(draw, balls[i]));
                }
            } else if (lotteryId == 10066) {
                StringBuilder plain = new StringBuilder();
                for (String n : numbers) {
                    plain.append(plain.length() > 0 ? "," : "").append(Integer.parseInt(n));
                }
                assertEquals(plain.toString(), text(draw, R.id.number));
                assertEquals(numbers[7], text(draw, R.id.draw_text8));
            } else {
                int sum = 0;
                for (String n : numbers) {
                    sum += Integer.parseInt(n);
                }
                assertEquals(String.valueOf(sum), text(draw, R.id.kuai3_value_1));
            }
            choose.pause().stop().destroy();
        }
    }

    /**
     * DR5: under the live draw, my recent issues (recentMyIssueList); logged out only the tip, which
     * leads to login. Logged in, the drawn issue I bought on lists my bets of it
     * (getSchemeDetailsByIssue.htm) in a popup; the issue on sale shows my bet on it, and a chase's
     * later issue shows it too.
     */
    @Test
    public void myBetsOfARecentIssue() throws Exception {
        server.addUser("drawfan", "secret1");
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        ActivityController<ChooseNumberActivity> choose = tapInHall(hall, 10046);
        DrawStatus first = rule(10046);
        choose.get().setCurrentTab(1);
        RecentWonView mine = Screens.find(choose.get().getWindow().getDecorView(), RecentWonView.class);
        Screens.idleUntil(() -> rule(10046) != first, 10_000);
        TextView tip = (TextView) mine.findViewById(R.id.notlogintip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.scrollView).getVisibility());
        tip.performClick();
        Intent toLogin = shadowOf(choose.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("fromzhibo", toLogin.getStringExtra("loginfromwhere"));
        choose.pause().stop().destroy();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("drawfan");
        ((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().isLoggedIn(), 10_000);

        // Bets on the issue of 12:00 tomorrow, which then draws, and a chase of the next two, the first now on sale.
        closeIn(600);
        server.addScheme("drawfan", 10046, "221=01 02 03 04 05");
        closeIn(-60);
        server.deposit("drawfan", 24);
        server.buy("drawfan", 10046, "222=01 02 03 04 05 06", 6, 2);
        String before = rule(10046).getIssueText();
        choose = tapInHall(hall, 10046);
        choose.get().setCurrentTab(1);
        RecentWonView recent = Screens.find(choose.get().getWindow().getDecorView(), RecentWonView.class);
        Screens.idleUntil(() -> !before.equals(rule(10046).getIssueText()), 10_000);
        DrawStatus status = rule(10046);
        String drawnIssue = status.getLastIssueText();
        assertEquals(View.VISIBLE, recent.findViewById(R.id.scrollView).getVisibility());
        // Slot 1 is the issue on sale with my bet on it; slot 2 the issue just drawn, where I won nothing.
        assertEquals(status.getIssueText() + "期(销售中)", text(recent, R.id.period1));
        assertEquals("复式 01 02 03 04 05 06", text(recent, R.id.prize1));
        assertEquals(drawnIssue + "期", text(recent, R.id.period2));
        assertEquals("未中奖", text(recent, R.id.prize2));
        assertEquals("未购买", text(recent, R.id.prize3));
        assertEquals("已购买", text(recent, R.id.prize0)); // the chase's second issue

        recent.findViewById(R.id.draw2).performClick();
        Screens.idleUntil(() -> popup(recent) != null, 10_000);
        List<String> bets = Screens.texts(popup(recent).getContentView(), new java.util.ArrayList<>());
        assertTrue(bets.toString(), bets.contains("第" + drawnIssue + "期"));
        assertTrue(bets.toString(), bets.stream().anyMatch(t -> t.contains("01 02 03 04 05")));
        assertTrue(bets.toString(), bets.stream().noneMatch(t -> t.contains("06")));
        PopupWindow drawn = popup(recent);
        recent.findViewById(R.id.draw0).performClick();
        Screens.idleUntil(() -> popup(recent) != drawn, 10_000);
        bets = Screens.texts(popup(recent).getContentView(), new java.util.ArrayList<>());
        assertTrue(bets.toString(), bets.contains("第" + text(recent, R.id.period0).replace("期", "") + "期"));
        assertTrue(bets.toString(), bets.stream().anyMatch(t -> t.contains("01 02 03 04 05 06")));
        choose.pause().stop().destroy();
    }

    private static PopupWindow popup(RecentWonView view) {
        try {
            Field pop = RecentWonView.class.getDeclaredField("pop");
            pop.setAccessible(true);
            return (PopupWindow) pop.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static DrawStatus rule(int lotteryId) {
        return LotteryHall.getInstance(RuntimeEnvironment.getApplication()).findGame(lotteryId).getRule();
    }

    /** Taps the lottery's row in the hall and opens number picking as that tap does. */
    private static ActivityController<ChooseNumberActivity> tapInHall(LotteryHallActivity hall, int lotteryId) {
        List<?> groups = LotteryHall.getInstance(hall).getGroups();
        for (int g = 0; g < groups.size(); g++) {
            int c = ((SelectionGroup) groups.get(g)).getNumbers().indexOf(Integer.valueOf(lotteryId));
            if (c >= 0) {
                hall.onChildClick(g, c);
            }
        }
        Intent intent = shadowOf(hall).getNextStartedActivity();
        if (intent.getComponent().getClassName().equals(Kuai3ZhuomianActivity.class.getName())) {
            // 快3 opens on its dice desktop (play 易中奖); choosing another play there opens number picking.
            ActivityController<Kuai3ZhuomianActivity> desktop = Robolectric.buildActivity(Kuai3ZhuomianActivity.class, intent).setup();
            List<?> plays = CaipiaoApplication.getInstance().getLotteryManager().getSelectors();
            for (int i = 0; i < plays.size(); i++) {
                if (((BetSelector) plays.get(i)).getType() != 210) {
                    desktop.get().onItemClicked(i);
                    break;
                }
            }
            intent = shadowOf(desktop.get()).getNextStartedActivity();
            desktop.pause().stop().destroy();
        }
        assertEquals(ChooseNumberActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseNumberActivity.class, intent).setup();
    }

    /** Moves the stand-in's clock so that the issues of 12:00 tomorrow (Asia/Shanghai) close in s seconds. */
    private void closeIn(int s) {
        Instant close = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).atTime(LocalTime.NOON)
                .atZone(ZoneId.of("Asia/Shanghai")).toInstant();
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.between(Instant.now(), close.minusSeconds(s))));
    }

    /** Lets time pass (the app's handlers run ten times faster than the wall clock) until done holds. */
    private static void run(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("in time", done.getAsBoolean());
    }

    private static String text(View draw, int id) {
        return ((TextView) draw.findViewById(id)).getText().toString();
    }

    /** Whether the app's sound player plays the raw sound now. */
    private static boolean playing(int raw) throws Exception {
        Object player = CaipiaoApplication.getInstance().getSoundPlayer(null);
        Field players = player.getClass().getDeclaredField("players");
        players.setAccessible(true);
        MediaPlayer mp = (MediaPlayer) ((Map<?, ?>) players.get(player)).get(raw);
        return mp != null && mp.isPlaying();
    }
}
