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
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull("success dialog", done);

        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() > 0
                && CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 96, 10_000);
        assertEquals(1, schemes.getAdapter().getCount());
        assertEquals(96.0, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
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
        Screens.choosePlay(choose, 0); // the plain play (an earlier test may leave the game on 胆拖)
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
