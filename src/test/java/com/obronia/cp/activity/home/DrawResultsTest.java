/*
 * Runs Robolectric tests of the 开奖信息 tab against a LotteryServer that is started fresh before each
 * test and stopped after it. Each test builds MainActivity and opens the tab with openTab, which
 * builds the tab's activity from the intent its spec carries. Taps on rows are not followed
 * automatically: openHistory takes the recorded intent and builds HistoryIssueActivity from it.
 * Replies arrive asynchronously, so every check waits with Screens.idleUntil, mostly on the
 * IssueInfo each game in the shared LotteryHall instance holds. Shifting the server's clock makes
 * new draws appear, and pull fakes the refresh gesture.
 */
package com.obronia.cp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.activity.other.HistoryIssueActivity;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.jingcaizuqiu.JincaizuqiuActivity;
import com.obronia.cp.model.LotteryHall;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.WheelView;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 14: draw results (DR1, DR2) and football results by date (DR3), against the server stand-in. */
@RunWith(ObroniaTestRunner.class)
public class DrawResultsTest {
    /**
     * Replaced in every test by startServer, so no server state carries from one test to the next.
     */
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        Screens.unsubscribeLeftScreens();
        server = Screens.startServer();
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
    }

    /**
     * DR1: the 开奖信息 tab lists each lottery's last draw; a pull asks again and shows the draws made
     * since. DR2: a tapped row opens that lottery's draw history with its prize tiers.
     */
    @Test
    public void issueTabRefreshesAndOpensHistory() throws Exception {
        // setup() runs create, start and resume, so the hall and its games exist before the loop
        // reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing each game's IssueInfo makes the tab start empty, so the refresh task must fetch
        // rather than reuse draws already held.
        for (Object game : LotteryHall.getInstance(main).getGames()) {
            ((com.obronia.cp.model.BetSelection) game).setStrategy(null);
        }
        // With no draws loaded yet, IssueRefreshTask asks query_batch_issue.htm after two tries 2 s apart.
        LotteryIssueActivity issues = (LotteryIssueActivity) openTab(main, "开奖信息");
        ListView rows = issues.listView.i();
        // Four seconds of fake time covers both waits of 2 s, so the fetch is sent before the next
        // wait begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.idleUntil(() -> LotteryHall.getInstance(issues).findGame(10067).getStrategy() != null, 10_000);
        // Kept so the issue after the pull can be compared with it.
        String before = LotteryHall.getInstance(issues).findGame(10067).getStrategy().getUpIssue();

        // At noon tomorrow (Asia/Shanghai) 快3 has drawn more issues; a pull on the list asks query_batch_issue.htm again.
        Instant noon = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).atTime(12, 0).atZone(ZoneId.of("Asia/Shanghai")).toInstant();
        // The offset is the gap from now to tomorrow's noon, so only the server's clock moves: at
        // 15:00 in Shanghai the offset is 21 hours, and the server reads tomorrow at 12:00.
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.between(Instant.now(), noon)));
        pull(issues.listView);
        Screens.idleUntil(() -> !before.equals(LotteryHall.getInstance(issues).findGame(10067).getStrategy().getUpIssue()), 10_000);
        IssueInfo k3 = LotteryHall.getInstance(issues).findGame(10067).getStrategy();
        // Parsed as numbers so the check is numeric order, not character order; the message shows
        // both issues on failure.
        assertTrue(before + " then " + k3.getUpIssue(), Long.parseLong(k3.getUpIssue()) > Long.parseLong(before));
        // The index is into the data list, which has no header rows.
        int k3Row = issues.getIssueList().indexOf(LotteryHall.getInstance(issues).findGame(10067));
        // Adapter positions count the list's header views first, so the header count is added to
        // get the view for the 快3 row.
        List<String> shown = Screens.texts(rows.getAdapter().getView(k3Row + rows.getHeaderViewsCount(), null, rows), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("第" + k3.getUpIssue() + "期"));

        // DR2: the 双色球 row opens its history (issue_notify.htm): each draw of the stand-in, newest first.
        int ssqRow = issues.getIssueList().indexOf(LotteryHall.getInstance(issues).findGame(10032));
        // The same header offset is passed as the position, so the click reaches the 双色球 entry and
        // not a header.
        rows.performItemClick(rows.getAdapter().getView(ssqRow + rows.getHeaderViewsCount(), null, rows), ssqRow + rows.getHeaderViewsCount(), 0);
        // Only a started intent is recorded at this point; the history screen exists after
        // openHistory builds it.
        ActivityController<HistoryIssueActivity> opened = openHistory(issues);
        HistoryIssueActivity history = opened.get();
        // The history must be for the tapped lottery's id, not for another row.
        assertEquals(10032, history.getIntent().getIntExtra("intent_cpid", 0));
        ExpandableListView draws = ((PullToRefreshExpandableListView) Screens.find(history.getWindow().getDecorView(),
                PullToRefreshExpandableListView.class)).i();
        // The history loads asynchronously, so reading the adapter before a group shows would see
        // none.
        Screens.idleUntil(() -> draws.getExpandableListAdapter().getGroupCount() > 0, 10_000);
        ExpandableListAdapter adapter = draws.getExpandableListAdapter();
        // One group per draw: exactly ten are expected.
        assertEquals(10, adapter.getGroupCount());
        // The newest draw is group 0, and its texts are joined with spaces into one string.
        String newest = String.join(" ", Screens.texts(adapter.getGroupView(0, false, null, draws), new ArrayList<>()));
        IssueInfo ssq = LotteryHall.getInstance(issues).findGame(10032).getStrategy();
        assertTrue(newest, newest.startsWith("第" + ssq.getUpIssue() + "期"));
        // The draw number is split on commas and '#', so each number must appear in the row on its
        // own.
        for (String ball : ssq.getUpDrawNumber().split("[,#]")) {
            assertTrue(ball + " in " + newest, newest.contains(ball));
        }
        // Its prize tiers (the child row) list the tiers of 双色球 with their amounts.
        List<String> tiers = Screens.texts(adapter.getChildView(0, 0, true, null, draws), new ArrayList<>());
        assertTrue(tiers.toString(), tiers.containsAll(List.of("奖项", "一等奖", "5000000", "六等奖", "5")));
        // The history is taken through pause, stop and destroy before the next row opens another
        // one.
        opened.pause().stop().destroy();

        // The 排列3/5 row (100240) reads its history with DrawInfo.parseWithItems: the five digits and the tiers of 排列3/5.
        int plRow = issues.getIssueList().indexOf(LotteryHall.getInstance(issues).findGame(100240)) + rows.getHeaderViewsCount();
        // Here the header count is already included in plRow.
        rows.performItemClick(rows.getAdapter().getView(plRow, null, rows), plRow, 0);
        opened = openHistory(issues);
        ExpandableListView plDraws = ((PullToRefreshExpandableListView) Screens.find(opened.get().getWindow().getDecorView(),
                PullToRefreshExpandableListView.class)).i();
        Screens.idleUntil(() -> plDraws.getExpandableListAdapter().getGroupCount() > 0, 10_000);
        String pl = String.join(" ", Screens.texts(plDraws.getExpandableListAdapter().getGroupView(0, false, null, plDraws), new ArrayList<>()));
        // Requires the issue label, then five single digits separated by spaces somewhere after
        // it.
        assertTrue(pl, pl.matches("第\\d+期 .*\\d \\d \\d \\d \\d.*"));
        List<String> plTiers = Screens.texts(plDraws.getExpandableListAdapter().getChildView(0, 0, true, null, plDraws), new ArrayList<>());
        assertTrue(plTiers.toString(), plTiers.containsAll(List.of("排列3直选", "1040", "排列5直选", "100000")));
        opened.pause().stop().destroy();
    }

    /**
     * DR3: the 竞彩足球 row opens its results by date (jc/queryMatchesResults.htm); the calendar's date
     * picker asks for another day, whose finished matches show with their scores; the entry below opens
     * football betting (JincaizuqiuActivity) in its place.
     */
    @Test
    public void footballResultsOfThePickedDate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checks that no bet context exists yet, since the test starts in a fresh hall.
        assertNull("no lottery opened in the hall yet", CaipiaoApplication.getInstance().getBetContext());
        LotteryIssueActivity issues = (LotteryIssueActivity) openTab(main, "开奖信息");
        ListView rows = issues.listView.i();
        // 10059 is the game whose row opens the football results.
        int row = issues.getIssueList().indexOf(LotteryHall.getInstance(issues).findGame(10059)) + rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        ActivityController<HistoryIssueActivity> opened = openHistory(issues);
        HistoryIssueActivity history = opened.get();
        View root = history.getWindow().getDecorView();
        ExpandableListView results = ((PullToRefreshExpandableListView) Screens.find(root, PullToRefreshExpandableListView.class)).i();
        // Today may have no finished matches, so the wait below also accepts the no_message view
        // becoming visible.
        View empty = root.findViewById(R.id.no_message);
        // Today's results come first (the day asked is the device's today).
        Screens.idleUntil(() -> results.getExpandableListAdapter().getGroupCount() > 0 || empty.getVisibility() == View.VISIBLE, 10_000);

        // Yesterday in the server's time zone, picked on the wheels of the calendar's dialog.
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(1);
        // The first right icon of the action bar opens the date picker dialog.
        history.getMyActionBar().rightImages.get(0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.selectyear)).setCurrentItem(day.getYear() - 1990);
        ((WheelView) picker.findViewById(R.id.selectmonth)).setCurrentItem(day.getMonthValue() - 1);
        ((WheelView) picker.findViewById(R.id.selectday)).setCurrentItem(day.getDayOfMonth() - 1);
        // Before OK, the wheels are set as items: the year wheel counts from 1990, so year Y is
        // item Y − 1990, and the month and day wheels count from zero.
        picker.findViewById(R.id.tv_btnOK).performClick();
        ExpandableListAdapter adapter = results.getExpandableListAdapter();
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which the first group header must
        // show; it is built with isExpanded true.
        Screens.idleUntil(() -> adapter.getGroupCount() > 0
                && Screens.texts(adapter.getGroupView(0, true, null, results), new ArrayList<>()).contains(day.toString()), 10_000);
        // One group for the picked date, holding three matches.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(3, adapter.getChildrenCount(0));
        List<String> first = Screens.texts(adapter.getChildView(0, 0, false, null, results), new ArrayList<>());
        assertTrue(first.toString(), first.containsAll(List.of("英超", "曼联", "2:2")));
        // The home side is matched by prefix, because its text holds more than the team name.
        assertTrue(first.toString(), first.stream().anyMatch(t -> t.startsWith("利物浦")));
        List<String> second = Screens.texts(adapter.getChildView(0, 1, false, null, results), new ArrayList<>());
        assertTrue(second.toString(), second.containsAll(List.of("法甲", "马赛", "4:1")));

        // This entry starts football betting and also finishes the history screen, which both
        // checks below confirm.
        root.findViewById(R.id.fragment_jczq_tocczq).performClick();
        Intent toBetting = shadowOf(history).getNextStartedActivity();
        assertEquals(JincaizuqiuActivity.class.getName(), toBetting.getComponent().getClassName());
        assertTrue(history.isFinishing());
        opened.pause().stop().destroy();
    }

    /** The draw history the tapped row started (LotteryUtils.startLeaveWord). */
    private static ActivityController<HistoryIssueActivity> openHistory(LotteryIssueActivity issues) {
        // getNextStartedActivity removes the intent it returns, so each tap is read once; a second
        // call gives the next intent or null.
        Intent intent = shadowOf(issues).getNextStartedActivity();
        assertEquals(HistoryIssueActivity.class.getName(), intent.getComponent().getClassName());
        // The history is built from the same intent, so it sees the extras the tapped row set,
        // such as intent_cpid.
        return Robolectric.buildActivity(HistoryIssueActivity.class, intent).setup();
    }

    /**
     * Package-private and static, so other tests in the package can reuse it.
     */
    static Activity openTab(MainActivity main, String tag) throws Exception {
        TabHost.TabSpec spec = shadowOf(main.getTabHost()).getSpecByTag(tag);
        // A missing tag fails here, with the tag as the message.
        assertNotNull(tag, spec);
        Intent intent = shadowOf(spec).getContentAsIntent();
        // The class named in the intent is loaded by name and checked to be an Activity before it
        // is built with that intent.
        Activity tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        // Idling the main looper runs work posted during setup before the caller inspects the tab.
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** A finger pulls the list down from its top far enough to refresh, and lifts. */
    static void pull(PullToRefreshBase<?> view) {
        // A view never measured or laid out has zero size, so it is given an exact 480 by 800 size
        // before it gets touch events.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        // Every event shares down-time t; each event time is t plus its offset, so the gesture
        // moves forward in time.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // 30 moves of 20 px, from 120 to 700, drag the finger 600 px down from the touch at 100.
        for (int y = 120; y <= 700; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The lift at 700 ends the gesture; the refresh starts only if the pull went far enough.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
