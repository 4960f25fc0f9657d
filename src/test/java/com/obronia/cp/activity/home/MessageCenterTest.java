package com.obronia.cp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.buy.BettingConfirmActivity;
import com.obronia.cp.activity.other.MessageDetailActivity;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 20: the message centre (MS1-MS5) and the notices kept in the local database (DB1), against the server stand-in. */
@RunWith(ObroniaTestRunner.class)
public class MessageCenterTest {
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("msguser", "secret1");
        forgetDatabase(); // each test starts on its application's own, empty database
        BettingConfirmActivity.hmEnabled = false; // MainActivity then has the tab 消息中心
    }

    @After
    public void stopServer() throws Exception {
        BettingConfirmActivity.hmEnabled = true;
        MainActivity.fromPush = false;
        Screens.stop(server);
        System.clearProperty("umeng.baseurl");
    }

    /** MS1: the centre's tabs are 公告 and 消息; MainActivity launched from a push opens it on 消息. */
    @Test
    public void tabsAndOpeningFromAPush() throws Exception {
        MessageCenterActivity plain = openCenter(new Intent());
        assertEquals(0, plain.getCurrentTab());
        assertTrue(Screens.texts(plain.getWindow().getDecorView(), new ArrayList<>()).containsAll(List.of("公告", "消息")));

        MessageCenterActivity pushed = openCenter(new Intent().putExtra("intent_ispushmessage", true));
        assertEquals(1, pushed.getCurrentTab());
    }

    /** MS2: a pull on 公告 asks cms/notice/list.htm again; the notice of a draw made since is listed and stored. */
    @Test
    public void refreshingNoticesStoresTheNewOnes() throws Exception {
        MessageCenterActivity center = openCenter(new Intent());
        ListView list = listOf(center, 0);
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 0, 10_000);
        NoticeVO before = NoticeDao.getInstance().getLastNotice(0, null);
        assertNotNull(before);

        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(1))); // a day on: the daily lotteries draw again
        pull(pullOf(center, 0));
        Screens.idleUntil(() -> NoticeDao.getInstance().getLastNotice(0, null).getNotice_id() != before.getNotice_id(), 10_000);
        NoticeVO newest = NoticeDao.getInstance().getLastNotice(0, null);
        assertTrue(newest.getNotice_id() > before.getNotice_id());
        assertEquals(newest.getTitle(), title(list, 0));
        assertTrue(newest.getTitle().matches(".+第\\d+期开奖公告"));
    }

    /** MS3: a pull on 消息 fetches the user's unread pushes once: the stand-in hands each out a single time. */
    @Test
    public void refreshingMessagesFetchesPushesOnce() throws Exception {
        logIn();
        server.push("msguser", 131, "双色球方案中奖", "您的方案中奖了，方案号：" + 4711 + "，奖金已派到您的账户。");
        MessageCenterActivity center = openCenter(new Intent());
        center.setCurrentTab(1);
        ListView list = listOf(center, 1);
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 0, 10_000);
        assertEquals("双色球方案中奖", title(list, 0));

        server.push("msguser", 132, "大乐透方案中奖", "您购买的大乐透方案中奖了。");
        pull(pullOf(center, 1)); // push/unread.htm again: only the new message comes, on top
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 1, 10_000);
        assertEquals("大乐透方案中奖", title(list, 0));
        assertEquals("双色球方案中奖", title(list, 1));
        assertEquals(2, Screens.rows(list).getCount());
        assertEquals(2, NoticeDao.getInstance().getNoticeList(0, 50, 10, "msguser").size());

        synchronized (server) { // one reply holds both: the logout notice ends the session for any later request
            server.push("msguser", 143, "下线通知", "您的账号已在别处登录"); // a short logout notice is toasted; the next is still stored
            server.push("msguser", 131, "七乐彩方案中奖", "您购买的七乐彩方案中奖了。");
        }
        pull(pullOf(center, 1));
        BooleanSupplier stored = () -> ((List<NoticeVO>) NoticeDao.getInstance().getNoticeList(0, 50, 10, null)).stream()
                .anyMatch(notice -> "七乐彩方案中奖".equals(notice.getTitle()));
        Screens.idleUntil(stored, 10_000);
        assertTrue(stored.getAsBoolean());
        assertEquals("您的账号已在别处登录", ShadowToast.getTextOfLatestToast());
    }

    /** MS4: a notice opens in MessageDetailActivity (cms/notice/show.htm marks it read); a swipe opens the next, then the previous. */
    @Test
    public void readingANoticeAndSwiping() throws Exception {
        MessageCenterActivity center = openCenter(new Intent());
        ListView list = listOf(center, 0);
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 1, 10_000);
        String first = title(list, 0);
        String second = title(list, 1);

        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
        MessageDetailActivity detail = Screens.follow(center, MessageDetailActivity.class);
        NoticeVO shown = (NoticeVO) detail.getIntent().getSerializableExtra("intent_notice");
        Screens.idleUntil(() -> NoticeDao.getInstance().getNoticeByNoticeId(shown.getNotice_id()).getRead() == 1, 10_000);
        assertEquals(first, ((TextView) detail.findViewById(R.id.message_title)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.right_btn).getVisibility()); // no scheme to open

        detail.onFling(touch(300), touch(100), -1000, 0); // to the left: the next notice
        assertTrue(detail.isFinishing());
        MessageDetailActivity next = Screens.follow(detail, MessageDetailActivity.class);
        assertEquals(second, ((TextView) next.findViewById(R.id.message_title)).getText().toString());
        next.onFling(touch(100), touch(300), 1000, 0); // to the right: back to the first
        MessageDetailActivity previous = Screens.follow(next, MessageDetailActivity.class);
        assertEquals(first, ((TextView) previous.findViewById(R.id.message_title)).getText().toString());
        previous.onFling(touch(100), touch(300), 1000, 0);
        assertEquals("已经是第一条", ShadowToast.getTextOfLatestToast());
    }

    /** MS4: a stored notice the server no longer has (cms/notice/show.htm refuses it) is deleted and its screen closes. */
    @Test
    public void aNoticeGoneFromTheServerIsDropped() throws Exception {
        NoticeVO gone = NoticeVO.create(new com.obronia.json.JsonResponse("{\"id\":99999,\"egroup\":0,\"title\":\"旧公告\",\"content\":\"已撤下\"}"));
        NoticeDao.getInstance().createOrUpdate(gone);
        Intent intent = new Intent(CaipiaoApplication.getInstance(), MessageDetailActivity.class).putExtra("intent_notice", gone);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        Screens.idleUntil(detail::isFinishing, 10_000);
        assertTrue(detail.isFinishing());
        assertEquals(null, NoticeDao.getInstance().getNoticeByNoticeId(99999));
    }

    /** MS4: a message's 方案号 opens that scheme once logged in; logged out, the button leads to login instead. */
    @Test
    public void schemeLinkOfAMessageNeedsLogin() throws Exception {
        logIn();
        server.push("msguser", 1, "方案出票成功", "您的方案已出票，方案号：4711，祝您中奖。");
        MessageCenterActivity center = openCenter(new Intent());
        center.setCurrentTab(1);
        ListView list = listOf(center, 1);
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 0, 10_000);
        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
        MessageDetailActivity detail = Screens.follow(center, MessageDetailActivity.class);
        NoticeVO shown = (NoticeVO) detail.getIntent().getSerializableExtra("intent_notice");
        assertEquals(1, NoticeDao.getInstance().getNoticeByNoticeId(shown.getNotice_id()).getRead()); // egroup 10: read locally

        Button scheme = (Button) detail.findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, scheme.getVisibility());
        scheme.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(4711, opened.getIntExtra("schemeId", -1));

        CaipiaoApplication.getInstance().setUserInfo(null); // logged out
        scheme.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** MS5: the delete icon's dialog empties the messages (egroup 10) in the database; the notices stay. */
    @Test
    public void clearingEmptiesTheMessages() throws Exception {
        logIn();
        server.push("msguser", 131, "大乐透方案中奖", "您购买的大乐透方案中奖了。");
        MessageCenterActivity center = openCenter(new Intent());
        center.setCurrentTab(1);
        ListView list = listOf(center, 1);
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 0 && Screens.rows(listOf(center, 0)).getCount() > 0, 10_000);

        ImageView delete = (ImageView) Screens.find(center.findViewById(R.id.mainActionBar), ImageView.class);
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131099693).performClick(); // the dialog's first button
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, NoticeDao.getInstance().getNoticeList(0, 50, 10, "msguser").size());
        assertTrue(NoticeDao.getInstance().getNoticeList(0, 50, 0, null).size() > 0);
    }

    /** DB1: notices and messages kept in the database show after a restart (database reopened) with the server gone, read ones marked read. */
    @Test
    public void storedNoticesSurviveARestart() throws Exception {
        logIn();
        server.push("msguser", 131, "七乐彩方案中奖", "您购买的七乐彩方案中奖了。");
        MessageCenterActivity center = openCenter(new Intent());
        ListView list = listOf(center, 0);
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 1 && Screens.rows(listOf(center, 1)).getCount() > 0, 10_000);
        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0); // read the first
        String first = title(list, 0);
        int count = Screens.rows(list).getCount();

        server.stop(); // no server after the restart
        CaipiaoApplication.getInstance().getDatabaseHelper().close();
        forgetDatabase();
        MessageCenterActivity again = openCenter(new Intent());
        ListView stored = listOf(again, 0);
        Screens.idleUntil(() -> Screens.rows(stored).getCount() == count, 5_000);
        assertEquals(first, title(stored, 0));
        assertEquals(R.drawable.notice_ring_read, ring(stored, 0));
        assertEquals(R.drawable.notice_ring_unread, ring(stored, 1));
        assertEquals("七乐彩方案中奖", title(listOf(again, 1), 0));
    }

    // ---- steps ----

    /** MainActivity (with the extras given) and its tab 消息中心, started from the tab's spec as the tab would. */
    private static MessageCenterActivity openCenter(Intent extras) {
        Intent intent = new Intent(CaipiaoApplication.getInstance(), MainActivity.class).putExtras(extras);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("消息中心")).getContentAsIntent();
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, tab).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return center;
    }

    private void logIn() throws Exception {
        CaipiaoApplication.getInstance().login("msguser", "secret1", false, new Handler(Looper.getMainLooper()));
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertNotNull(CaipiaoApplication.getInstance().getUserInfo());
    }

    private static PullToRefreshListView pullOf(MessageCenterActivity center, int page) {
        View pager = center.findViewById(R.id.pager);
        List<PullToRefreshListView> lists = new ArrayList<>();
        collect(pager, lists);
        return lists.get(page);
    }

    private static void collect(View view, List<PullToRefreshListView> into) {
        if (view instanceof PullToRefreshListView) {
            into.add((PullToRefreshListView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static ListView listOf(MessageCenterActivity center, int page) {
        return pullOf(center, page).i();
    }

    private static String title(ListView list, int row) {
        return ((TextView) Screens.rows(list).getView(row, null, list).findViewById(R.id.notice_title)).getText().toString();
    }

    private static int ring(ListView list, int row) {
        return shadowOf(((ImageView) Screens.rows(list).getView(row, null, list).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    /** A finger pulling the list down from its top: down, a long move, up. */
    private static void pull(PullToRefreshListView view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 30; y <= 900; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 900, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MotionEvent touch(float x) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 100, 0);
    }

    /** The database the next NoticeDao opens is the running application's (as after a restart of the app). */
    private static void forgetDatabase() throws Exception {
        Field dao = NoticeDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        dao.set(null, null);
        Field helper = CaipiaoApplication.class.getDeclaredField("databaseHelper");
        helper.setAccessible(true);
        helper.set(CaipiaoApplication.getInstance(), null);
    }
}
