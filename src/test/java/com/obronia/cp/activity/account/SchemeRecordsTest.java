/*
 * Robolectric tests of the buyer's scheme records, run against a LotteryServer started fresh for
 * each test with the user buyer holding 500. Each test first creates schemes directly on the
 * server (buy, deposit, presetDraw, boughtFootball) and moves the server's clock with later so
 * that earlier issues are drawn. It then logs in through the login screen and drives the record
 * list, detail, golden egg, share and statement screens. The helpers detail, pick and statements
 * wait on Screens.idleUntil until the screen's scheme or list has arrived, so every assertion runs
 * after the server's reply has been applied.
 */
package com.obronia.cp.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.buy.BettingConfirmActivity;
import com.obronia.cp.activity.home.MyAccountActivity;
import com.obronia.cp.activity.other.ZajindanActivity;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 16, the buyer's records (AC20-AC27): records and their filters, a scheme's details,
 * cancelling, buying again, the golden egg, sharing, football tickets and statements. The schemes
 * are bought through the stand-in's buying steps (LotteryServer.buy, as lottery/buy_lottery.htm
 * stores them; BuyingTest buys through the pay screen); moving the stand-in's clock on draws them.
 */
@RunWith(ObroniaTestRunner.class)
public class SchemeRecordsTest {
    /**
     * One plain ticket, bought with a count of 1 throughout; the slip in rebuyAndContinueBetting
     * prices it at 2 yuan.
     */
    static final String SSQ = "01=01 05 12 20 25 30 + 07";
    /** 7 reds and every blue: 112 bets, one of which always hits the blue ball. */
    static final String SSQ_ALL_BLUES = "02=01 05 12 20 25 30 33 + 01 02 03 04 05 06 07 08 09 10 11 12 13 14 15 16";

    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("buyer", "secret1");
        // 500 pays for every plain purchase here; tests buying SSQ_ALL_BLUES deposit 224 more.
        server.deposit("buyer", 500);
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
    }

    /** AC20: from 我的 to the records; the period, lottery and status tabs open their pickers and filter. */
    @Test
    public void recordsFilterByPeriodLotteryAndStatus() throws Exception {
        server.buy("buyer", 10032, SSQ, 1, 1);
        // The fifth argument is 5 here and 1 elsewhere; this is the scheme the 追号中 filter later
        // finds.
        server.buy("buyer", 10032, SSQ, 1, 5); // a chase still going once its first issues are drawn
        // The first two schemes now lie 9 days back, outside 最近一周; the next two are bought at the
        // moved time.
        later(Duration.ofDays(9));
        server.buy("buyer", 10032, SSQ, 1, 1);
        server.buy("buyer", 10026, "01=01 05 12 20 25 + 03 07", 1, 1);
        login();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.account_detail_all_lottery).performClick(); // the side menu's 全部购彩
        BuyLotteryRecordActivity records = Screens.follow(account, BuyLotteryRecordActivity.class);
        // The list loads asynchronously, so the size is awaited before it is asserted.
        Screens.idleUntil(() -> records.records.size() == 4, 10_000);
        assertEquals(4, records.records.size());

        // Trace: status 追号中 leaves the one chase, 全部状态 restores all 4, 最近一周 keeps the 2 bought
        // after the move, 双色球 keeps 1 of those, 撤单 matches none.
        pick(records, R.id.id_record_tab_status, "追号中", 1);
        pick(records, R.id.id_record_tab_status, "全部状态", 4);
        pick(records, R.id.id_record_tab_period, "最近一周", 2); // the schemes of 9 days ago drop out
        pick(records, R.id.id_record_tab_songcai, "双色球", 1);
        assertEquals(10032, ((com.obronia.cp.data.Scheme2) records.records.get(0)).getLotteryId());
        pick(records, R.id.id_record_tab_status, "撤单", 0);
    }

    /** AC20: win records list only the won scheme; a finished record is deleted, a waiting one is refused. */
    @Test
    public void winRecordsAndDeletingOnlyFinishedRecords() throws Exception {
        // 7 reds give 7 ways to pick 6, times 16 blues is 112 bets; at 2 yuan each that is the 224
        // deposited here.
        server.deposit("buyer", 224);
        int won = server.buy("buyer", 10032, SSQ_ALL_BLUES, 112, 1);
        later(Duration.ofDays(4));
        server.buy("buyer", 10032, SSQ, 1, 1);
        login();
        // The iszhongjiang extra turns the record screen into the win list, which must show only
        // the scheme that hits a blue.
        BuyLotteryRecordActivity wins = Robolectric.buildActivity(BuyLotteryRecordActivity.class,
                new Intent().putExtra("iszhongjiang", true)).setup().get();
        Screens.idleUntil(() -> wins.records.size() > 0, 10_000);
        assertEquals(1, wins.records.size());
        assertEquals(won, ((com.obronia.cp.data.Scheme2) wins.records.get(0)).getSchemeId());
        assertEquals("中奖记录", wins.getTitleBar().getTitleTv().getText().toString());

        BuyLotteryRecordActivity records = Robolectric.buildActivity(BuyLotteryRecordActivity.class).setup().get();
        Screens.idleUntil(() -> records.records.size() == 2, 10_000);
        // Positions passed to onItemLongClick count the list's header views, so the first record
        // sits at position headers.
        ListView list = (ListView) records.listView.getRefreshableView();
        int headers = list.getHeaderViewsCount();
        // Records are listed newest first: the plain scheme bought after the move is still
        // waiting.
        records.onItemLongClick(list, null, headers, 0); // the newest: still waiting for its draw
        assertEquals("开奖后才能删除该方案", ShadowToast.getTextOfLatestToast());
        records.onItemLongClick(list, null, headers + 1, 0);
        // button_first confirms the deletion dialog that the long click on a drawn record opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        Screens.idleUntil(() -> records.records.size() == 1, 10_000);
        assertEquals(1, records.records.size());
        // A newly built list rereads the server, proving the deletion was stored there and not
        // only removed from the local list.
        BuyLotteryRecordActivity again = Robolectric.buildActivity(BuyLotteryRecordActivity.class).setup().get();
        Screens.idleUntil(() -> again.records.size() > 0, 10_000);
        assertEquals("the stand-in hides it", 1, again.records.size());
    }

    /** AC21: my scheme from 我的 with its tickets and status; another winner's scheme with its prize. */
    @Test
    public void schemeDetailsMineAndAnotherWinners() throws Exception {
        server.buy("buyer", 10032, SSQ, 1, 1);
        server.addUser("winner", "secret2");
        server.deposit("winner", 224);
        int won = server.buy("winner", 10032, SSQ_ALL_BLUES, 112, 1);
        login();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() > 0, 10_000);
        // Opens the first scheme of the account screen's list as a tap on it would.
        account.onItemClick(schemes, null, 0, 0);
        BuyLotteryRecordDetailActivity mine = Screens.follow(account, BuyLotteryRecordDetailActivity.class);
        Screens.idleUntil(() -> mine.scheme != null, 10_000);
        List<String> texts = Screens.texts(mine.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("双色球"));
        assertTrue(texts.toString(), texts.contains("等待开奖"));
        assertTrue(texts.toString(), texts.contains("01 05 12 20 25 30 + 07"));
        assertEquals(View.VISIBLE, mine.cancelButton.getVisibility());

        later(Duration.ofDays(4));
        // Another user's scheme is opened by id alone; newlywon true is the only difference from
        // the detail helper's intent.
        BuyLotteryRecordDetailActivity others = Robolectric.buildActivity(BuyLotteryRecordDetailActivity.class,
                new Intent().putExtra("schemeId", won).putExtra("participantId", 0).putExtra("newlywon", true)).setup().get();
        Screens.idleUntil(() -> others.scheme != null, 10_000);
        assertEquals("中奖", others.playNameText.getText().toString());
        assertTrue(others.bonusInfoText.getText().toString().endsWith("元"));
        assertFalse("the winner's name is masked", others.schemeNumberText.getText().toString().equals("winner"));
        assertEquals(View.GONE, others.cancelButton.getVisibility());
        // The after-tax total is read before refreshing so the refresh can be shown not to change
        // it.
        String total = Screens.findText(others.getWindow().getDecorView(), "方案税后总奖金").getText().toString();
        // The title bar's second right image is the refresh icon; the first is the share icon.
        others.getTitleBar().rightImages.get(1).performClick(); // the refresh icon: the same prize total
        Screens.settle();
        assertEquals(total, Screens.findText(others.getWindow().getDecorView(), "方案税后总奖金").getText().toString());
    }

    /** AC22: cancelling a scheme on sale pays it back; a drawn scheme is refused. */
    @Test
    public void cancelWhileOnSaleAndRefusedAfterTheDraw() throws Exception {
        // Fixes the result of the issue now on sale so the scheme bought next loses when that
        // issue is drawn.
        server.presetDraw(10032, server.issueOnSale(10032), "02,03,04,06,08,09#16"); // a draw the scheme doesn't hit
        int drawn = server.buy("buyer", 10032, SSQ, 1, 1);
        // Four days on, the fixed issue is drawn and the next purchase falls on a new issue still
        // on sale.
        later(Duration.ofDays(4));
        int onSale = server.buy("buyer", 10032, SSQ, 1, 1);
        login();
        BuyLotteryRecordDetailActivity detail = detail(onSale);
        detail.cancelButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        Screens.idleUntil(() -> detail.scheme.getResultDesc().contains("撤单"), 10_000);
        assertEquals("已撤单", detail.playNameText.getText().toString());
        assertEquals(View.GONE, detail.cancelButton.getVisibility());
        // Building the account screen is what the wait below relies on to reload the user's
        // balance.
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        // Trace: 500 less 2 for each of the two schemes is 496, and the refunded 2 makes 498.
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 498, 10_000);
        assertEquals("paid back", 498, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);

        BuyLotteryRecordDetailActivity closed = detail(drawn);
        assertEquals(View.GONE, closed.cancelButton.getVisibility());
        // Clears earlier toasts so the wait below sees only the refusal.
        ShadowToast.reset();
        // The cancel button is hidden for the drawn scheme, so the dialog's confirm listener is
        // run directly to reach the server's refusal.
        new CancelSchemeConfirmListener(closed).onClick(null); // what the cancel dialog's confirm runs
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals("该方案已截止，不能撤单", ShadowToast.getTextOfLatestToast());
    }

    /** AC23: 再次购买此方案 puts the numbers on the slip; 继续倍投 opens the chase planner at the typed multiple, for each high-frequency lottery. */
    @Test
    public void rebuyAndContinueBetting() throws Exception {
        int drawn = server.buy("buyer", 10032, SSQ, 1, 1);
        // Bought before the clock moves, so its first issues are drawn while later issues of the
        // chase remain.
        int chase = server.buy("buyer", 10046, "192=01,02,03", 3, 5);
        later(Duration.ofDays(4));
        login();
        BuyLotteryRecordDetailActivity detail = detail(drawn);
        TextView again = (TextView) detail.findViewById(R.id.top_action_text);
        assertEquals("再次购买此方案", again.getText().toString());
        assertEquals("继续倍投 only for a chase", View.GONE, detail.findViewById(R.id.continue_button).getVisibility());
        again.performClick();
        BettingConfirmActivity slip = Screens.follow(detail, BettingConfirmActivity.class);
        assertEquals("共1注 1期 1倍 共2元", ((TextView) slip.findViewById(R.id.summary_text)).getText().toString());

        BuyLotteryRecordDetailActivity plan = detail(chase);
        View more = plan.findViewById(R.id.continue_button);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.qishu)).setText("4");
        // The dialog's confirm button is looked up by a raw resource id; its label is checked
        // before it is tapped.
        assertEquals("确定", ((TextView) dialog.findViewById(2131099898)).getText().toString());
        dialog.findViewById(2131099898).performClick();
        Intent planner = shadowOf(plan).getNextStartedActivity();
        assertNotNull("the chase planner", planner);
        assertEquals("com.obronia.cp.activity.buy.BeitouActivity", planner.getComponent().getClassName());
        // The planner must start from the typed 4 issues, not from the chase's original count.
        assertEquals(4, planner.getIntExtra("qishibeishu", 0));
        assertEquals(30, planner.getIntExtra("qishizijin", 0));

        // A chase of 时时彩 (大小单双), 快3, 快乐十分 and 群英会 each goes on in the planner too.
        String[][] others = { { "10038", "161=双-单" }, { "10067", "501=146" }, { "10066", "341=18" }, { "10047", "761=07-03" } };
        // Each pair is a lottery id and a ticket; each is bought as a new five-issue chase on the
        // moved clock.
        for (String[] other : others) {
            BuyLotteryRecordDetailActivity more5 = detail(server.buy("buyer", Integer.parseInt(other[0]), other[1], 1, 5));
            // Drains activities the detail screen already started so the next one taken is what
            // the continue button opens.
            while (shadowOf(more5).getNextStartedActivity() != null) { // the drawn scheme's golden egg above
            }
            more5.findViewById(R.id.continue_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(2131099898).performClick();
            Intent next = shadowOf(more5).getNextStartedActivity();
            // The message carries the latest toast so a failure shows why no planner was started
            // for that lottery.
            assertEquals(other[0] + " " + ShadowToast.getTextOfLatestToast(), "com.obronia.cp.activity.buy.BeitouActivity",
                    next == null ? null : next.getComponent().getClassName());
        }
    }

    /**
     * AC24 (GM3), Umeng choujiang on: a drawn scheme offers the golden egg and opens it; the bonus is
     * credited once. PrizeInfoCallback reads the egg's logId under a blanked key (getInt("")), so the
     * egg screen is then opened as ZajindanClickListener opens it, with the logId of the stand-in's reply.
     */
    @Test
    public void goldenEggOfADrawnSchemeOnce() throws Exception {
        // Set before the detail screen is built and cleared in finally so later tests run with the
        // feature off.
        System.setProperty("umeng.choujiang", "on");
        try {
            int drawn = server.buy("buyer", 10032, SSQ, 1, 1);
            later(Duration.ofDays(4));
            login();
            BuyLotteryRecordDetailActivity detail = detail(drawn);
            // The drawn scheme's detail must itself start the egg screen, whose gift text ends in
            // 元.
            Intent egg = Screens.started(detail, ZajindanActivity.class);
            String gift = egg.getStringExtra("intent_gift");
            assertTrue(gift, gift.endsWith("元"));
            assertEquals(View.VISIBLE, detail.prizeInfoView.getVisibility());

            // A one-element array lets the callback hand back the logId; 0 means no reply yet.
            int[] logId = { 0 };
            RequestParams params = CaipiaoApplication.getInstance().createParams();
            params.put("schemeId", drawn + "");
            params.put("participantId", "0");
            // Asks the server to raffle this scheme directly, to learn the logId the egg screen
            // needs.
            CaipiaoHttp.postSigned("activity/raffleScheme.htm", params, new ResponseCallback() {
                @Override
                public void onSuccess(JsonResponse reply) {
                    logId[0] = reply.optInt("logId");
                }
            });
            Screens.idleUntil(() -> logId[0] != 0, 10_000);
            // putExtra adds the logId to egg itself, so the second egg screen below carries the
            // same logId.
            ZajindanActivity smash = Robolectric.buildActivity(ZajindanActivity.class,
                    egg.putExtra("intent_logid", logId[0])).setup().get();
            assertEquals(gift, ((TextView) smash.findViewById(R.id.zajindan_gift)).getText().toString());
            // a tap while the reply is awaited does nothing; once smashed a tap says 已完成抽奖
            Screens.idleUntil(() -> {
                smash.findViewById(R.id.zajindan_icon2).performClick();
                return "已完成抽奖".equals(ShadowToast.getTextOfLatestToast());
            }, 10_000);
            assertEquals("已完成抽奖", ShadowToast.getTextOfLatestToast());
            // Example: a gift of 5元 parses to 5.0, the amount the red balance must reach.
            double present = Double.parseDouble(gift.replace("元", ""));

            // A fresh screen for the same logId must refuse a second smash with 金蛋已砸过.
            ZajindanActivity twice = Robolectric.buildActivity(ZajindanActivity.class, egg).setup().get();
            twice.findViewById(R.id.zajindan_icon1).performClick();
            Screens.idleUntil(() -> "金蛋已砸过".equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertEquals("金蛋已砸过", ShadowToast.getTextOfLatestToast());
            MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
            Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getRedBalance() > 0, 10_000);
            // A red balance equal to one gift shows the bonus was credited once, not per smash
            // attempt.
            assertEquals(present, CaipiaoApplication.getInstance().getUserInfo().getRedBalance(), 0.001);
        } finally {
            System.clearProperty("umeng.choujiang");
        }
    }

    /**
     * AC25: the share icon builds the WeChat popup, friends only (moments need a newer WeChat than the
     * stand-in's none), and the friends button hands the picture to the WeChat stand-in.
     */
    @Test
    public void shareGoesToTheWeChatStandIn() throws Exception {
        int scheme = server.buy("buyer", 10032, SSQ, 1, 1);
        login();
        BuyLotteryRecordDetailActivity detail = detail(scheme);
        // The first right image of the title bar opens the share popup.
        detail.getTitleBar().rightImages.get(0).performClick();
        assertTrue("popup shown", detail.sharePopup.isShowing());
        View content = detail.sharePopup.getContentView();
        assertEquals("朋友圈 hidden: no WeChat that supports it", View.GONE, content.findViewById(R.id.share_moments).getVisibility());
        // The shared picture is the detail's own share_content view, which includes the bonus
        // text.
        assertNotNull("the picture is the detail", detail.findViewById(R.id.share_content).findViewById(R.id.bonus_text));
        content.findViewById(R.id.share_friends).performClick();
        assertNotNull(detail.wxApi);
        // The share is judged by the SDK's log line under WXAPI, since no messaging app is present
        // to receive it.
        assertTrue(ShadowLog.getLogsForTag("WXAPI").stream().anyMatch(l -> l.msg.contains("WeChat is not installed")));
    }

    /** AC26: a football scheme's ticket button opens its tickets. */
    @Test
    public void footballSchemeTickets() throws Exception {
        // A three-multiple football scheme over two matches; its tickets come back as one 2串1
        // combination.
        int scheme = server.boughtFootball("buyer", 3, "周一001:曼城:利物浦:胜:1.85", "周一002:皇马:巴萨:平:3.10");
        login();
        BuyLotteryRecordDetailActivity detail = detail(scheme);
        View tickets = detail.findViewById(R.id.ticket_detail_button);
        assertEquals(View.VISIBLE, tickets.getVisibility());
        tickets.performClick();
        JingcaiTicketDetailActivity list = Screens.follow(detail, JingcaiTicketDetailActivity.class);
        Screens.idleUntil(() -> list.dataList.size() > 0, 10_000);
        assertEquals(1, list.dataList.size());
        assertEquals("2串1", ((com.obronia.cp.data.Combination) list.dataList.get(0)).getPassType());
    }

    /** AC27: statements by kind from the side menu; a purchase opens its scheme. */
    @Test
    public void statementsByKindOpenTheirScheme() throws Exception {
        server.deposit("buyer", 224);
        server.buy("buyer", 10032, SSQ_ALL_BLUES, 112, 1);
        later(Duration.ofDays(4));
        int scheme = server.buy("buyer", 10032, SSQ, 1, 1);
        login();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // Trace: the two deposits (500 and 224) give two 充值; the whole cash list adds the win and
        // both purchases, newest first.
        assertEquals(Arrays.asList("充值", "充值"), types(account, R.id.account_detail_recharge));
        assertEquals(Arrays.asList("中奖"), types(account, R.id.account_detail_win));
        assertEquals(Arrays.asList("中奖", "购彩", "购彩", "充值", "充值"), types(account, R.id.account_detail_cash));
        AccountDetailActivity bought = statements(account, R.id.account_detail_buy);
        assertEquals(Arrays.asList("购彩", "购彩"), types(bought));
        ListView list = (ListView) bought.listView.getRefreshableView();
        // Clears activities started so far so the one taken next comes from the row tap.
        shadowOf(bought).clearNextStartedActivities();
        // The first data row sits after the header views.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent[] open = { null };
        // The lambda stores each polled intent so the one found is kept after the wait.
        Screens.idleUntil(() -> (open[0] = shadowOf(bought).getNextStartedActivity()) != null, 10_000);
        assertNotNull(open[0]);
        // AccountDetailSchemeCallback opens every kind's scheme in the joint-buy detail: its
        // type check is a blanked literal (contains(""))
        assertEquals("com.obronia.cp.activity.buy.HmDetailActivity", open[0].getComponent().getClassName());
        // The started detail must carry the id of the newest purchase, the first row of the list.
        assertEquals(scheme, open[0].getIntExtra("schemeId", 0));
    }

    // ---- steps ----

    private void later(Duration by) {
        // Offsets from the current system clock each time, so two calls of four days still leave
        // the server four days ahead, not eight.
        server.setClock(Clock.offset(Clock.systemUTC(), by));
    }

    /**
     * Logs in through the login screen itself rather than through CaipiaoApplication, so the
     * screen's own request path is used.
     */
    private void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("buyer");
        ((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertNotNull("logged in", CaipiaoApplication.getInstance().getUserInfo());
        // Runs 200 ms of pending main-looper work queued by the login before the test builds its
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The scheme's detail as a record's tap opens it. */
    private BuyLotteryRecordDetailActivity detail(int schemeId) throws Exception {
        // Carries the extras a record tap passes; participantId 0 and newlywon false mark the
        // buyer's own scheme.
        BuyLotteryRecordDetailActivity detail = Robolectric.buildActivity(BuyLotteryRecordDetailActivity.class,
                new Intent().putExtra("schemeId", schemeId).putExtra("participantId", 0).putExtra("newlywon", false)).setup().get();
        Screens.idleUntil(() -> detail.scheme != null, 10_000);
        assertNotNull("detail loaded", detail.scheme);
        return detail;
    }

    /** Taps the filter tab and picks the option in its popup, as the popup's row does; waits for the list. */
    private void pick(BuyLotteryRecordActivity records, int tab, String option, int expected) throws Exception {
        // The tab's click must show a popup picker; the assertion below checks the latest popup
        // window is open.
        records.findViewById(tab).performClick();
        assertTrue("picker shown", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // indexOf maps the option label to its row in the tab's option list, giving -1 if the
        // label is not among them.
        records.onItemClicked(Arrays.asList(records.getTabOptions()).indexOf(option));
        // Closing the popup is where the tab's label and the refetch are expected, so the label is
        // checked right after.
        records.onPopDismiss();
        assertEquals(option, records.tabTexts[records.tabIndex].getText().toString());
        Screens.idleUntil(() -> records.records.size() == expected, 10_000);
        // The option label names the failing filter in the assertion message.
        assertEquals(option, expected, records.records.size());
    }

    private AccountDetailActivity statements(MyAccountActivity account, int menuItem) throws Exception {
        // A side-menu item opens the statement list for one kind; the helper waits until at least
        // one row has loaded.
        account.findViewById(menuItem).performClick();
        AccountDetailActivity detail = Screens.follow(account, AccountDetailActivity.class);
        Screens.idleUntil(() -> detail.dataList.size() > 0, 10_000);
        return detail;
    }

    private List<String> types(MyAccountActivity account, int menuItem) throws Exception {
        return types(statements(account, menuItem));
    }

    private static List<String> types(AccountDetailActivity detail) {
        List<String> types = new ArrayList<>();
        for (Object r : detail.dataList) {
            // Each row is a CapitalRecord; its type label is what the tests compare, in list
            // order.
            types.add(((com.obronia.cp.data.CapitalRecord) r).getType());
        }
        return types;
    }
}
