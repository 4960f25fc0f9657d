package com.obronia.cp.jingcaizuqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.activity.account.BuyLotteryRecordDetailActivity;
import com.obronia.cp.activity.buy.HmConfirmActivity;
import com.obronia.cp.activity.buy.HmDetailActivity;
import com.obronia.cp.activity.buy.PayConfirmActivity;
import com.obronia.cp.activity.home.HmActivity;
import com.obronia.cp.activity.home.MyAccountActivity;

import com.obronia.cp.R;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.model.LotteryHall;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;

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

/** Football betting (竞彩足球): matches by day, picking, the bet confirmation, paying. */
@RunWith(ObroniaTestRunner.class)
public class FootballTest {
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

    /** JC1: the hall's 竞彩足球 row opens the match list, its loading closes; the stand-in's matches show by day; picks are counted; one match is refused. */
    @Test
    public void matchesByDayAndPicks() throws Exception {
        JincaizuqiuActivity football = openFootball();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the list's loading closes 300 ms after it is bound
        assertFalse("loading closed", ShadowDialog.getLatestDialog().isShowing());
        View screen = football.getWindow().getDecorView();
        List<String> texts = Screens.texts(screen, new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("4场比赛可投注"));
        assertTrue(texts.contains("19:20截止"));
        assertTrue(texts.contains("主胜1.85"));
        Screens.findText(screen, "主胜1.85").performClick();
        assertEquals("1", ((TextView) screen.findViewById(R.id.top_zhushu)).getText().toString());
        screen.findViewById(R.id.btn_up).performClick(); // one match is too few for a parlay
        assertEquals("请至少选择两场比赛", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(football).getNextStartedActivity());
        Screens.findText(screen, "平4.20").performClick();
        Screens.findText(screen, "主胜1.45").performClick();
        assertEquals("2", ((TextView) screen.findViewById(R.id.top_zhushu)).getText().toString());
    }

    /** JC4, PC4: two matches (2 bets) at 2串1, 3 multiples, paid from the balance: 12 yuan taken, the scheme in the records. */
    @Test
    public void parlayPaidFromBalance() throws Exception {
        server.deposit("fan", 100);
        Screens.login("fan", "secret1");
        payParlay();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() > 0
                && CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 88, 10_000);
        assertEquals(1, schemes.getAdapter().getCount());
        assertEquals(88.0, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
    }

