/*
 * Drives one chase purchase end to end through the app's screens. A user with 50 yuan logs in and
 * picks a five-ball bet on game 10046, play 22. From the slip, the test opens the chase planner
 * and asks for a six-issue smart plan. It turns the first issue off and on again, saves, and
 * checks the BetSlip handed to the payment screen and the balance left after paying. A
 * LotteryServer is started before the test and stopped after it, while CaipiaoApplication's
 * singleton carries the logged-in user, current game and bet list from screen to screen.
 */
package com.obronia.cp.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.model.LotteryHall;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** PC9 and PC3: from the bet slip to the chase planner (倍投), a smart plan, and its payment through buy_lottery_beitou.htm. */
@RunWith(ObroniaTestRunner.class)
public class BeitouPlanTest {
    /**
     * Created in pointAtThisMachine and stopped in stopServer, so each test method works against
     * its own server instance.
     */
    private LotteryServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // JUnit runs this after the test even when an assertion fails, so a failing run still
        // stops its server.
        Screens.stop(server);
    }

    @Test
    public void smartPlanReachesPaymentAsALockedChase() throws Exception {
        server.addUser("planner", "secret1");
        // The 50 yuan here is what the final balance check of 10 is measured from: 50 minus the 40
        // the plan costs.
        server.deposit("planner", 50);
        com.obronia.cp.activity.account.LoginActivity login = Robolectric.buildActivity(com.obronia.cp.activity.account.LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("planner");
        ((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        // The login reply is waited for by polling for up to 10 000 ms, since the steps below need
        // a logged-in user.
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        // Old 11-choose-5 (10046) on its play 任选五 (22, prize 540 yuan): five balls make one bet.
        CaipiaoApplication.getInstance().setCurrentGame(
                LotteryHall.getInstance(RuntimeEnvironment.getApplication()).findGame(10046));
        ChooseNumberActivity choose = Robolectric.buildActivity(ChooseNumberActivity.class,
                new Intent().putExtra("intent_tab_change", 0).putExtra("intent_clear_haomalan", true)).setup().get();
        com.obronia.test.Screens.choosePlay(choose, 22);
        com.obronia.widget.XuanhaoLinearLayout panel = Screens.find(choose.getWindow().getDecorView(),
                com.obronia.widget.XuanhaoLinearLayout.class);
        // Row 0 of the panel's ball buttons; clicking its first five gives the single five-ball
        // bet the later cost of 2 yuan per multiple assumes.
        List<View> balls = panel.getListOfTouzhuButtonList().get(0);
        for (int i = 0; i < 5; i++) {
            balls.get(i).performClick();
        }
        click(choose.getWindow().getDecorView(), "添加到号码篮");
        // The assertion relies on the basket holding only this bet, which is why index 0 is
        // expected in the planner intent below.
        assertEquals(1, CaipiaoApplication.getInstance().getBetList().size());

        BettingConfirmActivity slip = Robolectric.buildActivity(BettingConfirmActivity.class).setup().get();
        slip.findViewById(R.id.beitou_button).performClick();
        Intent toPlanner = shadowOf(slip).getNextStartedActivity();
        assertEquals(BeitouActivity.class.getName(), toPlanner.getComponent().getClassName());
        // index is the bet's position in the bet list, here the only bet.
        assertEquals(0, toPlanner.getIntExtra("index", -1));

        // The planner is built from the captured intent so it receives the same index extra.
        BeitouActivity planner = Robolectric.buildActivity(BeitouActivity.class, toPlanner).setup().get();
        planner.findViewById(R.id.smart_tab).performClick();
        TextView startIssue = (TextView) planner.findViewById(R.id.issue_text_view);
        // Polls at most 300 times, each idling the main looper and sleeping 10 ms, until the start
        // issue text is filled in.
        for (int i = 0; i < 300 && startIssue.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        assertTrue("the start issue arrives", startIssue.getText().length() > 0);
        // Full-run profit rate (tab 1): 6 issues from multiple 1, each winning 100 times all spent.
        planner.findViewById(R.id.settings_tab).performClick();
        ((EditText) planner.findViewById(R.id.period_input)).setText("6");
        ((EditText) planner.findViewById(R.id.start_multiple_input)).setText("1");
        ((EditText) planner.findViewById(R.id.full_profit_rate_input)).setText("10000");
        planner.findViewById(R.id.generate_plan_btn).performClick();
        // Closing and reopening the first issue counts it into the later issues' running totals again.
        ListView plan = (ListView) planner.findViewById(R.id.list);
        // getView with a null convertView asks the adapter for a new row, so the later read of row
        // 1 reflects the state after both clicks.
        View first = Screens.rows(plan).getView(0, null, plan);
        first.findViewById(R.id.on_off_layout).performClick();
        first.findViewById(R.id.on_off_layout).performClick();
        assertEquals("4", ((TextView) Screens.rows(plan).getView(1, null, plan).findViewById(R.id.max_bonus)).getText().toString());
        planner.findViewById(R.id.save_addfav_btn).performClick();

        // Saving the plan starts PayConfirmActivity rather than paying directly.
        Intent toPay = shadowOf(planner).getNextStartedActivity();
        assertNotNull(toPay);
        assertEquals(PayConfirmActivity.class.getName(), toPay.getComponent().getClassName());
        // The goumaidata extra carries the BetSlip the payment screen will submit.
        BetSlip paid = (BetSlip) toPay.getSerializableExtra("goumaidata");
        assertTrue("a chase pays through buy_lottery_beitou", paid.isLocked());
        // One bet costs 2 and wins 540 a multiple: with S spent before, m reaches 540m - S - 2m >=
        // 100 (S + 2m) when m >= 101 S / 338, so the smallest m from 1 is 1, 1, 2, 3, 5, 8
        // (S = 0, 2, 4, 8, 14, 24), 20 multiples at 2 yuan.
        assertEquals(6, paid.getBetCount());
        assertEquals("1,1,2,3,5,8", paid.getTypeText());
        // One entry per issue, the offsets 0 to 5 counted from the current issue.
        assertEquals("0,1,2,3,4,5", paid.getNumberText());
        // 20 multiples of one 2-yuan bet: 2 × (1+1+2+3+5+8) = 40.
        assertEquals(40L, paid.getTotalAmount());
        PayConfirmActivity pay = Robolectric.buildActivity(PayConfirmActivity.class, toPay).setup().get();
        // The payment screen shows the same total it received in the slip.
        assertEquals("40", ((TextView) pay.findViewById(R.id.textCount)).getText().toString());

        // Paid through buy_lottery_beitou.htm: six issues from the current one at their multiples.
        Screens.pay(pay);
        com.obronia.cp.activity.home.MyAccountActivity account = Robolectric.buildActivity(com.obronia.cp.activity.home.MyAccountActivity.class).setup().get();
        // Opening MyAccountActivity lets the balance be fetched again; the wait ends when it
        // reaches 10, that is 50 − 40.
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 10, 10_000);
        assertEquals(10, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again instead of being dropped, so code above the polling
            // loop can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private static void click(View view, String text) {
        Button b = findText(view, text);
        // A missing label fails with that label as the message instead of a NullPointerException
        // on the click.
        assertNotNull(text, b);
        b.performClick();
    }

    /**
     * Depth-first search in child order; returns the first Button whose text equals the label
     * exactly, or null when none does.
     */
    private static Button findText(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
