package com.obronia.cp.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.activity.home.MyAccountActivity;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.XuanhaoLinearLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying: the slip, paying from the balance, chasing, and the bought scheme in the records. */
@RunWith(ObroniaTestRunner.class)
public class BuyingTest {
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("buyer", "secret1");
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
    }

    /**
     * CN1, CN10, PC1, PC2, PC5, PC10: 双色球 picked in the hall, the slip at 2 multiples for 3
     * issues, paid from cash; the success dialog's choices; my_scheme lists the chase.
     */
    @Test
    public void doubleColourSchemePaidFromBalance() throws Exception {
        server.deposit("buyer", 100);
        Screens.login("buyer", "secret1");
        ChooseNumberActivity choose = pick(10032, 0, new String[] {"01", "05", "12", "20", "25", "30"}, new String[] {"07"});
        long remain = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getRemainTime();
        String issue = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getIssue();
        BettingConfirmActivity slip = toSlip(choose);
        ((EditText) slip.findViewById(R.id.multiple_input)).setText("2");
        ((EditText) slip.findViewById(R.id.times_input)).setText("3"); // a chase of three issues
        assertEquals("共1注 3期 2倍 共12元", ((TextView) slip.findViewById(R.id.summary_text)).getText().toString());
        slip.findViewById(R.id.pay_button).performClick();
        PayConfirmActivity pay = Screens.follow(slip, PayConfirmActivity.class);
        Screens.pay(pay);
        // PC10: the success dialog's three choices.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue("success dialog", done.isShowing());
        done.findViewById(R.id.button_second).performClick();
        assertEquals(ChooseNumberActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        done.findViewById(R.id.button_third).performClick();
        assertEquals("彩票大厅", shadowOf(pay).getNextStartedActivity().getStringExtra("intent_tab_change"));
        done.findViewById(R.id.button_first).performClick();
        android.content.Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(com.obronia.cp.activity.account.BuyLotteryRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getIntExtra("schemeId", 0) > 0);
        View shown = Robolectric.buildActivity(com.obronia.cp.activity.account.BuyLotteryRecordDetailActivity.class, detail).setup().get()
                .findViewById(R.id.bonus_text); // the buyer's own new scheme, not yet won
        Screens.idleUntil(() -> ((TextView) shown).getText().toString().equals("现金12.00元"), 10_000);
        assertEquals("现金12.00元", ((TextView) shown).getText().toString());

        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() > 0
                && CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 88, 10_000);
        assertEquals(1, schemes.getAdapter().getCount());
        assertTrue(Screens.texts(schemes.getAdapter().getView(0, null, schemes), new java.util.ArrayList<>()).contains("  |  代购追号"));
        assertEquals(88.0, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);

        // The first issue wins (六等奖 at 2 multiples): the chase stops, as the pay screen's 中奖后停止 says; the two issues left are paid back.
        assertEquals("追号停止:中奖后停止", ((TextView) pay.findViewById(R.id.textZhuizhao)).getText().toString());
        server.presetDraw(10032, issue, "02,03,04,06,08,09#07");
        server.setClock(java.time.Clock.offset(java.time.Clock.systemUTC(), Duration.ofMillis(remain + 60_000)));
        View stopped = Robolectric.buildActivity(com.obronia.cp.activity.account.BuyLotteryRecordDetailActivity.class, detail).setup().get()
                .getWindow().getDecorView();
        Screens.idleUntil(() -> Screens.findText(stopped, "方案信息(") != null, 10_000);
        assertEquals("方案信息(追3期,中奖后停止)", Screens.findText(stopped, "方案信息(").getText().toString());
        assertEquals(2, java.util.Collections.frequency(Screens.texts(stopped, new java.util.ArrayList<>()), "已停止"));
        account.findViewById(R.id.account_detail_cash).performClick();
        ListView cash = Screens.find(Screens.follow(account, com.obronia.cp.activity.account.AccountDetailActivity.class)
                .getWindow().getDecorView(), ListView.class);
        Screens.idleUntil(() -> cash.getAdapter() != null && Screens.rows(cash).getCount() == 4, 10_000);
        java.util.List<String> payback = Screens.texts(Screens.rows(cash).getView(0, null, cash), new java.util.ArrayList<>());
        assertTrue(payback.toString(), payback.containsAll(java.util.List.of("追号返款", "+8.00", "106.00"))); // 88 + 10 won + 8
    }

    /**
     * PC1, PC8, PC2, PC6 refusals: a cleared slip; logged out, the deferred prompt and the pay button's lead to LoginActivity
     * (loginfrombuy) and back; the agreement opens, unticked it refuses paying; a balance too low offers the
     * recharge; an Alipay open-platform user gets a signed order from user/alipay_app.htm, the
     * Alipay stand-in leaves it unpaid; with a red packet it pays cash and red packet as the chosen
     * button splits it (PC5), and a second tap within 3 s sends nothing.
     */
    @Test
    public void payingIsRefusedUntilLoggedInAgreedAndFunded() throws Exception {
        server.deposit("buyer", 1);
        String[][] ticket = {{"01", "05", "12", "20", "25", "30"}, {"07"}};
        ChooseNumberActivity first = pick(10032, 0, ticket);
        // PC1: the slip cleared has nothing to pay; 重新选号 goes back to an empty pick screen.
        BettingConfirmActivity cleared = toSlip(first);
        cleared.findViewById(R.id.clear_button).performClick();
        cleared.findViewById(R.id.pay_button).performClick();
        assertEquals("请至少选择一注号码", ShadowToast.getTextOfLatestToast());
        cleared.findViewById(R.id.reselect_button).performClick();
        ChooseNumberActivity choose = Screens.follow(cleared, ChooseNumberActivity.class);
        tap(choose, new String[] {"02", "03"});
        Screens.findText(choose.getWindow().getDecorView(), "清空").performClick(); // CN1: the pick cleared
        tap(choose, ticket);
        BettingConfirmActivity slip = toSlip(choose);
        assertEquals(1, slip.selectedBets.size());
        slip.findViewById(R.id.pay_button).performClick();
        android.content.Intent toPay = shadowOf(slip).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<PayConfirmActivity> controller =
                Robolectric.buildActivity(PayConfirmActivity.class, toPay).setup();
        PayConfirmActivity pay = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900)); // the deferred login prompt
        Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录").performClick();
        assertEquals("loginfrombuy", shadowOf(pay).getNextStartedActivity().getStringExtra("loginfromwhere"));
        ((CheckBox) pay.findViewById(R.id.checkAgree)).setChecked(true);
        pay.findViewById(R.id.layoutXiaZhu).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        Screens.findText(prompt.getWindow().getDecorView(), "立即登录").performClick();
        android.content.Intent toLogin = shadowOf(pay).getNextStartedActivity();
        assertEquals("loginfrombuy", toLogin.getStringExtra("loginfromwhere"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("buyer");
        ((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(login::isFinishing, 10_000);
        assertTrue("back to paying", login.isFinishing());
        controller.pause().resume();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 1, 10_000);

        pay.findViewById(R.id.textAgree).performClick(); // the entrustment agreement
        assertTrue(shadowOf(pay).getNextStartedActivity().getStringExtra("intent_url").endsWith("help/wttzagreement.html"));
        ((CheckBox) pay.findViewById(R.id.checkAgree)).setChecked(false);
        pay.findViewById(R.id.layoutXiaZhu).performClick();
        assertEquals("请先阅读委托购买协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) pay.findViewById(R.id.checkAgree)).setChecked(true);
        pay.findViewById(R.id.layoutXiaZhu).performClick();
        Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值").performClick();
        assertEquals(com.obronia.cp.activity.account.RechargeActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // An Alipay open-platform login, as LoginActivityLoginCallback records it (the Alipay stand-in never signs one in).
        CaipiaoApplication.getInstance().getUserInfo().setNickName("OPEN_PLATFORM_ALIPAY");
        Thread.sleep(3100); // the 3 s guard reads the wall clock
        Dialog before = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.layoutXiaZhu).performClick();
        java.util.function.BooleanSupplier warned = () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.util.ArrayList<>()).contains("温馨提示");
        Screens.idleUntil(warned, 10_000);
        assertTrue("unpaid: the warning shows", warned.getAsBoolean()); // its text is a blank literal in PayResultHandler

        // PC5: with a red packet of 5 the pay buttons offer red packet only, or cash 1 and red packet 1.
        CaipiaoApplication.getInstance().getUserInfo().setNickName(null);
        server.grantPresent("buyer", 5);
        controller.pause().resume();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getRedBalance() == 5, 10_000);
        android.widget.Button cash = (android.widget.Button) pay.findViewById(R.id.btnUseCash);
        assertEquals("使用现金支付1元；红包支付1元", cash.getText().toString());
        assertEquals("使用红包支付2元", ((TextView) pay.findViewById(R.id.btnUsePresent)).getText().toString());
        cash.performClick();
        Thread.sleep(3100);
        Screens.pay(pay);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        pay.findViewById(R.id.layoutXiaZhu).performClick(); // within 3 s: ignored
        assertTrue(pay.submitEnabled);
        assertEquals(done, ShadowDialog.getLatestDialog());
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() > 0
                && CaipiaoApplication.getInstance().getUserInfo().getRedBalance() == 4, 10_000);
        assertEquals(1, schemes.getAdapter().getCount());
        assertEquals(0, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
        assertEquals(4, CaipiaoApplication.getInstance().getUserInfo().getRedBalance(), 0.001);
    }

    /** PC7: the issue closes while paying; the reply (flag 3) brings the next issue, which the user pays. */
    @Test
    public void issueClosedWhilePayingMovesToTheNext() throws Exception {
        server.deposit("buyer", 100);
        Screens.login("buyer", "secret1");
        ChooseNumberActivity choose = pick(10067, 47, new String[] {"10"});
        String closing = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getIssue();
        // The stand-in's clock moves on to 3 s before the issue closes; the slip asks for the issue again.
        long remain = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getRemainTime();
        server.setClock(java.time.Clock.offset(java.time.Clock.systemUTC(), Duration.ofMillis(remain - 3000)));
        BettingConfirmActivity slip = toSlip(choose);
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getRemainTime() < 4000, 10_000);
        slip.findViewById(R.id.pay_button).performClick();
        PayConfirmActivity pay = Screens.follow(slip, PayConfirmActivity.class);
        Thread.sleep(3500);
        Dialog ask = Screens.submit(pay);
        String next = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getIssue();
        assertTrue(next + " after " + closing, next.compareTo(closing) > 0);
        assertNotNull(Screens.findText(ask.getWindow().getDecorView(), "第" + closing + "期已截止，当前为第" + next + "期"));
        Thread.sleep(3100);
        Screens.findText(ask.getWindow().getDecorView(), "继续购买").performClick();
        Screens.idleUntil(() -> pay.submitEnabled && ShadowDialog.getLatestDialog() != ask, 10_000);
        assertTrue("paid for " + next, ShadowDialog.getLatestDialog().findViewById(R.id.button_first) != null);
    }

    /**
     * Settling: six reds with all sixteen blues (16 bets, 32 yuan) on 双色球; once the issue draws,
     * the prize of each bet's tier (lotteries.tsv) is in the balance and the scheme reads 中奖 or 未中奖.
     */
    @Test
    public void drawnSchemeIsSettled() throws Exception {
        server.deposit("buyer", 100);
        Screens.login("buyer", "secret1");
        String[] blues = new String[16];
        for (int i = 0; i < 16; i++) {
            blues[i] = String.format("%02d", i + 1);
        }
        String[] reds = {"03", "08", "14", "21", "27", "33"};
        ChooseNumberActivity choose = pick(10032, 0, reds, blues);
        long remain = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getRemainTime();
        String issue = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getIssue();
        BettingConfirmActivity slip = toSlip(choose);
        slip.findViewById(R.id.pay_button).performClick();
        Screens.pay(Screens.follow(slip, PayConfirmActivity.class));

        server.setClock(java.time.Clock.offset(java.time.Clock.systemUTC(), Duration.ofMillis(remain + 60_000)));
        ChooseNumberActivity again = pick(10032, 0);
        com.obronia.cp.data.IssueInfo info = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue();
        assertEquals(issue, info.getUpIssue());
        String[] draw = info.getUpDrawNumber().split("#");
        int hits = 0;
        for (String red : draw[0].split(",")) {
            hits += java.util.Arrays.asList(reds).contains(red) ? 1 : 0;
        }
        // The bet with the drawn blue: 6+1 一等, 5+1 三等, 4+1 四等, 3+1 五等, else 六等; the 15 others 6+0 二等, 5+0 四等, 4+0 五等.
        int[] withBlue = {5, 5, 5, 10, 200, 3000, 5000000};
        int[] without = {0, 0, 0, 0, 10, 200, 200000};
        double prize = withBlue[hits] + 15 * without[hits];
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() > 0
                && CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 68 + prize, 10_000);
        assertEquals(68 + prize, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
        assertTrue(Screens.texts(schemes.getAdapter().getView(0, null, schemes), new java.util.ArrayList<>()).contains("中奖"));
    }

    /** Settling a high-frequency lottery: on 10 04 01 05 03, 黑11选5 任选二 04 10 wins 6 yuan (中奖), 02 07 reads 未中奖. */
    @Test
    public void highFrequencySchemesAreSettled() throws Exception {
        server.deposit("buyer", 10);
        Screens.login("buyer", "secret1");
        clockAt(10, 5);
        String issue = null;
        for (String[] picks : new String[][] {{"04", "10"}, {"02", "07"}}) {
            ChooseNumberActivity choose = pick(10068, 19, picks);
            issue = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getIssue();
            BettingConfirmActivity slip = toSlip(choose);
            slip.findViewById(R.id.pay_button).performClick();
            Screens.pay(Screens.follow(slip, PayConfirmActivity.class));
        }
        server.presetDraw(10068, issue, "10,04,01,05,03");
        clockAt(10, 30);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() == 2
                && CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 12, 10_000);
        assertEquals(10 - 4 + 6, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
        java.util.Set<String> statuses = new java.util.HashSet<>();
        for (int k = 0; k < 2; k++) {
            statuses.addAll(Screens.texts(schemes.getAdapter().getView(k, null, schemes), new java.util.ArrayList<>()));
        }
        assertTrue(statuses.toString(), statuses.containsAll(java.util.List.of("中奖", "未中奖")));
    }

    /**
     * CN10-CN20: a 机选 ticket of a play of each lottery is bought from the hall; the server
     * counts its bets from the ticket text and takes bets × 2 (大乐透 with 追加: 3) from the balance.
     */
    @Test
    public void everyLotteryBuysARandomTicket() throws Exception {
        server.deposit("buyer", 1000);
        Screens.login("buyer", "secret1");
        clockAt(10, 5);
        double balance = 1000;
        int[][] plays = {{10032, 0}, {10026, 0}, {10033, 0}, {10030, 1}, {10024, 1}, {100240, 1}, {10025, 1}, {10067, 47}, {10070, 47},
            {10066, 19}, {10038, 10}, {10069, 22}, {10046, 22}, {10068, 22}, {10060, 22}, {10047, 62}};
        for (int[] play : plays) {
            int id = play[0];
            ChooseNumberActivity choose = pick(id, play[1]);
            Screens.findText(choose.getWindow().getDecorView(), "机选").performClick();
            BettingConfirmActivity slip = toSlip(choose);
            if (id == 10026) {
                ((CheckBox) slip.findViewById(R.id.additional_check)).setChecked(true);
            }
            slip.findViewById(R.id.pay_button).performClick();
            PayConfirmActivity pay = Screens.follow(slip, PayConfirmActivity.class);
            long amount = pay.betSlip.getTotalAmount();
            assertEquals(pay.betSlip.getOrderCount() * (id == 10026 ? 3 : 2), amount);
            Screens.pay(pay);
            assertTrue(id + ": " + ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog().isShowing());
            balance -= amount;
            ShadowDialog.getLatestDialog().dismiss();
        }
        double left = balance;
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == left, 10_000);
        assertEquals(left, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
    }

    /** CN16: on the 快3 dice desktop, 111 once chased for 2 issues from its multiple dialog is bought at 4 yuan. */
    @Test
    public void kuai3DesktopChaseIsBought() throws Exception {
        server.deposit("buyer", 10);
        Screens.login("buyer", "secret1");
        clockAt(10, 5);
        ChooseNumberActivity choose = pick(10067, 47);
        Screens.choosePlay(choose, 210);
        Kuai3ZhuomianActivity desk = Screens.follow(choose, Kuai3ZhuomianActivity.class);
        desk.findViewById(R.id.k3_1).performClick();
        desk.findViewById(R.id.extra_money).performClick();
        Dialog issues = ShadowDialog.getLatestDialog();
        ((EditText) issues.findViewById(R.id.amount_input)).setText("2");
        issues.findViewById(R.id.button_first).performClick();
        PayConfirmActivity pay = Screens.follow(desk, PayConfirmActivity.class);
        assertEquals("4", ((TextView) pay.findViewById(R.id.textCount)).getText().toString());
        Screens.pay(pay);
        assertNotNull("bought", ShadowDialog.getLatestDialog().findViewById(R.id.button_first));
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 6, 10_000);
        assertEquals(6, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
    }

    // ---- steps ----

    /** Moves the stand-in's clock to the time tomorrow in the lotteries' zone (10:05: every high-frequency issue has minutes left to pay in). */
    private void clockAt(int hour, int minute) {
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Shanghai"));
        server.setClock(java.time.Clock.offset(java.time.Clock.systemUTC(),
                Duration.between(now, now.plusDays(1).withHour(hour).withMinute(minute).withSecond(0))));
    }


    /** Opens the lottery from the hall, waits for its issue, chooses the play and taps the balls of each row. */
    private ChooseNumberActivity pick(int lotteryId, int play, String[]... rows) throws Exception {
        // The hall's games outlive a test: forget the issue an earlier server gave; open on the play
        // (the hall opens 快3's 易中奖 as the dice desktop).
        com.obronia.cp.model.BetSelection game = com.obronia.cp.model.LotteryHall.getInstance(CaipiaoApplication.getInstance()).findGame(lotteryId);
        game.setStrategy(null);
        game.setCurrentWanfa(game.findWanfa(play));
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        ChooseNumberActivity choose = Screens.openFromHall(hall, lotteryId);
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue() != null, 10_000);
        assertNotNull("current issue", CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue());
        Screens.choosePlay(choose, play); // the game keeps the play last chosen
        tap(choose, rows);
        return choose;
    }

    private static void tap(ChooseNumberActivity choose, String[]... rows) {
        XuanhaoLinearLayout panel = Screens.find(choose.getWindow().getDecorView(), XuanhaoLinearLayout.class);
        for (int row = 0; row < rows.length; row++) {
            for (String label : rows[row]) {
                for (View ball : panel.getListOfTouzhuButtonList().get(row)) {
                    if (((TextView) ball).getText().toString().equals(label)) {
                        ball.performClick();
                    }
                }
            }
        }
    }

    /** 添加到号码篮, 号码篮, and the basket dialog's button on to the slip. */
    private BettingConfirmActivity toSlip(ChooseNumberActivity choose) {
        Screens.findText(choose.getWindow().getDecorView(), "添加到号码篮").performClick();
        Screens.findText(choose.getWindow().getDecorView(), "号码篮").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        return Screens.follow(choose, BettingConfirmActivity.class);
    }
}
