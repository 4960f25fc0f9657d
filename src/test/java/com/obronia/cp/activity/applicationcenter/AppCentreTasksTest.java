package com.obronia.cp.activity.applicationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TabHost;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.home.ApplicationCenterActivity;
import com.obronia.cp.activity.other.CaijinduihuanActivity;
import com.obronia.cp.data.PagedList;
import com.obronia.cp.data.TaskItem;
import com.obronia.cp.model.UserInfo;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.Cell;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The application centre's grid and its tasks (APC1-APC5) against the lottery server stand-in. */
@RunWith(ObroniaTestRunner.class)
public class AppCentreTasksTest {
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("apcuser", "secret1");
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
        System.clearProperty("umeng.baseurl");
        System.clearProperty("umeng.duijiangqi");
    }

    /** Logs in through the login screen; the reply's user (with its red-packet balance) is the app's user. */
    static UserInfo login(String name, String password) throws InterruptedException {
        CaipiaoApplication.getInstance().setUserInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText(name);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertNotNull("logged in", CaipiaoApplication.getInstance().getUserInfo());
        return CaipiaoApplication.getInstance().getUserInfo();
    }

    /** The task centre, as the app opens it (openTaskWithGroup), once user/getUserTasksWithGroup.htm has answered. */
    static ActivityController<TaskWithGroupActivity> openTasks() throws InterruptedException {
        ActivityController<TaskWithGroupActivity> controller = Robolectric.buildActivity(TaskWithGroupActivity.class).setup();
        Screens.idleUntil(() -> !controller.get().taskGroups.isEmpty(), 10_000);
        assertFalse("tasks listed", controller.get().taskGroups.isEmpty());
        return controller;
    }

    static TaskItem task(TaskWithGroupActivity tasks, int id) {
        TaskItem task = tasks.findTask(id);
        assertNotNull("task " + id, task);
        return task;
    }

    /** Taps the task's row in the expandable list. */
    static void tapTask(TaskWithGroupActivity tasks, int id) {
        ExpandableListView list = (ExpandableListView) tasks.taskListView.i();
        for (int g = 0; g < tasks.taskGroups.size(); g++) {
            List items = tasks.taskGroups.get(g).items;
            for (int c = 0; c < items.size(); c++) {
                if (((TaskItem) items.get(c)).getId() == id) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no task " + id);
    }

    static List<String> latestDialogTexts() {
        assertNotNull("a dialog", ShadowDialog.getLatestDialog());
        return Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    /**
     * APC1: the 应用中心 tab's grid lists the entries its code adds: 兑奖器 with the Umeng switch
     * duijiangqi on, no 管理员 (whitelist off). The item click listener compares each entry with blank
     * strings (ApplicationCenterItemClickListener.java:28 onwards), so a tap opens nothing.
     */
    @Test
    public void appCentreTabListsItsEntries() throws Exception {
        System.setProperty("umeng.duijiangqi", "on");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost.TabSpec spec = shadowOf(main.getTabHost()).getSpecByTag("应用中心");
        Intent intent = shadowOf(spec).getContentAsIntent();
        ApplicationCenterActivity centre = Robolectric.buildActivity(ApplicationCenterActivity.class, intent).setup().get();
        ListAdapter grid = ((GridView) centre.findViewById(2131099755)).getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            labels.add((String) ((Map) grid.getItem(i)).get("text"));
        }
        // 资讯中心: the manifest's channel is not market_anzhuo; 消息中心: joint buying is on
        assertEquals(List.of("兑奖器", "积分兑换", "资讯中心", "任务中心", "活动中心", "消息中心", "推广任务", "回赠码", "彩金券", "联系客服",
                "版本更新", "意见反馈", "邀请列表", "设置"), labels);
        // no 管理员: the device is not whitelisted

        System.clearProperty("umeng.duijiangqi");
        ActivityController<ApplicationCenterActivity> again = Robolectric.buildActivity(ApplicationCenterActivity.class, intent).setup();
        GridView gridView = (GridView) again.get().findViewById(2131099755);
        assertEquals("积分兑换", ((Map) gridView.getAdapter().getItem(0)).get("text"));
        gridView.performItemClick(null, 0, 0);
        assertNull("blank strings: the tap dispatches nowhere", shadowOf(again.get()).getNextStartedActivity());
    }

    /**
     * APC2: the task centre groups the user's tasks with their state from what the user did: registered
     * (claimable), not yet recharged (the verification says so; 取消 closes its dialog), then recharged; a noverificate redirect
     * opens that class.
     */
    @Test
    public void taskStatesFollowWhatTheUserDid() throws Exception {
        login("apcuser", "secret1");
        ActivityController<TaskWithGroupActivity> controller = openTasks();
        TaskWithGroupActivity tasks = controller.get();
        assertEquals(List.of("新手任务", "日常任务", "即将开放"), Screens.texts(tasks.taskListView, new ArrayList<>()).stream()
                .filter(t -> t.endsWith("任务") || t.equals("即将开放")).toList());
        assertEquals(1, task(tasks, 4).getStatus()); // registered: its reward waits
        assertEquals(0, task(tasks, 3).getStatus()); // no phone bound
        assertEquals(0, task(tasks, 2).getStatus()); // nothing bought
        assertFalse(task(tasks, 8).canDo()); // its group stays folded: not open yet

        tapTask(tasks, 1); // 首充: the app asks user/getVerification.htm
        Screens.idleUntil(() -> latestDialogTexts().contains("现在就去充值一笔?"), 10_000);
        assertTrue(latestDialogTexts().containsAll(List.of("您的首充任务未完成", "现在就去充值一笔?")));
        Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick(); // closes only
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || tasks.isFinishing());

        server.deposit("apcuser", 50);
        controller.pause().resume(); // the list is asked again on resume
        Screens.idleUntil(() -> task(tasks, 1).getStatus() == 1, 10_000);
        assertEquals(1, task(tasks, 1).getStatus());

        tapTask(tasks, 7); // redirectPath noverificate:<class>
        Screens.follow(tasks, CaijinduihuanActivity.class);
    }

    /**
     * APC3: a finished task's reward is credited once (000), a second claim is refused (202), an
     * unfinished task is refused (101). The task list's own claim (ObroniaActivityBase.gainTaskGift ->
     * GroupTaskResultCallback) reads its result under a blank key (GroupTaskResultCallback.java:20), so
     * the claim is made from the claim screen the app opens with a task (openSignInTask), whose
     * GainGiftCallback reads gainresult.
     */
    @Test
    public void taskRewardIsCreditedOnce() throws Exception {
        login("apcuser", "secret1");
        TaskWithGroupActivity tasks = openTasks().get();
        TaskItem register = task(tasks, 4);
        tasks.openSignInTask(register);
        SignInTaskActivity first = Screens.follow(tasks, SignInTaskActivity.class);
        tasks.openSignInTask(register);
        SignInTaskActivity second = Screens.follow(tasks, SignInTaskActivity.class);
        Screens.idleUntil(() -> first.claimButton.getText().toString().equals("签到领红包")
                && second.claimButton.getText().toString().equals("签到领红包"), 10_000); // both wired (getVerification.htm)

        first.claimButton.performClick();
        Screens.idleUntil(() -> first.isFinishing() && "领取成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        second.claimButton.performClick();
        Screens.idleUntil(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        assertEquals(2.0, login("apcuser", "secret1").getRedBalance(), 0.001); // credited once

        tasks.loadTasks();
        Screens.idleUntil(() -> task(tasks, 4).getStatus() == 2, 10_000);
        tapTask(tasks, 4);
        assertEquals("您已领取该奖励", ShadowToast.getTextOfLatestToast());

        tasks.openSignInTask(task(tasks, 3)); // bind a phone: not done
        SignInTaskActivity unfinished = Screens.follow(tasks, SignInTaskActivity.class);
        Screens.idleUntil(() -> unfinished.claimButton.getText().toString().equals("签到领红包"), 10_000);
        unfinished.claimButton.performClick();
        Screens.idleUntil(() -> "领取失败，任务未完成".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("领取失败，任务未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(2.0, login("apcuser", "secret1").getRedBalance(), 0.001);
    }

    /** APC4: the sign-in task opens the calendar; signing in claims today's red packet once, and the calendar marks the day. */
    @Test
    public void dailySignInClaimsTheRedPacketOnce() throws Exception {
        login("apcuser", "secret1");
        TaskWithGroupActivity tasks = openTasks().get();
        tapTask(tasks, 5);
        SignInTaskActivity signIn = Screens.follow(tasks, SignInTaskActivity.class);
        Screens.idleUntil(() -> signIn.claimButton.getText().toString().equals("签到领红包"), 10_000);
        assertEquals(0, signedCells(signIn));
        signIn.claimButton.performClick();
        Screens.idleUntil(() -> signIn.isFinishing() && "领取成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        tasks.loadTasks();
        Screens.idleUntil(() -> task(tasks, 5).getStatus() == 2, 10_000);
        tapTask(tasks, 5); // claimed today: the calendar still opens
        SignInTaskActivity again = Screens.follow(tasks, SignInTaskActivity.class);
        Screens.idleUntil(() -> again.claimButton.getText().toString().equals("今日已领") && signedCells(again) == 1, 10_000);
        assertEquals("今日已领", again.claimButton.getText().toString());
        assertEquals(1, signedCells(again));
        assertEquals(1.0, login("apcuser", "secret1").getRedBalance(), 0.001);
    }

    private static int signedCells(SignInTaskActivity signIn) {
        int signed = 0;
        for (Cell[] row : signIn.calendarUtil.getCells(signIn.currentDate, null)) {
            for (Cell cell : row) {
                signed += cell.isSign() ? 1 : 0;
            }
        }
        return signed;
    }

    /** APC5: the invite raffle opens from its task, enrols through user/gainGift.htm, and then shows as enrolled. */
    @Test
    public void inviteRaffleEnrolsOnce() throws Exception {
        login("apcuser", "secret1");
        TaskWithGroupActivity tasks = openTasks().get();
        assertEquals("去报名", task(tasks, 6).getButtonText());
        tapTask(tasks, 6);
        ChoujiangActivity raffle = Screens.follow(tasks, ChoujiangActivity.class);
        raffle.findViewById(R.id.btn_ok).performClick();
        Screens.idleUntil(() -> raffle.isFinishing() && "领取成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        tasks.loadTasks();
        Screens.idleUntil(() -> task(tasks, 6).getStatus() == 2, 10_000);
        assertEquals("已报名", task(tasks, 6).getButtonText());
        tapTask(tasks, 6);
        Intent enrolled = shadowOf(tasks).getNextStartedActivity();
        assertFalse(enrolled.getBooleanExtra("isBaoming", true));
        Activity done = Robolectric.buildActivity(ChoujiangActivity.class, enrolled).setup().get();
        assertNull("the enrolled view has no enrol button", done.findViewById(R.id.btn_ok));
    }
}
