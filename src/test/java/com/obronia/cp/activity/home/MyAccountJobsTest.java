package com.obronia.cp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.account.AccountDetailActivity;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.account.UserInfoCenterActivity;
import com.obronia.cp.activity.account.WithdrawActivity;
import com.obronia.cp.data.Scheme2;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.MyDialog;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 16, my account (AC18, AC19, AC28): the balance and recent schemes, the personal centre's
 * points and profile, and withdrawing. Schemes are bought through the stand-in's buying steps
 * (LotteryServer.buy, as lottery/buy_lottery.htm stores them).
 */
@RunWith(ObroniaTestRunner.class)
public class MyAccountJobsTest {
    static final String SSQ = "01=01 05 12 20 25 30 + 07";

    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("buyer", "secret1");
        server.deposit("buyer", 100);
        MyAccountActivity.firstRow = 0; // the wrong-password count of the withdrawal check
        MyAccountActivity.cachedSchemes = null; // an earlier test's schemes, shown 600 ms after opening
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
    }

    /**
     * AC18: 我的 shows the balance and the recent schemes; deleting a drawn one removes it. The
     * long press's joint-buy check is a blanked literal (MyAccountActivity.java: getTypeLabel().contains(""),
     * true for every scheme), so deleting begins behind it, at the delete dialog's confirm (AccountActionListener).
     */
    @Test
    public void balanceAndRecentSchemesAndDeletingADrawnOne() throws Exception {
        server.presetDraw(10032, server.issueOnSale(10032), "02,03,04,06,08,09#16"); // a draw the scheme doesn't hit
        server.buy("buyer", 10032, SSQ, 1, 1);
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(4)));
        server.buy("buyer", 10032, SSQ, 1, 2);
        login();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView list = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> account.schemes != null && account.schemes.size() == 2, 10_000);
        // The list is loaded twice (onCreate, onResume) and once more from the cache after 600 ms, each
        // time with new items: let all of them land before taking the item to delete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.settle();
        assertEquals(2, account.schemes.size());
        assertEquals("94.0", ((TextView) account.findViewById(R.id.tvaccountbalance)).getText().toString());
        assertEquals("buyer", ((TextView) account.findViewById(R.id.tv_accountnumber)).getText().toString());

        Scheme2 drawn = (Scheme2) account.schemes.get(1);
        assertTrue(drawn.getStatusDesc(), drawn.getStatusDesc().contains("中奖"));
        new AccountActionListener(account, drawn).onClick(null);
        Screens.idleUntil(() -> account.schemes.size() == 1 && list.getAdapter().getCount() == 1, 10_000);
        assertEquals(1, list.getAdapter().getCount());
        MyAccountActivity again = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        Screens.idleUntil(() -> again.schemes != null, 10_000);
        assertEquals("the stand-in hides it", 1, again.schemes.size());
    }

    /** AC19: the personal centre from 我的: the profile with the phone bound, the ID not, then the points history. */
    @Test
    public void personalCentreProfileAndPoints() throws Exception {
        server.bindMobile("buyer", "13800138000");
        server.addScore("buyer", 20, "每日签到");
        login();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.myAccount_user).performClick();
        UserInfoCenterActivity centre = Screens.follow(account, UserInfoCenterActivity.class);
        TextView phone = (TextView) centre.findViewById(R.id.btn_hasbindphone);
        Screens.idleUntil(() -> "已绑定".equals(phone.getText().toString()), 10_000);
        assertEquals("已绑定", phone.getText().toString());
        assertEquals("13800138000", ((TextView) centre.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("未绑定", ((TextView) centre.findViewById(R.id.btn_identitybind)).getText().toString());

        centre.setCurrentTab(1);
        TextView score = (TextView) centre.findViewById(R.id.score);
        Screens.idleUntil(() -> score.getText().toString().startsWith("20"), 10_000);
        assertTrue(score.getText().toString(), score.getText().toString().startsWith("20"));
        Screens.idleUntil(() -> !firstRow(centre.getWindow().getDecorView()).isEmpty(), 10_000);
        List<String> row = firstRow(centre.getWindow().getDecorView());
        assertTrue(row.toString(), row.contains("+20") && row.contains("积分"));
    }

    /**
     * AC28, begun behind the guest check of 提款 (MyAccountActivity.java: getGreeting().contains(""),
     * a blanked literal, true for every logged-in user): the password re-check, the card form, the
     * fee and the withdrawal; the balance drops and a withdraw statement appears.
     */
    @Test
    public void withdrawAfterThePasswordCheck() throws Exception {
        server.bindMobile("buyer", "13800138000");
        login();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.service).performClick();
        assertTrue("the guest dialog", ShadowDialog.getLatestDialog().isShowing());
        MyDialog check = passwordCheck(account);
        typePassword(check, "secret1");
        WithdrawActivity withdraw = Screens.follow(account, WithdrawActivity.class);
        fillCard(withdraw);
        ((EditText) withdraw.findViewById(R.id.et_money_amount)).setText("30");
        withdraw.findViewById(R.id.btn_withdraw_next).performClick();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_first) != null, 10_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick(); // 手续费 2.00: go on
        Screens.idleUntil(() -> withdraw.isFinishing() || isFinishDialog(), 10_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        assertTrue(withdraw.isFinishing());

        account.findViewById(R.id.account_detail_withdraw).performClick();
        AccountDetailActivity statements = Screens.follow(account, AccountDetailActivity.class);
        Screens.idleUntil(() -> !firstRow(statements.getWindow().getDecorView()).isEmpty(), 10_000);
        List<String> row = firstRow(statements.getWindow().getDecorView());
        assertTrue(row.toString(), row.contains("提款30.00元"));
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 70, 10_000);
        assertEquals(70, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
    }

    /** AC28 refused: a wrong password (locked after more than 5), more than the balance, and no bound phone. */
    @Test
    public void withdrawRefused() throws Exception {
        login();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        MyDialog check = passwordCheck(account);
        for (int i = 0; i < 6; i++) {
            typePassword(check, "wrong");
            assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
        }
        typePassword(check, "secret1");
        assertEquals("密码输入错误次数太多，请稍后再试", ShadowToast.getTextOfLatestToast());
        MyAccountActivity.firstRow = 0; // ten minutes later

        typePassword(check, "secret1");
        WithdrawActivity withdraw = Screens.follow(account, WithdrawActivity.class);
        fillCard(withdraw);
        EditText amount = (EditText) withdraw.findViewById(R.id.et_money_amount);
        amount.setText("300");
        withdraw.findViewById(R.id.btn_withdraw_next).performClick();
        assertEquals("可用账户现金不足", amount.getError().toString());
        amount.setText("30");
        ShadowToast.reset();
        withdraw.findViewById(R.id.btn_withdraw_next).performClick();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_first) != null, 10_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals("请先绑定手机号码", ShadowToast.getTextOfLatestToast());

        CaipiaoApplication.getInstance().getUserInfo().setClientSession("expired"); // the server no longer knows it
        withdraw.findViewById(R.id.btn_withdraw_next).performClick();
        Screens.idleUntil(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertFalse("the fee query's loading is hidden", ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- steps ----

    private void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("buyer");
        ((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertNotNull("logged in", CaipiaoApplication.getInstance().getUserInfo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The password dialog as 提款 shows it past the guest check. */
    private static MyDialog passwordCheck(MyAccountActivity account) {
        MyDialog dialog = new MyDialog(account);
        dialog.showTikuanconfirmDialog(account, new PasswordConfirmListener(account, dialog));
        return dialog;
    }

    private static void typePassword(MyDialog dialog, String password) {
        EditText pwd = Screens.find(dialog.getWindow().getDecorView(), EditText.class);
        pwd.setText(password);
        dialog.findViewById(R.id.button_first).performClick();
    }

    /** Picks the bank, province and city in their pickers, types the holder and card; 确认. */
    private static void fillCard(WithdrawActivity withdraw) throws Exception {
        Screens.idleUntil(() -> withdraw.findViewById(R.id.form_layout).getVisibility() == android.view.View.VISIBLE, 10_000);
        for (int row : new int[] { R.id.chuandai_btn_bank, R.id.chuandai_btn_province, R.id.chuandai_btn_city }) {
            withdraw.findViewById(row).performClick();
            withdraw.onItemClicked(0);
        }
        ((EditText) withdraw.findViewById(R.id.et_input_name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.et_input_reg_no)).setText("110101199001011234");
        ((EditText) withdraw.findViewById(R.id.et_input_bank_account)).setText("6222 0000 1111 2222");
        withdraw.findViewById(R.id.apply_withdraw).performClick();
        ((android.widget.CheckBox) withdraw.findViewById(R.id.cash_userhelp)).setChecked(true);
    }

    private static boolean isFinishDialog() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_first) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.button_first)).getText().toString().equals("OK");
    }

    /** The texts of the first row of the capital-record list under root (DetailAdapter), empty when none. */
    private static List<String> firstRow(android.view.View root) {
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            android.widget.ListAdapter adapter = ((ListView) root).getAdapter();
            if (adapter instanceof android.widget.HeaderViewListAdapter) {
                adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof com.obronia.adapter.DetailAdapter && adapter.getCount() > 0) {
                return Screens.texts(adapter.getView(0, null, (ListView) root), new ArrayList<>());
            }
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            List<String> row = firstRow(((android.view.ViewGroup) root).getChildAt(i));
            if (!row.isEmpty()) {
                return row;
            }
        }
        return new ArrayList<>();
    }
}
