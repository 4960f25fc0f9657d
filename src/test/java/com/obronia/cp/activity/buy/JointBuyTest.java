package com.obronia.cp.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obronia.adapter.JointMemberAdapter;
import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.WebActivity;
import com.obronia.cp.activity.account.BuyLotteryRecordDetailActivity;
import com.obronia.cp.activity.home.HmActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.activity.home.MyAccountActivity;
import com.obronia.cp.activity.other.BaodiUsersActivity;
import com.obronia.cp.activity.other.HemaiUsersActivity;
import com.obronia.cp.activity.other.MyTakePartActivity;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.jingcaizuqiu.JincaizuqiuActivity;
import com.obronia.cp.model.LotteryHall;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.XuanhaoLinearLayout;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Joint buying (合买): starting a scheme, the lists, details, joining, guarantees and the draw. */
@RunWith(ObroniaTestRunner.class)
public class JointBuyTest {
    private static final String[] RED7 = {"01", "05", "12", "20", "25", "30", "33"};
    private static final String[] BLUE = {"07"};
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("starter", "secret1");
        server.addUser("joiner", "secret2");
        server.deposit("starter", 100);
        server.deposit("joiner", 50);
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
    }

    /** HM5: 7 red balls and a blue (14元) from the slip's 发起合买; own share 4, guarantee 2, 2% commission, secret; 6元 paid, listed. */
    @Test
    public void startsJointBuyFromTheSlip() throws Exception {
        Screens.login("starter", "secret1");
        HmConfirmActivity confirm = toHmConfirm(pick(10032, RED7, BLUE));
        assertEquals("14", text(confirm, R.id.span_title));
        assertEquals("1", text(confirm, R.id.amount)); // 5% of 14, rounded up
        PayConfirmActivity pay = submit(confirm, "4", "1", "2", 2, R.id.btn_security_type_3, "一起中");
        assertEquals("6", text(pay, R.id.textCount));
        Screens.pay(pay);
        assertEquals(94.0, balance(), 0.001);
        assertEquals(List.of("starter 双色球 10元 28% 保14%"), rows(hall(), 0)); // HM1: 10 yuan left to buy
    }

    /** HM5 refused by the screen: own share and guarantee above the total; the commission stops at 10%. */
    @Test
    public void jointBuyFormRefusesOutOfRange() throws Exception {
        Screens.login("starter", "secret1");
        HmConfirmActivity confirm = toHmConfirm(pick(10032, RED7, BLUE));
        ((EditText) confirm.findViewById(R.id.amount)).setText("10");
        ((EditText) confirm.findViewById(R.id.guarantee_amount)).setText("5");
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("认购+保底金额不能超过总金额", ShadowToast.getTextOfLatestToast());
        for (Intent next; (next = shadowOf(confirm).getNextStartedActivity()) != null;) {
            assertNotEquals(PayConfirmActivity.class.getName(), next.getComponent().getClassName());
        }
        for (int k = 0; k < 12; k++) {
            confirm.findViewById(R.id.btn_commission_add).performClick();
        }
        assertEquals("10", text(confirm, R.id.marker_none));
    }

    /** HM1, HM2, JC5: the sorts of 合买中心; filtering by lottery (from HmActivity, the number screen's popup, football). */
    @Test
    public void listsSortedAndFilteredByLottery() throws Exception {
        Screens.login("starter", "secret1");
        startScheme(pick(10032, RED7, BLUE), "1", R.id.btn_security_type_1); // 14元, 7%
        Screens.login("joiner", "secret2");
        startScheme(pick(10026, new String[] {"01", "02", "03", "04", "05", "06"}, new String[] {"01", "02"}), "6",
                R.id.btn_security_type_1); // 大乐透 12元, 50%
        HmActivity hm = hall();
        assertEquals(List.of("大乐透", "双色球"), names(rows(hm, 0))); // 进度最快
        hm.setCurrentTab(2);
        assertEquals(List.of("双色球", "大乐透"), names(rows(hm, 2))); // 金额最高
        hm.onItemClicked(popupPosition(hm, "大乐透"));
        ChooseNumberActivity dlt = Screens.follow(hm, ChooseNumberActivity.class);
        assertEquals(List.of("大乐透"), names(rows(dlt, 0)));
        dlt.onItemClicked(popupPosition(hm, "双色球")); // the number screen's 合买 popup
        ChooseNumberActivity ssq = Screens.follow(dlt, ChooseNumberActivity.class);
        assertEquals(List.of("双色球"), names(rows(ssq, 0)));

        hm.onItemClicked(popupPosition(hm, "竞彩足球")); // JC5: the football screen's 合买 tab has none of them
        ListView football = jointLists(Screens.follow(hm, JincaizuqiuActivity.class)).get(0);
        Screens.idleUntil(() -> football.getEmptyView() != null, 10_000);
        assertEquals(0, Screens.rows(football).getCount());
        assertEquals("暂无合买", ((TextView) football.getEmptyView()).getText().toString());
    }

    /** HM1: past the first page, 全部合买 lists from the first row again, with the scheme started since on top. */
    @Test
    public void allSchemesAgainFromTheFirstPage() throws Exception {
        Screens.login("starter", "secret1");
        for (int k = 0; k < 11; k++) {
            startScheme(pick(10032, RED7, BLUE), "1", R.id.btn_security_type_1); // 7%
        }
        HmActivity hm = hall();
        assertEquals(10, rows(hm, 0).size());
        ListView list = jointLists(hm).get(0);
        Screens.pullUp(list);
        Screens.idleUntil(() -> Screens.rows(list).getCount() == 11, 10_000);
        assertEquals(11, Screens.rows(list).getCount());

        Screens.login("joiner", "secret2");
        startScheme(pick(10026, new String[] {"01", "02", "03", "04", "05", "06"}, new String[] {"01", "02"}), "6",
                R.id.btn_security_type_1); // 大乐透 12元, 50%: first by progress
        hm.onItemClicked(0); // 全部合买
        Screens.idleUntil(() -> ((TextView) Screens.rows(list).getView(0, null, list)
                .findViewById(R.id.tv_adapter_hemai_programme_winning_name)).getText().toString().equals("大乐透"), 10_000);
        assertEquals(List.of("大乐透"), names(rows(hm, 0)).subList(0, 1));
    }

    /** HM3, HM4 (not logged in): the details, participants and my part; a secret scheme's numbers only for its starter, a joiner's record too till the draw. */
    @Test
    public void detailsShowPartsAndKeepSecretNumbers() throws Exception {
        Intent open = new Intent().putExtra("schemeId", 1);
        HmDetailActivity guest = Robolectric.buildActivity(HmDetailActivity.class, open).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        guest.findViewById(R.id.hmdetail_buybtn).performClick();
        assertTrue("login asked", ShadowDialog.getLatestDialog().isShowing());

        Screens.login("starter", "secret1");
        startScheme(pick(10032, RED7, BLUE), "4", R.id.btn_security_type_3);
        HmDetailActivity mine = detail(hall());
        assertEquals("发起人  starter", text(mine, R.id.hmdetail_initiator));
        assertEquals("14元", text(mine, R.id.hmdetail_amount));
        assertEquals("10元", text(mine, R.id.hmdetail_max_amount));
        assertEquals("2%", text(mine, R.id.hmdetail_user_commission));
        assertEquals("一起中", text(mine, R.id.hmdetail_remark));
        assertEquals("保密", record(mine).get(1));
        assertTrue("numbers shown to the starter", record(mine).toString().contains("01 05 12 20 25 30 33"));
        assertEquals(1, tabRows(mine, R.id.hmdetail_user_tab, R.id.hmdetail_user_list_layout));
        assertEquals(1, tabRows(mine, R.id.hmdetail_my_tab, R.id.hmdetail_my_list_layout));

        Screens.login("joiner", "secret2");
        HmDetailActivity other = detail(hall());
        assertEquals("numbers hidden from others", 2, record(other).size());
        assertEquals(0, tabRows(other, R.id.hmdetail_my_tab, R.id.hmdetail_my_list_layout));
        assertEquals("您未参与", text(other, R.id.myhm_hint_layout));
        other.findViewById(R.id.hmdetail_buybtn).performClick(); // joined: his record detail keeps them secret till the draw
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.amount_input)).setText("1");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        Screens.pay(Screens.follow(other, PayConfirmActivity.class));
        List<String> joined = record();
        assertTrue(joined.toString(), joined.contains("选号详情(截止后公开)") && !joined.toString().contains("01 05 12"));
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(8)));
        assertTrue(record().contains("01 05 12 20 25 30 33 + 07"));
    }

    /** HM4, HM7: a second user buys a part and adds a guarantee; more than is left is refused (by the dialog, and by the stand-in when the screen is stale); the three lists. */
    @Test
    public void joinsAndGuaranteesAScheme() throws Exception {
        Screens.login("starter", "secret1");
        startScheme(pick(10032, RED7, BLUE), "4", R.id.btn_security_type_1); // guarantee 2
        Screens.login("joiner", "secret2");
        HmDetailActivity detail = detail(hall());
        detail.findViewById(R.id.hmdetail_buybtn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.amount_input)).setText("11");
        input.findViewById(R.id.button_first).performClick();
        assertEquals("最多认购10元", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.amount_input)).setText("4");
        input.findViewById(R.id.button_first).performClick();
        Screens.pay(Screens.follow(detail, PayConfirmActivity.class)); // joined
        detail.findViewById(R.id.hmdetail_buybtn).performClick(); // the screen still says 10 left; the server knows 6
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.amount_input)).setText("8");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        Dialog refused = Screens.submit(Screens.follow(detail, PayConfirmActivity.class));
        assertTrue(Screens.texts(refused.getWindow().getDecorView(), new ArrayList<>()).contains("最多认购6元"));

        detail.findViewById(R.id.hmdetail_followbtn).performClick();
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.amount_input)).setText("3");
        input.findViewById(R.id.button_first).performClick();
        Screens.pay(Screens.follow(detail, PayConfirmActivity.class));
        assertEquals(43.0, balance(), 0.001);

        detail.getTitleBar().rightImages.get(1).performClick(); // refresh
        Screens.idleUntil(() -> text(detail, R.id.hmdetail_max_amount).equals("6元"), 10_000);
        assertEquals("6元", text(detail, R.id.hmdetail_max_amount));
        assertEquals("5元", text(detail, R.id.total_amount)); // guarantees 2 + 3
        assertEquals("57", text(detail, R.id.hmdetail_progress2)); // 8 of 14 bought

        int schemeId = detail.schemeId;
        ListView users = list(Robolectric.buildActivity(HemaiUsersActivity.class, users(schemeId)).setup().get(), R.id.list);
        assertEquals(List.of("s*** 4 28.57%", "j*** 4 28.57%"), firstWords(parts(users), 3));
        detail.findViewById(R.id.hmdetail_guarantee_layout).performClick();
        ListView guarantors = list(Screens.follow(detail, BaodiUsersActivity.class), R.id.list);
        assertEquals(List.of("s*** 2", "j*** 3"), firstWords(parts(guarantors), 2));
        ListView mine = list(Robolectric.buildActivity(MyTakePartActivity.class, users(schemeId)).setup().get(), R.id.pullrefresh_listview);
        assertEquals(List.of("4 28.57%"), firstWords(parts(mine), 2));

        List<String> joined = record(); // HM7: the joiner's records list the scheme with his own part
        assertTrue(joined.toString(), joined.contains("  |  参与合买") && joined.contains("我的参与") && joined.contains("现金7.00元")
                && !joined.contains("方案不存在"));
        Screens.login("starter", "secret1"); // the starter's record: the scheme's own progress, guarantee and cash
        List<String> started = record();
        assertTrue(started.toString(), started.contains("已保底35%(5.00元)") && started.contains("现金6.00元") && started.contains("购买进度:57%(8.00元)"));
    }

    /** The draw: 排列3 直选 5-8-12 ×4 hits 5-8-1 (1040元 × 4), shared 6:10 (the starter's part and guarantee) after his 5% commission on the profit; HM1's record sort. */
    @Test
    public void drawnSchemeSharesThePrizeByParts() throws Exception {
        Screens.login("starter", "secret1");
        ChooseNumberActivity choose = pick(10024, new String[] {"5"}, new String[] {"8"}, new String[] {"1", "2"});
        String issue = CaipiaoApplication.getInstance().getLotteryInfo().getCurrentIssue().getIssue();
        HmConfirmActivity confirm = toHmConfirm(choose, "4");
        Screens.pay(submit(confirm, "4", "1", "2", 5, R.id.btn_security_type_1, ""));
        Screens.login("joiner", "secret2");
        HmDetailActivity detail = detail(hall());
        detail.findViewById(R.id.hmdetail_buybtn).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.amount_input)).setText("10");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        Screens.pay(Screens.follow(detail, PayConfirmActivity.class));

        server.presetDraw(10024, issue, "5,8,1,3,6");
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(8)));
        ListView users = list(Robolectric.buildActivity(HemaiUsersActivity.class, users(detail.schemeId)).setup().get(), R.id.list);
        // 4160 - (4160 - 16) × 5% = 3952.8: 4, 10 and the guarantee's 2 of 16
        assertTrue(parts(users).get(0).endsWith(" 988.2"));
        assertTrue(parts(users).get(1).endsWith(" 2470.5"));
        assertEquals(50 - 10 + 2470.5, balance(), 0.001);
        assertTrue(record().contains("2470.50元")); // his bonus line and 我的奖金

        Screens.login("starter", "secret1"); // HM1 战绩最好: the winner's new scheme before the joiner's newer one
        List<String> started = record(); // his shares 988.2 + 494.1 and the commission 207.2; the prize by tier; his 4 + 2 of 16 bought
        assertTrue(started.toString(), started.contains("1689.50元") && started.contains("排列3直选") && started.contains("6.00元") && started.contains("38%"));
        startScheme(pick(10032, RED7, BLUE), "1", R.id.btn_security_type_1);
        Screens.login("joiner", "secret2");
        startScheme(pick(10032, RED7, BLUE), "1", R.id.btn_security_type_1);
        HmActivity hm = hall();
        hm.setCurrentTab(1);
        assertTrue(rows(hm, 1).get(0).startsWith("starter "));
        assertTrue(rows(hm, 0).get(0).startsWith("joiner "));
    }

    /** HM6: the detail shared as an image to WeChat; without WeChat the timeline choice is hidden and nothing is sent. */
    @Test
    public void sharesDetailImageToWeChat() throws Exception {
        Screens.login("starter", "secret1");
        startScheme(pick(10032, RED7, BLUE), "4", R.id.btn_security_type_1);
        HmDetailActivity detail = detail(hall());
        detail.getTitleBar().rightImages.get(0).performClick();
        assertTrue("share choices", detail.sharePopup.isShowing());
        assertEquals(View.GONE, detail.popupView.findViewById(R.id.share_timeline).getVisibility());
        detail.popupView.findViewById(R.id.share_friend).performClick();
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("not installed"));
        assertTrue("popup closed", !detail.sharePopup.isShowing());
    }

    /** HM8: 合买中心's help icon opens the rules page on the server's base URL. */
    @Test
    public void rulesPageFromTheServer() throws Exception {
        HmActivity hm = Robolectric.buildActivity(HmActivity.class).setup().get();
        hm.getMyActionBar().rightImages.get(0).performClick();
        WebActivity web = Screens.follow(hm, WebActivity.class);
        assertEquals(AppConfig.baseUrl + "help/game/hemaishuoming.html", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(Screens.page(shadowOf(web.webView).getLastLoadedUrl()).contains("<h1>合买说明</h1>"));
    }

    // ---- steps ----


    /** Opens the lottery from the hall, waits until the hall's issues are in and taps the balls of each row. */
    private ChooseNumberActivity pick(int lotteryId, String[]... rows) throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        ChooseNumberActivity choose = Screens.openFromHall(hall, lotteryId);
        Screens.choosePlay(choose, choose.getCurrentCaipiao().getWanfaList().get(0).getType()); // the first play (the game keeps the play last chosen)
        Screens.settle(); // the hall's query_batch_issue answered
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

    /** 添加到号码篮, 号码篮, the basket dialog's button on to the slip, and the slip's 发起合买. */
    private HmConfirmActivity toHmConfirm(ChooseNumberActivity choose) {
        return toHmConfirm(choose, "1");
    }

    private HmConfirmActivity toHmConfirm(ChooseNumberActivity choose, String multiple) {
        Screens.findText(choose.getWindow().getDecorView(), "添加到号码篮").performClick();
        Screens.findText(choose.getWindow().getDecorView(), "号码篮").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
        BettingConfirmActivity slip = Screens.follow(choose, BettingConfirmActivity.class);
        ((EditText) slip.findViewById(R.id.multiple_input)).setText(multiple);
        slip.findViewById(R.id.hemai_button).performClick();
        return Screens.follow(slip, HmConfirmActivity.class);
    }

    /** Fills the joint-buy form (commission by its + button) and submits it; the pay screen it opens. */
    private PayConfirmActivity submit(HmConfirmActivity confirm, String own, String min, String guarantee, int commission,
            int secrecy, String desc) {
        ((EditText) confirm.findViewById(R.id.amount)).setText(own);
        ((EditText) confirm.findViewById(R.id.confirm_amount)).setText(min);
        ((EditText) confirm.findViewById(R.id.guarantee_amount)).setText(guarantee);
        for (int k = 0; k < commission; k++) {
            confirm.findViewById(R.id.btn_commission_add).performClick();
        }
        confirm.findViewById(secrecy).performClick();
        ((EditText) confirm.findViewById(R.id.extra_amount)).setText(desc);
        confirm.findViewById(R.id.btn_confirm).performClick();
        return Screens.follow(confirm, PayConfirmActivity.class);
    }

    /** A joint buy of the picked numbers: own share, minimum 1, guarantee 2, 2% commission, the secrecy, a remark; paid. */
    private void startScheme(ChooseNumberActivity choose, String own, int secrecy) throws Exception {
        Screens.pay(submit(toHmConfirm(choose), own, "1", "2", 2, secrecy, "一起中"));
    }

    /** 合买中心 as its main tab opens it. */
    private HmActivity hall() {
        return Robolectric.buildActivity(HmActivity.class).setup().get();
    }

    /** The rows of the screen's index-th joint-buy list once loaded: starter, lottery, left to buy, progress. */
    private List<String> rows(Activity screen, int index) throws Exception {
        ListView list = jointLists(screen).get(index);
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 0, 10_000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < Screens.rows(list).getCount(); i++) {
            View row = Screens.rows(list).getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_adapter_hemaicg_programme_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_adapter_hemai_programme_winning_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_adapter_hemaicg_money)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_adapter_hemai_date)).getText() + "% "
                    + ((TextView) row.findViewById(R.id.tv_hemai_baodi_progress)).getText());
        }
        return rows;
    }

    private static List<ListView> jointLists(Activity screen) {
        List<ListView> lists = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), lists);
        return lists;
    }

    private static void collect(View view, List<ListView> into) {
        if (view instanceof ListView && Screens.rows((ListView) view) instanceof JointMemberAdapter) {
            into.add((ListView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The lottery of each row. */
    private static List<String> names(List<String> rows) {
        List<String> names = new ArrayList<>();
        for (String row : rows) {
            names.add(row.split(" ")[1]);
        }
        return names;
    }

    /** The position of the lottery in the 合买 popup: 全部合买 first, then the lotteries it lists. */
    private static int popupPosition(Activity screen, String name) {
        int position = 0;
        for (Object game : LotteryHall.getInstance(screen).getGames()) {
            BetSelection bs = (BetSelection) game;
            if (bs.getExtra() > 10000 && !bs.isSpecialType()) {
                position++;
                if (bs.getName().equals(name)) {
                    return position;
                }
            }
        }
        throw new AssertionError("no " + name);
    }

    /** The first row's 详情 on 合买中心 and the detail screen it opens, once loaded. */
    private HmDetailActivity detail(HmActivity hm) throws Exception {
        ListView list = jointLists(hm).get(0);
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 0, 10_000);
        Screens.rows(list).getView(0, null, list).findViewById(R.id.v_adapter_hemai_shap_buttom).performClick();
        HmDetailActivity detail = Screens.follow(hm, HmDetailActivity.class);
        Screens.idleUntil(() -> text(detail, R.id.hmdetail_max_amount).length() > 0, 10_000);
        assertTrue("detail loaded", text(detail, R.id.hmdetail_max_amount).length() > 0);
        return detail;
    }

    /** Opens a tab of the detail screen; the rows of its list once loaded (0 if none come). */
    private static int tabRows(HmDetailActivity detail, int tab, int listId) throws Exception {
        detail.findViewById(tab).performClick();
        ListView list = (ListView) ((PullToRefreshListView) detail.findViewById(listId)).i();
        Screens.idleUntil(() -> Screens.rows(list).getCount() > 0, 3_000);
        return Screens.rows(list).getCount();
    }

    private static Intent users(int schemeId) {
        return new Intent().putExtra("schemeId", schemeId).putExtra("titleStr", "方案" + schemeId);
    }

    private static ListView list(Activity screen, int id) throws Exception {
        ListView list = (ListView) ((PullToRefreshListView) screen.findViewById(id)).i();
        Screens.idleUntil(() -> Screens.rows(list) != null && Screens.rows(list).getCount() > 0, 10_000);
        return list;
    }

    /** Each row's texts: the name (masked), money, share, time and prize. */
    private static List<String> parts(ListView list) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < Screens.rows(list).getCount(); i++) {
            parts.add(String.join(" ", Screens.texts(Screens.rows(list).getView(i, null, list), new ArrayList<>())));
        }
        return parts;
    }

    private static List<String> firstWords(List<String> rows, int n) {
        List<String> out = new ArrayList<>();
        for (String row : rows) {
            out.add(String.join(" ", List.of(row.split(" ")).subList(0, n)));
        }
        return out;
    }

    /** The texts of 我的's newest scheme and of its record detail. */
    private static List<String> record() throws Exception {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView schemes = (ListView) account.findViewById(R.id.moreList1);
        Screens.idleUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() > 0, 10_000);
        List<String> texts = Screens.texts(schemes.getAdapter().getView(0, null, schemes), new ArrayList<>());
        account.onItemClick(schemes, null, 0, 0);
        BuyLotteryRecordDetailActivity detail = Screens.follow(account, BuyLotteryRecordDetailActivity.class);
        Screens.idleUntil(() -> Screens.findText(detail.getWindow().getDecorView(), "我的") != null, 10_000); // 我的参与 or 我的认购
        Screens.settle(); // the golden egg's reply too (raffleScheme.htm)
        return Screens.texts(detail.getWindow().getDecorView(), texts);
    }

    /** The texts of the detail's 选号详情 box. */
    private static List<String> record(HmDetailActivity detail) {
        return Screens.texts(detail.findViewById(R.id.hmdetail_record_layout), new ArrayList<>());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The logged-in user's cash as the account tab fetches it. */
    private static double balance() throws Exception {
        CaipiaoApplication.getInstance().getUserInfo().setBalance(-1);
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getCashBalance() != -1, 10_000);
        return CaipiaoApplication.getInstance().getUserInfo().getCashBalance();
    }
}
