package com.obronia.cp.activity.games.eggbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.Jifenjingcai.CanyurenshuActivity;
import com.obronia.cp.activity.Jifenjingcai.JifenjingcaiActivity;
import com.obronia.cp.activity.Jifenjingcai.QuizDetailActivity;
import com.obronia.cp.activity.WebActivity;
import com.obronia.cp.activity.account.UserInfoCenterActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.model.LotteryHall;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;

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

/** The points games: the points quiz (积分竞猜) and the golden egg of the points exchange. */
@RunWith(ObroniaTestRunner.class)
public class PointsGamesTest {
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("fan", "secret1");
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
    }

    /** JF1, JF3: the hall's 积分竞猜 lists the open quizzes; one opens; 200 points on the home win: the points drop, the answer counts them. */
    @Test
    public void quizStakedWithPoints() throws Exception {
        server.givePoints("fan", 1000);
        Screens.login("fan", "secret1");
        JifenjingcaiActivity quizzes = openQuizzes();
        assertNotNull(Screens.findText(quizzes.getWindow().getDecorView(), "剩余时间:"));
        QuizDetailActivity detail = openQuiz(quizzes);
        assertEquals("1000", ((TextView) detail.findViewById(R.id.balance_view)).getText().toString());
        assertEquals("0", ((TextView) detail.findViewById(R.id.participant_count_label)).getText().toString());
        stake(detail, 0);
        assertEquals("800", ((TextView) detail.findViewById(R.id.balance_view)).getText().toString());
        assertEquals(800, CaipiaoApplication.getInstance().getUserInfo().getPointBalance(), 0.001);
        assertEquals("1", ((TextView) detail.findViewById(R.id.participant_count_label)).getText().toString());
        View answer = (View) Screens.findText(detail.getWindow().getDecorView(), "阿森纳胜").getParent();
        assertEquals("100.0%", ((TextView) answer.findViewById(R.id.txt_percent)).getText().toString());
        assertEquals("200.00", ((TextView) answer.findViewById(R.id.item_standings)).getText().toString());
    }

    /** JF3 refused: logged out, the quiz asks to log in; 5000 points with 100 is refused by the stand-in. */
    @Test
    public void quizRefusals() throws Exception {
        QuizDetailActivity loggedOut = openQuiz(openQuizzes());
        assertNotNull(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还没登录"));
        server.givePoints("fan", 100);
        Screens.login("fan", "secret1");
        QuizDetailActivity detail = openQuiz(openQuizzes());
        detail.onItemClicked(7); // the stake popup's 5000
        assertEquals("投入积分:   5000", ((TextView) detail.findViewById(R.id.bet_amount_view)).getText().toString());
        ((View) Screens.findText(detail.getWindow().getDecorView(), "阿森纳胜").getParent()).findViewById(R.id.chart).performClick();
        detail.findViewById(R.id.join_button).performClick();
        Screens.idleUntil(() -> "您的积分不足".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
        TextView balance = (TextView) detail.findViewById(R.id.balance_view);
        Screens.idleUntil(() -> balance.getText().toString().equals("100"), 10_000);
        assertEquals("100", balance.getText().toString());
    }

    /** JF2, JF4: after a stake, 我的参与 lists it with the answer chosen, and the quiz's participants list the user. */
    @Test
    public void myEntriesAndParticipants() throws Exception {
        server.givePoints("fan", 1000);
        Screens.login("fan", "secret1");
        JifenjingcaiActivity quizzes = openQuizzes();
        QuizDetailActivity detail = openQuiz(quizzes);
        stake(detail, 2);
        detail.findViewById(R.id.participants_layout).performClick();
        CanyurenshuActivity users = Screens.follow(detail, CanyurenshuActivity.class);
        Screens.idleUntil(() -> Screens.findText(users.getWindow().getDecorView(), "f**") != null, 10_000);
        View user = (View) Screens.findText(users.getWindow().getDecorView(), "f**").getParent();
        assertEquals("200", ((TextView) user.findViewById(R.id.col3)).getText().toString());

        JifenjingcaiActivity again = openQuizzes();
        again.setCurrentTab(1);
        Screens.idleUntil(() -> Screens.findText(again.getWindow().getDecorView(), "选择:切尔西胜") != null, 10_000);
        assertNotNull(Screens.findText(again.getWindow().getDecorView(), "选择:切尔西胜"));
    }

    /** JF5: the quiz screen's icons open the points exchange, my points (user centre tab 1) and the points rules page. */
    @Test
    public void quizIcons() throws Exception {
        Screens.login("fan", "secret1");
        JifenjingcaiActivity quizzes = openQuizzes();
        quizzes.getMyActionBar().rightImages.get(0).performClick();
        Screens.follow(quizzes, RedeemHallActivity.class);
        quizzes.getMyActionBar().rightImages.get(1).performClick();
        Intent mine = shadowOf(quizzes).getNextStartedActivity();
        assertEquals(UserInfoCenterActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("index", -1));
        icon(quizzes.getMyActionBar(), 2130838061).performClick(); // the left icon: the rules

        Intent help = shadowOf(quizzes).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("intent_url"), help.getStringExtra("intent_url").endsWith("/help/game/jifen_info.html"));
        assertTrue(Screens.page(help.getStringExtra("intent_url")).contains("<h1>积分说明</h1>"));
    }

    /** GM1, GM2: the exchange lists the prizes and the balance (its help icon opens the rules); a 100-point egg smashed: the points drop, the reward drawn is paid. */
    @Test
    public void goldenEggSmashed() throws Exception {
        server.givePoints("fan", 500);
        server.deposit("fan", 10);
        Screens.login("fan", "secret1");
        RedeemHallActivity hall = openExchange();
        assertEquals("10.00", ((TextView) hall.findViewById(R.id.balance_share)).getText().toString());
        assertNotNull(Screens.findText(hall.getWindow().getDecorView(), "VIP金蛋"));
        hall.getTitleBar().rightImages.get(0).performClick(); // the rules of the golden egg
        String rules = shadowOf(hall).getNextStartedActivity().getStringExtra("intent_url");
        assertTrue(rules, rules.endsWith("/help/game/zajindan.html") && Screens.page(rules).contains("<h1>积分兑换说明</h1>"));
        EggBitActivity egg = clickPrize(hall, "积分金蛋", EggBitActivity.class);
        assertEquals("100", egg.getIntent().getStringExtra("jifen"));
        Screens.idleUntil(() -> egg.logId != 0, 10_000);
        assertTrue("raffle log", egg.logId != 0);
        for (int tap = 0; tap < 100; tap++) {
            egg.findViewById(R.id.egg_image).performClick();
        }
        assertTrue(egg.remainingCount <= 0);
        Screens.settle(); // the stand-in has handled the egg's update (updateRaffleLog.htm: the prize paid)
        double cash = 10 + (egg.rewardType == 3 ? egg.rewardValue : 0), red = egg.rewardType == 5 ? egg.rewardValue : 0;
        openExchange();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == cash
                && CaipiaoApplication.getInstance().getUserInfo().getPointBalance() == 400, 10_000);
        assertEquals(400, CaipiaoApplication.getInstance().getUserInfo().getPointBalance(), 0.001);
        assertEquals(cash, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
        assertEquals(red, CaipiaoApplication.getInstance().getUserInfo().getRedBalance(), 0.001);
    }

    /** GM2 refused: the VIP egg without the level (the balance the code compares), the 500-point egg with 100 points. */
    @Test
    public void goldenEggRefusals() throws Exception {
        server.givePoints("fan", 100);
        Screens.login("fan", "secret1");
        RedeemHallActivity hall = openExchange();
        rowOf(Screens.findText(hall.getWindow().getDecorView(), "VIP金蛋")).performClick();
        assertNotNull(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的vip级别不够！"));
        hall.adapter.lastClickTime = 0; // a second tap after the 600 ms the list waits between taps
        rowOf(Screens.findText(hall.getWindow().getDecorView(), "大金蛋")).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
    }

    // ---- steps ----

    /** The image view under root showing the drawable of resId. */
    private static View icon(View root, int resId) {
        if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == resId) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = icon(((ViewGroup) root).getChildAt(i), resId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The points exchange as the quiz screen's icon opens it, with its prizes loaded. */
    private RedeemHallActivity openExchange() throws Exception {
        RedeemHallActivity hall = Robolectric.buildActivity(RedeemHallActivity.class).setup().get();
        Screens.idleUntil(() -> Screens.findText(hall.getWindow().getDecorView(), "积分金蛋") != null, 10_000);
        return hall;
    }

    private static View rowOf(View view) {
        View row = view;
        while (!(row.getParent() instanceof GridView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static <T extends Activity> T clickPrize(RedeemHallActivity hall, String name, Class<T> opens) {
        rowOf(Screens.findText(hall.getWindow().getDecorView(), name)).performClick();
        return Screens.follow(hall, opens);
    }


    /** Opens the first quiz (阿森纳 VS 切尔西) from the list and waits for it. */
    private QuizDetailActivity openQuiz(JifenjingcaiActivity quizzes) throws Exception {
        View row = Screens.findText(quizzes.getWindow().getDecorView(), "英超 阿森纳 VS 切尔西");
        QuizDetailActivity detail = clickRow(quizzes, row, QuizDetailActivity.class);
        Screens.settle(); // the quiz's reply (getQuiz.htm) redraws the answers: it lands before a tap
        return detail;
    }

    /** Picks answer option and joins with the stake shown (200); waits for the reply. */
    private void stake(QuizDetailActivity detail, int option) throws Exception {
        String[] names = {"阿森纳胜", "平局", "切尔西胜"};
        ((View) Screens.findText(detail.getWindow().getDecorView(), names[option]).getParent()).findViewById(R.id.chart).performClick();
        detail.findViewById(R.id.join_button).performClick();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getPointBalance() < 1000, 10_000);
    }

    /** Taps 积分竞猜 in the hall and waits for the quizzes. */
    private JifenjingcaiActivity openQuizzes() throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        List groups = LotteryHall.getInstance(hall).getGroups();
        for (int g = 0; g < groups.size(); g++) {
            int c = ((SelectionGroup) groups.get(g)).getNumbers().indexOf(Integer.valueOf(1));
            if (c >= 0) {
                hall.onChildClick(g, c);
                break;
            }
        }
        JifenjingcaiActivity quizzes = Screens.follow(hall, JifenjingcaiActivity.class);
        Screens.idleUntil(() -> Screens.findText(quizzes.getWindow().getDecorView(), "英超 阿森纳 VS 切尔西") != null, 10_000);
        return quizzes;
    }

    /**
     * Taps the list row holding view and follows the screen it opens. The pull-to-refresh library's
     * list has its header as row 0 (the stand-in leaves it out), so rows are counted from 1.
     */
    private static <T extends Activity> T clickRow(Activity from, View view, Class<T> opens) {
        View row = view;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        return Screens.follow(from, opens);
    }
}
