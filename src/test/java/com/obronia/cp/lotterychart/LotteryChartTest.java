/*
 * Exercises the lottery trend chart screen under Robolectric against a LotteryServer that
 * startServer starts before each test and stopServer stops after it. The first test opens every
 * listed lottery's chart along the user's route from the hall and matches each chart's top row to
 * the hall's newest issue. It then checks the ChartData table: 100 rows for lottery 10032, 103
 * once the server clock moves a week, and the chart is still filled from that table after the
 * server stops. The second test picks balls on the chart's choose tabs and returns them with
 * result code 111 to ChooseNumberActivity. From there the picks are added to the application's bet
 * list and carried to payment. The helpers reach a tab's list and ball pad through the chart's
 * fragmentCache, and read a row's texts by inflating it through the adapter.
 */
package com.obronia.cp.lotterychart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.buy.BettingConfirmActivity;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.buy.Kuai3ZhuomianActivity;
import com.obronia.cp.activity.buy.PayConfirmActivity;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.lotterychart.fragment.ChartFragment;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.XuanhaoLinearLayout;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Issue 14: trend charts (DR6) and betting numbers picked on a chart (DR7), against the server stand-in. */
@RunWith(ObroniaTestRunner.class)
public class LotteryChartTest {
    /**
     * Each test gets a fresh server. chartsOfEachLottery also moves this server's clock and stops
     * it partway through.
     */
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        Screens.unsubscribeLeftScreens();
        server = Screens.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // This also runs after chartsOfEachLottery has already called server.stop() itself.
        Screens.stop(server);
    }

    /**
     * DR6: each lottery's trend chart (ChartFragmentFactory's fragments) opens from number picking's
     * chart button (快3 from its desktop) and is drawn from getSimpleDrawNumber.htm: the newest row is
     * the newest draw. The draws are kept in the ChartData table: 双色球's chart, opened again a week
     * later, shows the draws since, and with the server gone, the kept draws.
     */
    @Test
    public void chartsOfEachLottery() throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        String ssq = null;
        // The ids are opened one after another from the same hall instance. Each chart is closed
        // before the next one opens, so only one LotteryChart is alive at a time.
        for (int id : new int[] { 10032, 10046, 10025, 10067, 10038, 10066, 10026, 10033, 10030, 10024, 100240 }) {
            ActivityController<LotteryChart> chart = openChart(hall, id);
            ListAdapter rows = rows(chart.get(), 0);
            // Rows arrive asynchronously from the server, so the test waits up to 20 s for tab 0's
            // adapter to hold any row before reading it.
            Screens.idleUntil(() -> rows.getCount() > 0, 20_000);
            // An id whose lotteryIdString is "10024" is looked up in the hall as game 10024. Every
            // other id is looked up as itself.
            String newest = LotteryHall.getInstance(hall).findGame(LotteryUtils.lotteryIdString(id).equals("10024") ? 10024 : id)
                    .getStrategy().getUpIssue();
            // A row may show only the tail of the issue, so endsWith is used. For example, a row
            // text of "456" passes against an upper issue of "123456".
            assertTrue(id + ": " + newest + " " + texts(rows, 0), newest.endsWith(texts(rows, 0).get(0)));
            // Only the first id's top issue is kept. The later checks on 10032 rely on 10032 being
            // first in the array.
            ssq = ssq == null ? texts(rows, 0).get(0) : ssq;
            close(chart);
        }
        // After one visit per lottery, the table holds exactly the 100 draws the chart fetched for
        // 10032.
        List<ChartData> kept = dao().queryForEq("lotteryId", 10032);
        assertEquals(100, kept.size());

        // A week on, three more draws: the chart asks for those after the newest kept one.
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(7)));
        ActivityController<LotteryChart> chart = openChart(hall, 10032);
        ListAdapter rows = rows(chart.get(), 0);
        String first = ssq;
        // Waiting for a row count is not enough here: the kept draws fill the list at once. The
        // wait is for the top row to change away from the old newest issue.
        Screens.idleUntil(() -> !texts(rows, 0).get(0).equals(first), 20_000);
        String newest = texts(rows, 0).get(0);
        kept = dao().queryForEq("lotteryId", 10032);
        assertEquals(103, kept.size());
        // Sorting newest first by issue order puts the three new draws at indexes 0 to 2 and the
        // old newest draw at index 3 (103 rows in all).
        kept.sort((a, b) -> Long.compare(b.getIssueOrder(), a.getIssueOrder()));
        assertEquals(kept.get(0).getIssue(), newest);
        assertEquals(first, kept.get(3).getIssue());
        close(chart);

        // With the server gone, the chart is drawn from the kept draws.
        server.stop();
        chart = openChart(hall, 10032);
        ListAdapter kept2 = rows(chart.get(), 0);
        // The wait is shorter because the rows now come only from the local ChartData table.
        Screens.idleUntil(() -> kept2.getCount() > 0, 5_000);
        assertEquals(newest, texts(kept2, 0).get(0));
        close(chart);
    }

    /**
     * DR7: numbers picked on 双色球's chart (red zones and the blue ball) go back to number picking
     * (touzhudata, from_activity=LotteryChart), which takes them as a bet into the slip.
     */
    @Test
    public void chartPicksGoToTheSlip() throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        ChooseNumberActivity choose = Screens.openFromHall(hall, 10032);
        // Number picking starts the chart for a result, so the intent is taken from
        // getNextStartedActivityForResult.
        Screens.find(choose.getWindow().getDecorView(), XuanhaoLinearLayout.class).getGoChartView().performClick();
        Intent toChart = shadowOf(choose).getNextStartedActivityForResult().intent;
        // The chart is built from that same intent, so its result can later be handed back against
        // toChart.
        ActivityController<LotteryChart> chart = Robolectric.buildActivity(LotteryChart.class, toChart).setup();
        Screens.idleUntil(() -> rows(chart.get(), 0).getCount() > 0, 20_000);
        // Reds 02 05 (一区), 13 (二区), 24 27 31 (三区), blue 09.
        pick(chart.get(), 1, 2, 5);
        pick(chart.get(), 2, 13);
        pick(chart.get(), 3, 24, 27, 31);
        pick(chart.get(), 4, 9);
        chart.get().viewPager.setCurrentItem(4);
        chart.get().findViewById(R.id.setting_close).performClick();
        assertTrue(chart.get().isFinishing());
        Intent back = shadowOf(chart.get()).getResultIntent();
        // Result code 111 and from_activity "LotteryChart" are what number picking receives along
        // with the picked numbers.
        assertEquals(111, shadowOf(chart.get()).getResultCode());
        assertEquals("LotteryChart", back.getStringExtra("from_activity"));

        // The chart is torn down before its result reaches number picking, as it is when a user
        // returns to that screen.
        chart.pause().stop().destroy();
        // receiveResult delivers the intent to choose's onActivityResult with the request intent
        // that started the chart.
        shadowOf(choose).receiveResult(toChart, 111, back);
        Button add = (Button) Screens.findText(choose.getWindow().getDecorView(), "添加到号码篮");
        add.performClick();
        List<?> slip = CaipiaoApplication.getInstance().getBetList();
        assertEquals(1, slip.size());
        BetTicket ticket = (BetTicket) slip.get(0);
        // The six reds come out sorted and zero-padded across the three zones, then " + " and the
        // blue ball.
        assertEquals("02 05 13 24 27 31 + 09", ticket.getNumberText());
        assertEquals("普通投注(单式)", ticket.getDisplayName());

        // The slip takes it to payment: one bet of 2 yuan (paying is buy_lottery.htm, the buying area's).
        BettingConfirmActivity confirm = Robolectric.buildActivity(BettingConfirmActivity.class).setup().get();
        confirm.findViewById(R.id.pay_button).performClick();
        Intent toPay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayConfirmActivity.class.getName(), toPay.getComponent().getClassName());
        BetSlip order = (BetSlip) toPay.getSerializableExtra("goumaidata");
        assertEquals(1, order.getBetCount());
        // One bet at 2 yuan gives a total amount of 2.
        assertEquals(2L, order.getTotalAmount());
    }

    /**
     * Finds the ChartChooseLayout inside the tab's fragment view and clicks each number's ball by
     * its text. It tries the zero-padded form ("05") first, then the plain one ("5"). If neither
     * text is found, performClick throws and the test fails.
     */
    private static void pick(LotteryChart chart, int tab, int... numbers) {
        ChartChooseLayout pad = Screens.find(((ChartFragment) chart.fragmentCache.get(tab)).getView(), ChartChooseLayout.class);
        for (int n : numbers) {
            TextView ball = Screens.findText(pad, String.format("%02d", n));
            ball = ball != null ? ball : Screens.findText(pad, String.valueOf(n));
            ball.performClick();
        }
    }

    /**
     * The DAO over the ChartData rows the chart keeps. The test queries it by the lotteryId
     * column.
     */
    private static RuntimeExceptionDao<ChartData, ?> dao() {
        return CaipiaoApplication.getInstance().getDatabaseHelper().getChartDataDao();
    }

    /** Opens the lottery's chart as a user does: number picking's chart button, or 快3's desktop's. */
    private static ActivityController<LotteryChart> openChart(LotteryHallActivity hall, int id) {
        // Searches the hall's groups for the group and child position that hold the id, then calls
        // onChildClick as a tap on that row would.
        List<?> groups = LotteryHall.getInstance(hall).getGroups();
        for (int g = 0; g < groups.size(); g++) {
            int c = ((SelectionGroup) groups.get(g)).getNumbers().indexOf(Integer.valueOf(id));
            if (c >= 0) {
                hall.onChildClick(g, c);
                break;
            }
        }
        // The class of the activity the hall started decides the route: the 快3 desktop, or number
        // picking for every other lottery.
        Intent intent = shadowOf(hall).getNextStartedActivity();
        if (intent.getComponent().getClassName().equals(Kuai3ZhuomianActivity.class.getName())) {
            Kuai3ZhuomianActivity desktop = Robolectric.buildActivity(Kuai3ZhuomianActivity.class, intent).setup().get();
            // On the desktop, buy_record is the button that starts LotteryChart directly.
            desktop.findViewById(R.id.buy_record).performClick();
            return Robolectric.buildActivity(LotteryChart.class, shadowOf(desktop).getNextStartedActivity()).setup();
        }
        // Every other lottery opens number picking first, and then its chart button through the
        // overload below.
        return openChart(Robolectric.buildActivity(ChooseNumberActivity.class, intent).setup().get());
    }

    /** Leaves the chart as its back key does. */
    private static void close(ActivityController<LotteryChart> chart) {
        // finish() comes before pause, stop and destroy, so the chart sees itself finishing while
        // it is destroyed, as it does after the back key.
        chart.get().finish();
        chart.pause().stop().destroy();
    }

    private static ActivityController<LotteryChart> openChart(ChooseNumberActivity choose) {
        Screens.find(choose.getWindow().getDecorView(), XuanhaoLinearLayout.class).getGoChartView().performClick();
        Intent intent = shadowOf(choose).getNextStartedActivity();
        // Fails at once if the chart button started anything other than LotteryChart.
        assertEquals(LotteryChart.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LotteryChart.class, intent).setup();
    }

    private static ListAdapter rows(LotteryChart chart, int tab) {
        // Reads the list adapter of the fragment cached for the tab; tab 0 is the one the tests
        // read.
        return ((ChartFragment) chart.fragmentCache.get(tab)).getListView().getAdapter();
    }

    private static List<String> texts(ListAdapter rows, int position) {
        // getView with no convertView or parent inflates a fresh row for the position.
        // Screens.texts gathers that row's texts into the new list.
        return Screens.texts(rows.getView(position, null, null), new ArrayList<>());
    }
}
