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

/** Buying (issue 11): the slip, paying from the balance, chasing, and the bought scheme in the records. */
@RunWith(ObroniaTestRunner.class)
public class BuyingTest {
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("buyer", "secret1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** CN1, CN10, PC1, PC2, PC5: 双色球 picked in the hall, the slip at 2 multiples, paid from cash; my_scheme lists it. */
    @Test
    public void doubleColourSchemePaidFromBalance() throws Exception {
        server.deposit("buyer", 100);
        login("buyer", "secret1");
        ChooseNumberActivity choose = pick(10032, new String[] {"01", "05", "12", "20", "25", "30"}, new String[] {"07"});
        BettingConfirmActivity slip = toSlip(choose);
        ((EditText) slip.findViewById(R.id.multiple_input)).setText("2");
        assertEquals("共1注 1期 2倍 共4元", ((TextView) slip.findViewById(R.id.summary_text)).getText().toString());
        slip.findViewById(R.id.pay_button).performClick();
        PayConfirmActivity pay = Screens.follow(slip, PayConfirmActivity.class);
        pay(pay);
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

        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() > 0
                && CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 96, 10_000);
        assertEquals(1, schemes.getAdapter().getCount());
        assertEquals(96.0, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
    }

    /**
     * Settling: six reds with all sixteen blues (16 bets, 32 yuan) on 双色球; once the issue draws,
     * the prize of each bet's tier (lotteries.tsv) is in the balance and the scheme reads 中奖 or 未中奖.
     */
    @Test
    public void drawnSchemeIsSettled() throws Exception {
        server.deposit("buyer", 100);
        login("buyer", "secret1");
        String[] blues = new String[16];
        for (int i = 0; i < 16; i++) {
            blues[i] = String.format("%02d", i + 1);
        }
        String[] reds = {"03", "08", "14", "21", "27", "33"};
        ChooseNumberActivity choose = pick(10032, reds, blues);
        long remain = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getRemainTime();
        String issue = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getIssue();
        BettingConfirmActivity slip = toSlip(choose);
        slip.findViewById(R.id.pay_button).performClick();
        pay(Screens.follow(slip, PayConfirmActivity.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        server.setClock(java.time.Clock.offset(java.time.Clock.systemUTC(), Duration.ofMillis(remain + 60_000)));
        ChooseNumberActivity again = pick(10032);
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

    /**
     * CN10-CN20: a 机选 ticket of each lottery's first play is bought from the hall; the server
     * counts its bets from the ticket text and takes bets × 2 (大乐透 with 追加: 3) from the balance.
     */
    @Test
    public void everyLotteryBuysARandomTicket() throws Exception {
        server.deposit("buyer", 1000);
        login("buyer", "secret1");
        double balance = 1000;
        for (int id : new int[] {10032, 10026, 10033, 10030, 10024, 100240, 10025, 10067, 10070, 10066, 10038, 10069, 10046, 10068, 10060, 10047}) {
            if (id == 10067 || id == 10070) { // 和值 on the pick screen (易中奖 opens the dice desktop)
                com.obronia.cp.model.BetSelection game = com.obronia.cp.model.LotteryHall.getInstance(CaipiaoApplication.getInstance()).findGame(id);
                game.setCurrentWanfa(game.findWanfa(47));
            }
            ChooseNumberActivity choose = pick(id);
            Screens.findText(choose.getWindow().getDecorView(), "机选").performClick();
            BettingConfirmActivity slip = toSlip(choose);
            if (id == 10026) {
                ((CheckBox) slip.findViewById(R.id.additional_check)).setChecked(true);
            }
            slip.findViewById(R.id.pay_button).performClick();
            PayConfirmActivity pay = Screens.follow(slip, PayConfirmActivity.class);
            long amount = pay.betSlip.getTotalAmount();
            assertEquals(pay.betSlip.getOrderCount() * (id == 10026 ? 3 : 2), amount);
            pay(pay);
            assertTrue(id + ": " + ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog().isShowing());
            balance -= amount;
            ShadowDialog.getLatestDialog().dismiss();
        }
        double left = balance;
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == left, 10_000);
        assertEquals(left, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
    }

    // ---- steps ----

    private void login(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText(name);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertNotNull("logged in", CaipiaoApplication.getInstance().getUserInfo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Opens the lottery from the hall, waits for its issue and taps the balls of each row. */
    private ChooseNumberActivity pick(int lotteryId, String[]... rows) throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        ChooseNumberActivity choose = Screens.openFromHall(hall, lotteryId);
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue() != null, 10_000);
        assertNotNull("current issue", CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue());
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
        return choose;
    }

    /** 添加到号码篮, 号码篮, and the basket dialog's button on to the slip. */
    private BettingConfirmActivity toSlip(ChooseNumberActivity choose) {
        Screens.findText(choose.getWindow().getDecorView(), "添加到号码篮").performClick();
        Screens.findText(choose.getWindow().getDecorView(), "号码篮").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        return Screens.follow(choose, BettingConfirmActivity.class);
    }

    /** Ticks the agreement and pays; waits for the reply. */
    private void pay(PayConfirmActivity pay) throws Exception {
        ((CheckBox) pay.findViewById(R.id.checkAgree)).setChecked(true);
        pay.findViewById(R.id.layoutXiaZhu).performClick();
        Screens.idleUntil(() -> pay.submitEnabled, 10_000);
        assertTrue("the reply came", pay.submitEnabled);
    }
}