    /** JC4: three matches with the pass type 3串4 chosen from the catalog's grid: 4 bets, 8 yuan, paid and taken. */
    @Test
    public void threeMatchesAtThreeByFour() throws Exception {
        server.deposit("fan", 100);
        Screens.login("fan", "secret1");
        JincaizuqiuActivity football = openFootball();
        View screen = football.getWindow().getDecorView();
        for (String odds : new String[] {"主胜1.85", "主胜1.45", "主胜1.60"}) {
            Screens.findText(screen, odds).performClick();
        }
        screen.findViewById(R.id.btn_up).performClick();
        JincaiEnsureActivity ensure = Screens.follow(football, JincaiEnsureActivity.class);
        counted(ensure, 0, null); // no pass type yet: its count ends before one is chosen
        ensure.findViewById(R.id.ensureExpandToggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.findText(ensure.getWindow().getDecorView(), "3串4").performClick();
        TextView amount = (TextView) ensure.findViewById(R.id.ensureBonus);
        counted(ensure, 4, "8");
        assertEquals("4", ((TextView) ensure.findViewById(R.id.ensureTotalValue)).getText().toString());
        assertEquals("8", amount.getText().toString());
        ensure.findViewById(R.id.ensureOkBtn).performClick();
        Screens.pay(Screens.follow(ensure, PayConfirmActivity.class));
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 92, 10_000);
        assertEquals(92.0, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
    }

    /** Settlement: once the scores are in (2:1, 1:1), the 2串1 wins 2 × 1.85 × 4.20 × 3 = 46.62 at the odds bought. */
    @Test
    public void parlaySettledFromScores() throws Exception {
        server.deposit("fan", 100);
        Screens.login("fan", "secret1");
        payParlay();
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(3)));
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 134.62, 10_000);
        assertEquals(134.62, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
        account.findViewById(R.id.account_detail_win).performClick(); // 中奖明细 lists the prize
        android.widget.ListView wins = Screens.find(Screens.follow(account, com.obronia.cp.activity.account.AccountDetailActivity.class)
                .getWindow().getDecorView(), android.widget.ListView.class);
        Screens.idleUntil(() -> wins.getAdapter() != null && Screens.rows(wins).getCount() > 0, 10_000);
        assertTrue(Screens.texts(Screens.rows(wins).getView(0, null, wins), new java.util.ArrayList<>()).contains("+46.62"));
    }

    /** JC4 refused: a match's sale ended before paying: the stand-in answers flag 10, whose dialog leads back to the match list. */
    @Test
    public void saleEndedBeforePaying() throws Exception {
        server.deposit("fan", 100);
        Screens.login("fan", "secret1");
        JincaiEnsureActivity ensure = confirm(3, "12");
        ensure.findViewById(R.id.ensureOkBtn).performClick();
        PayConfirmActivity pay = Screens.follow(ensure, PayConfirmActivity.class);
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(2)));
        Dialog dialog = Screens.submit(pay);
        assertNotNull(Screens.findText(dialog.getWindow().getDecorView(), "比赛20"));
        dialog.findViewById(R.id.button_first).performClick();
        assertEquals(JincaizuqiuActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    /** JC4: a cleared multiple counts as 1: the amount and the bonus range go back to those of 1 multiple. */
    @Test
    public void clearedMultipleCountsAsOne() throws Exception {
        JincaiEnsureActivity ensure = confirm(3, "12");
        ((EditText) ensure.findViewById(R.id.ensureInputNum)).setText("");
        counted(ensure, 2, "4");
        assertEquals("15.54~22.20", ((TextView) ensure.findViewById(R.id.ensureMaxBonus)).getText().toString());
    }

    /** JC4 refused: a joint buy of 2 bets at 1 multiple (4 yuan) is under the 8 yuan a scheme needs. */
    @Test
    public void jointBuyUnderEightYuanRefused() throws Exception {
        JincaiEnsureActivity ensure = confirm(1, "4");
        ensure.findViewById(R.id.ensureFollowBtn).performClick();
        assertEquals("合买方案不能少于8元", ShadowToast.getTextOfLatestToast());
    }

    /**
     * JC4, JC5, HM1, HM3, HM4: a football joint buy (12 yuan; own 4, guarantee 2, 10% commission) is listed in 合买中心,
     * opens with its matches and its own close (after a plain order on later matches of its day), and another user joins 6; the scores settle it at the odds bought (46.62), the
     * commission 3.46 to the starter and the rest shared by parts (the guarantee bought the last 2 yuan).
     */
    @Test
    public void jointBuyListedJoinedAndShared() throws Exception {
        server.addUser("mate", "secret2");
        server.deposit("fan", 100);
        server.deposit("mate", 50);
        Screens.login("fan", "secret1");
        JincaizuqiuActivity football = openFootball(); // first a plain 2元 order on 皇马 主负, 拜仁 主胜: the match day's issue closes at 20:50
        Screens.findText(football.getWindow().getDecorView(), "主负6.00").performClick();
        Screens.findText(football.getWindow().getDecorView(), "主胜1.60").performClick();
        football.findViewById(R.id.btn_up).performClick();
        JincaiEnsureActivity plain = Screens.follow(football, JincaiEnsureActivity.class);
        counted(plain, 1, "2");
        plain.findViewById(R.id.ensureOkBtn).performClick();
        Screens.pay(Screens.follow(plain, PayConfirmActivity.class));
        JincaiEnsureActivity ensure = confirm(3, "12");
        ensure.findViewById(R.id.ensureFollowBtn).performClick();
        HmConfirmActivity form = Screens.follow(ensure, HmConfirmActivity.class);
        assertEquals("12", ((TextView) form.findViewById(R.id.span_title)).getText().toString());
        ((EditText) form.findViewById(R.id.amount)).setText("4");
        ((EditText) form.findViewById(R.id.guarantee_amount)).setText("2");
        for (int k = 0; k < 10; k++) {
            form.findViewById(R.id.btn_commission_add).performClick();
        }
        form.findViewById(R.id.btn_confirm).performClick();
        Screens.pay(Screens.follow(form, PayConfirmActivity.class));
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() > 0, 10_000);
        account.onItemClick(schemes, null, 0, 0); // the record's detail shows the matches bought
        BuyLotteryRecordDetailActivity record = Screens.follow(account, BuyLotteryRecordDetailActivity.class);
        Screens.idleUntil(() -> Screens.findText(record.getWindow().getDecorView(), "阿森纳") != null, 10_000);
        assertNotNull(Screens.findText(record.getWindow().getDecorView(), "阿森纳"));

        Screens.login("mate", "secret2");
        HmActivity hm = Robolectric.buildActivity(HmActivity.class).setup().get();
        ListView list = Screens.find(hm.getWindow().getDecorView(), ListView.class);
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 0, 10_000);
        View row = Screens.rows(list).getView(0, null, list);
        assertTrue(Screens.texts(row, new ArrayList<>()).toString(), Screens.texts(row, new ArrayList<>()).contains("竞彩足球"));
        row.findViewById(R.id.v_adapter_hemai_shap_buttom).performClick();
        HmDetailActivity detail = Screens.follow(hm, HmDetailActivity.class);
        Screens.idleUntil(() -> Screens.findText(detail.getWindow().getDecorView(), "阿森纳") != null, 10_000);
        assertEquals("8元", ((TextView) detail.findViewById(R.id.hmdetail_max_amount)).getText().toString());
        String period = ((TextView) detail.findViewById(R.id.hmdetail_period)).getText().toString();
        assertTrue(period, period.matches("\\d{8}期")); // the issue is the sale's last day
        String printed = ((TextView) detail.findViewById(R.id.wait_tv)).getText().toString();
        assertTrue(printed, printed.endsWith(" 19:20:00)")); // its own close: 阿森纳's sale end, not the day's issue's
        detail.findViewById(R.id.hmdetail_buybtn).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.amount_input)).setText("6");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        Screens.pay(Screens.follow(detail, PayConfirmActivity.class));

        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(3)));
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 65.58, 10_000);
        assertEquals(50 - 6 + 21.58, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
        Screens.login("fan", "secret1");
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() == 117.04, 10_000);
        assertEquals(100 - 2 - 6 + 3.46 + 21.58, CaipiaoApplication.getInstance().getUserInfo().getCashBalance(), 0.001);
        record.getTitleBar().rightImages.get(1).performClick(); // the record's refresh icon: its matches again, and the prize
        Screens.settle();
        assertNotNull(Screens.findText(record.getWindow().getDecorView(), "阿森纳"));
        assertEquals("25.04元", ((TextView) record.findViewById(R.id.my_bonus_text)).getText().toString());
    }

    /** JC2: the filter's 五大联赛 keeps the five leagues' matches; 反选 then keeps the others; 全选 all again. */
    @Test
    public void leagueFilter() throws Exception {
        JincaizuqiuActivity football = openFootball();
        View screen = football.getWindow().getDecorView();
        filter(football, "五大联赛");
        assertEquals(5, listed(football));
        assertNotNull(Screens.findText(screen, "阿森纳"));
        filter(football, "反选");
        assertEquals(2, listed(football));
        assertNotNull(Screens.findText(screen, "山东泰山"));
        assertNull(Screens.findText(screen, "阿森纳"));
        filter(football, "全选");
        assertEquals(7, listed(football));
    }

    /** JC3: the title's play popup switches to 201 (让球): the handicap and its odds show; the home icon goes to the hall. */
    @Test
    public void playSwitchAndHome() throws Exception {
        JincaizuqiuActivity football = openFootball();
        View screen = football.getWindow().getDecorView();
        football.getMyActionBar().getTopCenterLayout().performClick();
        football.onItemClicked(1); // the popup's second play
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(football.getMyActionBar().getTitleTv().getText().toString(), football.getMyActionBar().getTitleTv().getText().toString().startsWith("竞彩足球-"));
        assertNotNull(Screens.findText(screen, "主胜3.55"));
        assertNull(Screens.findText(screen, "主胜1.85"));
        football.onItemClicked(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Screens.findText(screen, "主胜1.85"));
        football.getMyActionBar().rightImages.get(1).performClick();
        Intent home = shadowOf(football).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    /** JC5: the 合买 tab asks the stand-in for football's joint buys (none open: its empty text); the 玩法 tab shows the rules page. */
    @Test
    public void jointBuyAndRulesTabs() throws Exception {
        JincaizuqiuActivity football = openFootball();
        View screen = football.getWindow().getDecorView();
        football.setCurrentTab(1);
        Screens.idleUntil(() -> Screens.findText(screen, "暂无合买") != null, 5_000);
        assertNotNull(Screens.findText(screen, "暂无合买"));
        football.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        WebView rules = Screens.find(screen, WebView.class);
        assertTrue(shadowOf(rules).getLastLoadedUrl(), shadowOf(rules).getLastLoadedUrl().endsWith("/help/zuqiu/zuqiu_howto.html"));
        assertTrue(Screens.page(shadowOf(rules).getLastLoadedUrl()).contains("<h1>竞彩足球投注方法</h1>"));
        Screens.findText(screen, "奖金对照").performClick();
        assertTrue(shadowOf(rules).getLastLoadedUrl(), shadowOf(rules).getLastLoadedUrl().endsWith("/help/zuqiu/zuqiu_award.html"));
        assertTrue(Screens.page(shadowOf(rules).getLastLoadedUrl()).contains("<h1>竞彩足球奖金对照</h1>"));
    }

    /** JC6: the live score's four tabs; 分析 and 赔率 sections fold and unfold from their headers. */
    @Test
    public void liveScoreTabs() throws Exception {
        LiveScoreActivity live = Robolectric.buildActivity(LiveScoreActivity.class).setup().get();
        View screen = live.getWindow().getDecorView();
        for (String tab : new String[] {"赛事", "阵容", "分析", "赔率"}) {
            assertNotNull(tab, Screens.findText(screen, tab));
        }
        live.pager.setCurrentItem(2);
        View history = screen.findViewById(R.id.lishijfLayout);
        int before = history.getVisibility();
        ((View) Screens.findText(screen, "历史交锋").getParent()).performClick();
        assertTrue(history.getVisibility() != before);
        ((View) Screens.findText(screen, "历史交锋").getParent()).performClick();
        assertEquals(before, history.getVisibility());
        live.pager.setCurrentItem(3);
        View odds = screen.findViewById(R.id.opLayout);
        int shown = odds.getVisibility();
        ((View) Screens.findText(screen, "欧赔").getParent()).performClick();
        assertTrue(odds.getVisibility() != shown);
        assertEquals(odds.getVisibility() == View.VISIBLE, screen.findViewById(R.id.oupeiArrow).isSelected());
    }

    // ---- steps ----

    /** Picks 阿森纳 主胜 and 皇马 平/主负, confirms at 3 multiples (2串1, 2 bets, 12 yuan) and pays. */
    private void payParlay() throws Exception {
        JincaiEnsureActivity ensure = confirm(3, "12");
        ensure.findViewById(R.id.ensureOkBtn).performClick();
        Screens.pay(Screens.follow(ensure, PayConfirmActivity.class));
    }

    /** Picks 阿森纳 主胜 and 皇马 平/主负 (2串1, 2 bets) and opens the confirmation at the multiple; the amount shown. */
    private JincaiEnsureActivity confirm(int multiple, String amountShown) throws Exception {
        JincaizuqiuActivity football = openFootball();
        View screen = football.getWindow().getDecorView();
        Screens.findText(screen, "主胜1.85").performClick();
        Screens.findText(screen, "平4.20").performClick();
        Screens.findText(screen, "主负6.00").performClick();
        screen.findViewById(R.id.btn_up).performClick();
        JincaiEnsureActivity ensure = Screens.follow(football, JincaiEnsureActivity.class);
        counted(ensure, 2, null); // the screen's own first count ends before the multiple is typed, as a user types
        ((EditText) ensure.findViewById(R.id.ensureInputNum)).setText(String.valueOf(multiple));
        TextView amount = (TextView) ensure.findViewById(R.id.ensureBonus);
        counted(ensure, 2, amountShown);
        assertEquals("2串1", ((TextView) ensure.findViewById(R.id.ensureModeText)).getText().toString());
        assertEquals("2", ((TextView) ensure.findViewById(R.id.ensureTotalValue)).getText().toString());
        assertEquals(amountShown, amount.getText().toString());
        return ensure;
    }

    /**
     * Waits until the app has counted the bets and the amount: the count runs on CalcThreads started 10 ms
     * after each change, each resetting the count the confirm buttons read, and posts the figures shown
     * (amountShown null: any amount).
     */
    private static void counted(JincaiEnsureActivity ensure, int bets, String amountShown) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Screens.idleUntil(() -> !ensure.handler.hasCallbacks(ensure.refreshTask)
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof CalcThread)
                && shadowOf(Looper.getMainLooper()).isIdle() && ensure.playType == bets
                && ((TextView) ensure.findViewById(R.id.ensureTotalValue)).getText().toString().equals(String.valueOf(bets))
                && (amountShown == null || ((TextView) ensure.findViewById(R.id.ensureBonus)).getText().toString().equals(amountShown)), 5_000);
    }

    /** The matches the list holds (rows below the screen's height are not laid out). */
    private static int listed(JincaizuqiuActivity football) {
        ExpandableListView list = Screens.find(football.getWindow().getDecorView(), ExpandableListView.class);
        int matches = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            matches += list.getExpandableListAdapter().getChildrenCount(g);
        }
        return matches;
    }

    /** Opens the league filter from its icon, taps the button and confirms. */
    private void filter(JincaizuqiuActivity football, String button) {
        football.getMyActionBar().rightImages.get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.findText(dialog.getWindow().getDecorView(), button).performClick();
        dialog.findViewById(R.id.button_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 竞彩足球 in the hall and waits for the matches. */
    private JincaizuqiuActivity openFootball() throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        List groups = LotteryHall.getInstance(hall).getGroups();
        for (int g = 0; g < groups.size(); g++) {
            int c = ((SelectionGroup) groups.get(g)).getNumbers().indexOf(Integer.valueOf(10059));
            if (c >= 0) {
                hall.onChildClick(g, c);
                break;
            }
        }
        JincaizuqiuActivity football = Screens.follow(hall, JincaizuqiuActivity.class);
        Screens.idleUntil(() -> Screens.findText(football.getWindow().getDecorView(), "阿森纳") != null, 10_000);
        return football;
    }
}
