package com.obronia.cp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.buy.BettingConfirmActivity;
import com.obronia.cp.activity.home.MyAccountActivity;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.service.MessageService;
import com.obronia.cp.util.DeviceUtil;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.server.LotteryServer;
import com.obronia.test.Screens;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** MainActivity's tabs, the login and the message service against the lottery server stand-in. */
@RunWith(com.obronia.test.ObroniaTestRunner.class)
public class MainTabsTest {
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("tabuser", "secret1");
    }

    @After
    public void stopServer() throws Exception {
        BettingConfirmActivity.hmEnabled = true;
        Screens.stop(server);
        System.clearProperty("umeng.baseurl");
    }

    /** ST4, HM1, DR1, MS1/MS2: each tab's activity, started from its tab spec, shows what the server holds. */
    @Test
    public void eachTabShowsServerContent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // 合买中心: the first page asks scheme_hm.htm; the server has no open scheme, so its empty view is set.
        Activity hm = openTab(main, "合买中心");
        ListView schemes = (ListView) Screens.find(hm.getWindow().getDecorView(), PullToRefreshListView.class).i();
        Screens.idleUntil(() -> schemes.getEmptyView() != null, 10_000);
        assertEquals("暂无合买", ((TextView) schemes.getEmptyView()).getText().toString());

        // 开奖信息: with no issues loaded yet (as at a fresh start, the hall tab not shown) it asks
        // query_batch_issue.htm after two retries 2 s apart; every drawn lottery's row then shows its last issue.
        List<BetSelection> games = LotteryHall.getInstance(main).getGames();
        for (BetSelection game : games) {
            game.setStrategy(null);
        }
        Activity issues = openTab(main, "开奖信息");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.idleUntil(() -> LotteryHall.getInstance(issues).hasAwardInfo(), 10_000);
        ListView rows = (ListView) Screens.find(issues.getWindow().getDecorView(), PullToRefreshListView.class).i();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            shown.add(String.join(" | ", Screens.texts(rows.getAdapter().getView(i, null, rows), new ArrayList<>())));
        }
        int drawn = 0;
        for (BetSelection game : games) {
            IssueInfo info = game.getStrategy();
            if (game.getExtra() > 10 && info != null && info.getUpDrawNumber().length() > 0) {
                drawn++;
                assertTrue(game.getExtra() + " in " + shown, shown.stream().anyMatch(r -> r.contains("第" + info.getUpIssue() + "期")));
            }
        }
        assertTrue("too few drawn lotteries: " + drawn + " of " + games.size(), drawn >= 8);

        // 我的账户 while logged out: the tab button leads to login, the account screen back to the main tabs.
        main.tabItems.get(3).view.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Activity account = openTab(main, "我的账户");
        assertEquals(MainActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        // 应用中心 needs no request: its grid of entries shows.
        Activity apps = openTab(main, "应用中心");
        assertTrue(Screens.texts(apps.getWindow().getDecorView(), new ArrayList<>()).contains("任务中心"));

        // 消息中心 replaces 合买中心 when joint buying is off: its 公告 page lists the server's draw notices.
        BettingConfirmActivity.hmEnabled = false;
        MainActivity noHm = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(null, shadowOf(noHm.getTabHost()).getSpecByTag("合买中心"));
        Activity messages = openTab(noHm, "消息中心");
        Screens.idleUntil(() -> Screens.texts(messages.getWindow().getDecorView(), new ArrayList<>()).stream().anyMatch(t -> t.startsWith("开奖号码：")), 10_000);
        List<String> notices = Screens.texts(messages.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(notices.toString(), notices.stream().anyMatch(t -> t.matches(".+第\\d+期开奖公告")));
        assertTrue(notices.toString(), notices.stream().anyMatch(t -> t.startsWith("开奖号码：")));
    }

    /** AC1: the login button logs in through user/login.htm; the account tab then shows the balance the server keeps. */
    @Test
    public void loginShowsAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("tabuser");
        ((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertEquals("tabuser", CaipiaoApplication.getInstance().getUserInfo().getUserName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the "登录成功" toast, then on to the account tab
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("我的账户", next.getStringExtra("intent_tab_change"));

        server.deposit("tabuser", 25.5); // after the login: only query_balance.htm can bring it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("我的账户", main.getTabHost().getCurrentTabTag());
        ActivityController<? extends Activity> controller = openTabController(main, "我的账户");
        MyAccountActivity account = (MyAccountActivity) controller.get();
        TextView balance = (TextView) account.findViewById(R.id.tvaccountbalance);
        assertEquals("0.0", balance.getText().toString()); // as the login gave it
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 25.5 && schemes.getEmptyView() != null, 10_000);
        assertEquals(0, schemes.getAdapter().getCount()); // my_scheme.htm: no scheme bought yet
        assertEquals("tabuser", ((TextView) account.findViewById(R.id.tvnickname)).getText().toString());
        controller.pause().resume(); // back on the tab: the balance query_balance.htm brought
        assertEquals("25.5", balance.getText().toString());
    }

    /** ST5: a stored user name and password log in when MainActivity starts. */
    @Test
    public void mainActivityLogsInFromStoredCredentials() throws Exception {
        LotteryUtils.getObroniaPrefs(CaipiaoApplication.getInstance()).edit()
                .putString("username", "tabuser").putString("password", "secret1").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertEquals("tabuser", CaipiaoApplication.getInstance().getUserInfo().getUserName());
        assertTrue(LotteryUtils.getObroniaPrefs(CaipiaoApplication.getInstance()).getString("clientUserSession", "").length() > 0);
    }

    /** PS2: the service's unread-push poll stores the user's message as egroup 10 and notifies it. */
    @Test
    public void unreadPushPollStoresAndNotifies() throws Exception {
        ServiceController<MessageService> controller = Robolectric.buildService(MessageService.class).create().startCommand(0, 0);
        MessageService service = controller.get();
        try {
            server.push(DeviceUtil.getAccessId(service), 131, "双色球方案中奖", "您购买的双色球方案中奖了，奖金已派到您的账户。");
            Method poll = MessageService.class.getDeclaredMethod("requestUnreadPush", String.class);
            poll.setAccessible(true);
            poll.invoke(service, (String) null); // as MessagePollThread does for a device login
            NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            Screens.idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10_000);
            NoticeVO stored = NoticeDao.getInstance().getLastNotice(10, null);
            assertNotNull(stored);
            assertEquals("双色球方案中奖", stored.getTitle());
            assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        } finally {
            for (String name : new String[] {"noticeThread", "reminderThread", "activityThread"}) {
                Field field = MessageService.class.getDeclaredField(name);
                field.setAccessible(true);
                Thread thread = (Thread) field.get(service);
                Field running = thread.getClass().getDeclaredField("running");
                running.setAccessible(true);
                running.set(thread, false);
                thread.interrupt(); // ends its sleep: the loop then sees the flag
            }
        }
    }

    /** Starts the tab's activity from the intent of its spec, as the tab would. */
    private static Activity openTab(MainActivity main, String tag) throws Exception {
        return openTabController(main, tag).get();
    }

    private static ActivityController<? extends Activity> openTabController(MainActivity main, String tag) throws Exception {
        TabHost.TabSpec spec = shadowOf(main.getTabHost()).getSpecByTag(tag);
        assertNotNull(tag, spec);
        Intent intent = shadowOf(spec).getContentAsIntent();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent()
                .getClassName()).asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }


}
