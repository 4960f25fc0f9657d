/*
 * Robolectric tests that drive the application centre's notice, prize, coupon, feedback, settings,
 * help, about, bank, version and admin screens against a local LotteryServer. Each test builds one
 * or more activities and performs clicks on their views. Work that runs in the background is
 * awaited with Screens.idleUntil, which polls a condition for up to ten seconds. Login goes
 * through AppCentreTasksTest.login, which drives the real login screen and returns the app's
 * current user. State that outlives a test, such as the server, the static AdminActivity gate
 * fields and a system property, is reset in the @After method.
 */
package com.obronia.cp.activity.applicationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.other.AboutActivity;
import com.obronia.cp.activity.other.AboutObroniaActivity;
import com.obronia.cp.activity.other.BangzhuzhongxinActivity;
import com.obronia.cp.activity.other.BusinessCooperationActivity;
import com.obronia.cp.activity.other.CaijinduihuanActivity;
import com.obronia.cp.activity.other.MessageDetailActivity;
import com.obronia.cp.activity.other.SupportBanksActivity;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.DeviceIdUtil;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.LeaveWordV0;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.XuanhaoLinearLayout;

import java.net.URI;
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

/** The application centre's other screens (APC6-APC17) against the lottery server stand-in. */
@RunWith(ObroniaTestRunner.class)
public class AppCentreScreensTest {
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        // The one account every login in this class uses; a coupon or reply is always tied to this
        // name.
        server.addUser("apcuser", "secret1");
    }

    /**
     * Runs after each test even when it fails, so the static gate and the server never leak into
     * the next test.
     */
    @After
    public void stopServer() throws Exception {
        AdminActivity.lastLoginTime = 0; // the gate closes again for later tests
        Screens.stop(server);
        // Clears the process-wide umeng.baseurl property so a later test in the same JVM does not
        // inherit a value.
        System.clearProperty("umeng.baseurl");
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty list rather than failing when no dialog has been shown yet, so a
        // contains() check inside idleUntil simply stays false until a dialog appears.
        return dialog == null ? new ArrayList<>() : Screens.texts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task that falls due,
        // such as delayed pager or image work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** APC6: the buy-lottery task's intro pages; the last one shows the close button, which opens number picking for 老11选5. */
    @Test
    public void buyLotteryTaskPages() {
        BuyLotteryTaskActivity intro = Robolectric.buildActivity(BuyLotteryTaskActivity.class).setup().get();
        // Pages are indexed 0 to 2, so only index 2 is the last page; the button is checked hidden
        // on page 1 and shown on page 2.
        assertEquals(3, intro.mPager.getAdapter().getCount());
        intro.mPager.setCurrentItem(1);
        assertEquals(View.GONE, intro.mBtnClose.getVisibility());
        intro.mPager.setCurrentItem(2);
        assertEquals(View.VISIBLE, intro.mBtnClose.getVisibility());
        intro.mBtnClose.performClick();
        // The click sets the app-wide current lottery before starting number picking, so the id
        // must be read from CaipiaoApplication rather than from the intent.
        assertEquals(10046, CaipiaoApplication.getInstance().getCurrentLottery().getLotteryId());
        assertEquals(ChooseNumberActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    /** APC7: the activity notices (egroup 1) of the stand-in, newest first; a tap opens one in the message detail. */
    @Test
    public void activityNoticesOpenInDetail() throws Exception {
        HuodongActivity huodong = Robolectric.buildActivity(HuodongActivity.class).setup().get();
        // Notices arrive asynchronously; waiting for exactly three makes the index checks below
        // deterministic, with index 0 newest and index 2 oldest.
        Screens.idleUntil(() -> huodong.notices.size() == 3, 10_000);
        assertEquals("每日签到领红包", huodong.notices.get(0).getTitle());
        assertEquals("新用户注册送彩金", huodong.notices.get(2).getTitle());
        ListView list = (ListView) huodong.listView.i();
        // List positions count header views, so the third notice (index 2) is at headerCount + 2,
        // for example position 3 with one header.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        Intent detail = shadowOf(huodong).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        NoticeVO notice = (NoticeVO) detail.getSerializableExtra("intent_notice");
        assertEquals("新用户注册送彩金", notice.getTitle());
        // Opening a notice also sets its read flag to 1 in the screen's own list.
        assertEquals(1, huodong.notices.get(2).getRead());
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("活动详情", ((TextView) shown.findViewById(R.id.header_title)).getText().toString());

        AppCentreTasksTest.login("apcuser", "secret1");
        // Drops any intents queued so far, so the next intent read comes from the account button's
        // click.
        shadowOf(huodong).clearNextStartedActivities();
        Screens.findText(huodong.getWindow().getDecorView(), "账户").performClick(); // the title's account button
        assertEquals("我的账户", shadowOf(huodong).getNextStartedActivity().getStringExtra("intent_tab_change"));
    }

    /** APC8: the prize calculator takes a drawn 双色球 issue and numbers; cal_encash.htm prizes them from the draw. */
    @Test
    public void prizeCalculatorPrizesTheDraw() throws Exception {
        BetSelection ssq = LotteryHall.getInstance(CaipiaoApplication.getInstance()).findGame(10032);
        // Play 0 is set explicitly because the game object is shared app-wide and may keep a play
        // chosen in another test.
        ssq.setCurrentWanfa(ssq.findWanfa(0)); // the plain play (a game keeps the play last chosen elsewhere)
        CaipiaoApplication.getInstance().setCurrentLottery(ssq);
        PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class).setup().get();
        // Twenty issues must be listed before the spinner selection below can pick the newest one.
        Screens.idleUntil(() -> prize.issues.size() == 20, 10_000);
        prize.issueSpinner.setSelection(0);
        // Selecting an issue sets issueId only after its draw is fetched, hence the wait before
        // comparing it with the first issue.
        Screens.idleUntil(() -> prize.issueId != null, 10_000);
        assertEquals(String.valueOf(prize.issues.get(0).getIssueId()), prize.issueId);
        // The regex splits on any run of '#', ',', '|', space or '+'. For example,
        // "01,05,12,19,23,30#08" gives seven parts: six reds, then the blue at index 6.
        String[] draw = prize.issues.get(0).getDrawNumber().split("[#,| +]+");
        List<String> reds = List.of(draw).subList(0, 6);

        // Row 0 holds the red balls and row 1 the blue. Picking exactly the draw has to yield the
        // full total shown in the dialog.
        tap(prize.ballLayout, 0, reds.toArray(new String[0]));
        tap(prize.ballLayout, 1, draw[6]);
        Screens.findText(prize.ballLayout, "计算奖金").performClick();
        Screens.idleUntil(() -> dialogTexts().contains("兑奖结果:合计5000000元"), 10_000);
        assertTrue(dialogTexts().contains("兑奖结果:合计5000000元"));

        // Tapping a selected ball again deselects it, which empties both rows so the miss picks
        // below are not added to the six earlier picks.
        tap(prize.ballLayout, 0, reds.toArray(new String[0])); // taken back
        tap(prize.ballLayout, 1, draw[6]);
        List<String> misses = new ArrayList<>();
        // Collects the six lowest numbers not drawn. For example, reds 01,05,12,19,23,30 give
        // 02,03,04,06,07,08. With six reds excluded, n never passes 12.
        for (int n = 1; misses.size() < 6; n++) {
            if (!reds.contains(String.format("%02d", n))) {
                misses.add(String.format("%02d", n));
            }
        }
        tap(prize.ballLayout, 0, misses.toArray(new String[0]));
        // Picks a blue that differs from the drawn blue: 02 if the draw's blue is 01, otherwise
        // 01. With no red matching either, the total must be 0.
        tap(prize.ballLayout, 1, draw[6].equals("01") ? "02" : "01");
        Screens.findText(prize.ballLayout, "计算奖金").performClick();
        Screens.idleUntil(() -> dialogTexts().contains("兑奖结果:合计0元"), 10_000);
        assertTrue(dialogTexts().contains("兑奖结果:合计0元"));
    }

    /**
     * Finds each label among the buttons of the given row by exact text, keeping the last match.
     * It fails with the label's name if none is found, then clicks it. The clicks are not awaited.
     */
    private static void tap(XuanhaoLinearLayout panel, int row, String... labels) {
        for (String label : labels) {
            View ball = null;
            for (View view : panel.getListOfTouzhuButtonList().get(row)) {
                ball = label.equals(((TextView) view).getText().toString()) ? view : ball;
            }
            assertNotNull("ball " + label, ball);
            ball.performClick();
        }
    }

    /**
     * APC9: a coupon code of the stand-in credits the red-packet balance once; a used or wrong code is
     * refused, and after nine refusals the screen sends nothing for ten minutes.
     */
    @Test
    public void couponCodeCreditsOnceAndWrongCodesLock() throws Exception {
        // Logs in before opening the screen, so the credit goes to this account.
        AppCentreTasksTest.login("apcuser", "secret1");
        CaijinduihuanActivity coupon = Robolectric.buildActivity(CaijinduihuanActivity.class).setup().get();
        EditText code = (EditText) coupon.findViewById(R.id.code_edit);
        code.setText("CJ88AB66");
        coupon.findViewById(R.id.ok_button).performClick();
        Screens.idleUntil(() -> dialogTexts().contains("已成功兑换10.00元\n本彩券由样例商家旗舰店提供"), 10_000);
        assertTrue(dialogTexts().contains("已成功兑换10.00元\n本彩券由样例商家旗舰店提供"));
        // A second login re-reads the user from the server's reply, so the balance shown is the
        // server's after the credit.
        assertEquals(10.0, AppCentreTasksTest.login("apcuser", "secret1").getRedBalance(), 0.001);

        coupon.findViewById(R.id.ok_button).performClick(); // the same code again
        Screens.idleUntil(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
        // An empty code is refused by the screen itself; the toast is already there without
        // idling, so nothing was sent.
        code.setText("");
        coupon.findViewById(R.id.ok_button).performClick();
        assertEquals("请输入彩金兑换码", ShadowToast.getTextOfLatestToast());
        code.setText("WRONG");
        // Counting the used-code refusal as the first, attempts 2 to 9 bring the refusals to nine
        // before the lock.
        for (int i = 2; i <= 9; i++) {
            // Clears toasts each round, so each wait sees this attempt's toast rather than the
            // identical one from the round before.
            ShadowToast.reset();
            coupon.findViewById(R.id.ok_button).performClick();
            Screens.idleUntil(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertEquals("兑换码不存在", ShadowToast.getTextOfLatestToast());
        }
        // The tenth tap is checked without idling: the refusal comes from the screen at once, with
        // no request made.
        coupon.findViewById(R.id.ok_button).performClick();
        assertEquals("输入错误次数太多，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The refusals and the lock leave the balance at the single 10.0 credit.
        assertEquals(10.0, AppCentreTasksTest.login("apcuser", "secret1").getRedBalance(), 0.001);
    }

    /** APC10: feedback is posted and listed with the customer service's reply; an empty message is refused by the screen. */
    @Test
    public void feedbackIsPostedAndListedWithItsReply() throws Exception {
        AppCentreTasksTest.login("apcuser", "secret1");
        LeaveWordActivity leaveWord = Robolectric.buildActivity(LeaveWordActivity.class).setup().get();
        // The pref key is written once the first load finishes, which marks the moment the empty
        // list can be checked.
        Screens.idleUntil(() -> LotteryUtils.getObroniaPrefs(leaveWord).contains("hasleaveword"), 10_000);
        assertTrue(leaveWord.words.isEmpty());
        TextView submit = Screens.findText(leaveWord.getWindow().getDecorView(), "提交");
        submit.performClick();
        // The toast is read without waiting, so the empty-content check happens before any
        // request.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

        leaveWord.contentEdit.setText("开奖推送能否更快一些？");
        submit.performClick();
        Screens.idleUntil(() -> leaveWord.words.size() == 1, 10_000);
        // The thank-you dialog and the refreshed list both come after a successful post; the wait
        // is on the list.
        assertTrue(dialogTexts().contains("感谢您的反馈"));
        assertEquals("开奖推送能否更快一些？", ((LeaveWordV0) leaveWord.words.get(0)).getContent());
        assertEquals("我们已收到您的反馈，会尽快回复您。", ((LeaveWordV0) leaveWord.words.get(0)).getReply()); // no reply yet

        // Sets the staff reply on the server; the screen only shows it after refreshWords asks
        // again.
        server.replyLeaveWord("apcuser", "已优化推送，谢谢建议");
        leaveWord.refreshWords();
        Screens.idleUntil(() -> ((LeaveWordV0) leaveWord.words.get(0)).getReply().startsWith("已优化"), 10_000);
        assertEquals("已优化推送，谢谢建议", ((LeaveWordV0) leaveWord.words.get(0)).getReply());
        assertTrue(LotteryUtils.getBooleanPref(leaveWord, "hasleaveword"));
    }

    /** APC11: the switches write the prefs their readers use; the links open their screens; logging out clears the user. */
    @Test
    public void settingsSwitchesAndLinks() throws Exception {
        AppCentreTasksTest.login("apcuser", "secret1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("退出登录", setting.loginStatusText.getText().toString());
        // Each of the seven switches starts selected, and one click turns it off, which the loop
        // asserts per switch.
        int[] switches = { R.id.s_voice, R.id.s_voiceopen, R.id.s_pushnotice, R.id.s_pushsound, R.id.s_pushvibrate, R.id.s_shake,
                R.id.s_gotwinpush };
        for (int id : switches) {
            assertTrue(setting.findViewById(id).isSelected());
            setting.findViewById(id).performClick();
            assertFalse(setting.findViewById(id).isSelected());
        }
        // as the live draw, the push callback and the shake dialog read them
        assertFalse(LotteryUtils.getObroniaPrefs(setting).getBoolean("zhibovoiceon", true));
        assertFalse(LotteryUtils.getObroniaPrefs(setting).getBoolean(AppConfig.KEY_LOTTERY_VOICE, true));
        assertFalse(LotteryUtils.getObroniaPrefs(setting).getBoolean(AppConfig.KEY_PUSH_ENABLED, true));
        assertFalse(LotteryUtils.getObroniaPrefs(setting).getBoolean(AppConfig.KEY_PUSH_SOUND, true));
        assertFalse(LotteryUtils.getObroniaPrefs(setting).getBoolean(AppConfig.KEY_PUSH_VIBRATE, true));
        // This switch is read through getBooleanPref instead of the prefs object, matching how its
        // reader fetches it.
        assertFalse(LotteryUtils.getBooleanPref(setting, "P_yaoyiyao_auto_dialog", true));
        assertFalse(LotteryUtils.getObroniaPrefs(setting).getBoolean("P_zhongjiangpush", true));
        // A second click turns the win-push switch back on; reading with default false proves true
        // was stored.
        setting.findViewById(R.id.s_gotwinpush).performClick();
        assertTrue(LotteryUtils.getObroniaPrefs(setting).getBoolean("P_zhongjiangpush", false));

        setting.findViewById(R.id.s_setting_chart).performClick();
        assertTrue(setting.chartSettingDialog.isShowing());
        View chart = setting.chartSettingDialog.getWindow().getDecorView();
        Screens.findText(chart, "倒序").performClick();
        Screens.findText(chart, "确定").performClick();
        // Choosing "倒序" and confirming stores chartorder as 1; the default 0 would show that
        // nothing was saved.
        assertEquals(1, LotteryUtils.getObroniaPrefs(setting).getInt("chartorder", 0)); // as the trend charts read it
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Each row pairs a view id with the activity its click must start. The loop pops one
        // started intent per click, in order.
        Object[][] links = { { R.id.s_how, BangzhuzhongxinActivity.class }, { R.id.s_about, AboutActivity.class },
                { R.id.s_business, BusinessCooperationActivity.class },
                { R.id.s_invite, com.obronia.cp.activity.hongbaogungun.YaoqinghaoyouliebiaoActivity.class } };
        for (Object[] link : links) {
            setting.findViewById((Integer) link[0]).performClick();
            assertEquals(((Class<?>) link[1]).getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
        // While logged in this row logs out, clearing the app's user and relabelling it; the
        // second click, with no user, opens the login screen.
        setting.findViewById(R.id.s_login_status).performClick();
        assertEquals(null, CaipiaoApplication.getInstance().getUserInfo());
        assertEquals("账户登录", setting.loginStatusText.getText().toString());
        setting.findViewById(R.id.s_login_status).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** APC12: the help centre shows the usage help, then the recharge help, from the server's base URL. */
    @Test
    public void helpCentreLoadsItsPagesFromTheServer() {
        // Index 0 selects the usage help tab; the tab click below switches the page without
        // rebuilding the activity.
        Intent intent = new Intent(CaipiaoApplication.getInstance(), BangzhuzhongxinActivity.class).putExtra("index", 0);
        BangzhuzhongxinActivity help = Robolectric.buildActivity(BangzhuzhongxinActivity.class, intent).setup().get();
        WebView web = (WebView) help.findViewById(R.id.webview);
        // The pages load from AppConfig.baseUrl, which points at the test server.
        assertEquals(AppConfig.baseUrl + "help/help.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(help.findViewById(R.id.cp).isSelected());
        help.findViewById(R.id.zh).performClick();
        assertEquals(AppConfig.baseUrl + "help/chongzhihelp.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(help.findViewById(R.id.zh).isSelected());
    }

    /** APC13: about: the version, the agreements on the server, and the introduction pager whose second page loads its picture. */
    @Test
    public void aboutOpensTheIntroductionAndItsPicture() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The label joins a fixed prefix with the app version, checked here as one full string.
        assertEquals("For Android 2.0.8", ((TextView) about.findViewById(R.id.versionText)).getText().toString());
        about.findViewById(R.id.about_row2).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        // The agreement row passes the page's address as the intent_url extra instead of loading
        // it on this screen.
        assertEquals(AppConfig.baseUrl + "help/wttzagreement.html", agreement.getStringExtra("intent_url"));
        about.findViewById(R.id.about_row1).performClick();
        AboutObroniaActivity intro = Screens.follow(about, AboutObroniaActivity.class);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("版本演绎", pager.getAdapter().getPageTitle(0));
        pager.setCurrentItem(1);
        // A short idle lets the pager create the second page before imageView1 is looked up under
        // it.
        idle(100);
        ImageView picture = (ImageView) pager.findViewById(R.id.imageView1);
        Screens.idleUntil(() -> picture.getDrawable() != null, 10_000);
        assertNotNull("about2.png from the server", picture.getDrawable());
    }

    /** APC13, APC14: with the server out of reach, the introduction's and business cooperation's pictures end their loading. */
    @Test
    public void picturesOutOfReachEndTheLoading() throws Exception {
        // Stopping the server first makes every picture request fail. The test then checks that
        // each screen's loading dialog is dismissed anyway.
        server.stop();
        AboutObroniaActivity intro = Robolectric.buildActivity(AboutObroniaActivity.class).setup().get();
        ((ViewPager) intro.findViewById(R.id.pager)).setCurrentItem(1);
        idle(100);
        Screens.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        assertFalse("the introduction's loading", ShadowDialog.getLatestDialog().isShowing());
        // Building this screen makes its loading dialog the latest one, so the same check now
        // targets it.
        Robolectric.buildActivity(BusinessCooperationActivity.class).setup();
        Screens.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        assertFalse("business cooperation's loading", ShadowDialog.getLatestDialog().isShowing());
    }

    /** APC14: business cooperation shows its picture from the server; a tap leads a logged-in user to the message board. */
    @Test
    public void businessCooperationShowsItsPictureAndLeadsToFeedback() throws Exception {
        AppCentreTasksTest.login("apcuser", "secret1");
        BusinessCooperationActivity business = Robolectric.buildActivity(BusinessCooperationActivity.class).setup().get();
        ImageView picture = (ImageView) business.findViewById(R.id.image_view);
        Screens.idleUntil(() -> picture.getDrawable() != null, 10_000);
        assertNotNull("about3.png from the server", picture.getDrawable());
        business.findViewById(R.id.content_layout).performClick();
        assertEquals(LeaveWordActivity.class.getName(), shadowOf(business).getNextStartedActivity().getComponent().getClassName());
    }

    /** APC15: the supported banks for UnionPay without a card, and the second tab's payment-failure reasons. */
    @Test
    public void supportedBanksList() {
        // The type extra "yinlianwuka" selects the bank list for UnionPay without a card.
        Intent intent = new Intent(CaipiaoApplication.getInstance(), SupportBanksActivity.class).putExtra("type", "yinlianwuka");
        SupportBanksActivity banks = Robolectric.buildActivity(SupportBanksActivity.class, intent).setup().get();
        // Idling lets the pager create its first page, so getChildAt(0) below is not null.
        idle(100);
        ViewPager pager = (ViewPager) banks.findViewById(R.id.pager);
        assertEquals("支持的银行卡", pager.getAdapter().getPageTitle(0));
        assertEquals("支付不成功", pager.getAdapter().getPageTitle(1));
        ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.listview);
        assertEquals(12, list.getAdapter().getCount());
        assertTrue(Screens.texts(list, new ArrayList<>()).contains("工商银行"));
    }

    /** APC16: the version screen asks user/app_version.htm: up to date, then the stand-in's newer version with the update dialog. */
    @Test
    public void versionCheckOffersTheUpdate() throws Exception {
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        version.findViewById(R.id.ia_task_actionbtn).performClick();
        // The first check runs with the server's default version, which matches the app's, so the
        // screen reports it is up to date.
        Screens.idleUntil(() -> version.currentVersionText.getText().toString().endsWith("已经是最新版本"), 10_000);
        assertEquals("当前版本v2.0.8,已经是最新版本", version.currentVersionText.getText().toString());

        // From here the server answers with 2.1.0 and its description; the next check must show
        // both and raise the update dialog.
        server.setUpdate("2.1.0", "http://127.0.0.1/obronia-2.1.0.apk", "新增开奖直播", false);
        version.findViewById(R.id.ia_task_actionbtn).performClick();
        Screens.idleUntil(() -> version.latestVersionText.getText().toString().equals("最新版本v2.1.0"), 10_000);
        assertEquals("新增开奖直播", version.updateDescText.getText().toString());
        // All dialog texts are joined with '|' so the version can appear inside any one of them.
        assertTrue(String.join("|", dialogTexts()).contains("2.1.0"));
    }

    /**
     * APC17, past the gate: the admin password (blank in PasswordConfirmClickListener.java:26, so no
     * typed password passes) was taken within the last 30 minutes (lastLoginTime), as after a login.
     * The link test times user/app_version.htm; a custom address is saved as p_baseurl, an IMEI as
     * adminImei, and each clears the session.
     */
    @Test
    public void adminSwitchesTheServerAndImei() throws Exception {
        // Setting the static time to now counts the password as taken within the last 30 minutes,
        // so the screen opens without its dialog.
        AdminActivity.lastLoginTime = System.currentTimeMillis();
        AppCentreTasksTest.login("apcuser", "secret1");
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        Screens.idleUntil(() -> admin.statusView.getText().toString().startsWith("连接成功"), 10_000);
        // The status must read like "连接成功,时间0.12秒": a fixed prefix, digits and dots, then 秒.
        assertTrue(admin.statusView.getText().toString().matches("连接成功,时间[0-9.]+秒"));

        URI url = URI.create(AppConfig.baseUrl);
        String[] ip = url.getHost().split("\\.");
        for (int i = 0; i < 4; i++) {
            admin.ipFields[i].setText(ip[i]);
        }
        // URI.getPort returns -1 when the base URL has no explicit port, which would be typed in
        // as "-1".
        admin.portEdit.setText(String.valueOf(url.getPort()));
        admin.customRadio.setChecked(true);
        admin.saveButton.performClick();
        // Saving a custom address stores the URL's string form as p_baseurl and logs the user out.
        assertEquals(url.toString(), LotteryUtils.getStringPref(admin, "p_baseurl", ""));
        assertEquals(null, CaipiaoApplication.getInstance().getUserInfo());
        Screens.idleUntil(() -> admin.statusView.getText().toString().startsWith("连接成功"), 10_000);
        assertEquals("当前链接IP:" + url, admin.ipStatusView.getText().toString());

        // The save above cleared the session, so logging in again checks that the IMEI save clears
        // it once more.
        AppCentreTasksTest.login("apcuser", "secret1");
        ((EditText) admin.findViewById(R.id.admin_et_imei)).setText("860000000000001");
        admin.findViewById(R.id.admin_imei).performClick();
        assertEquals("860000000000001", LotteryUtils.getStringPref(admin, "adminImei", ""));
        // the override is read on a whitelisted device only (DeviceIdUtil.getDeviceId2): the label keeps the device's id
        assertEquals("当前imei:" + DeviceIdUtil.getDeviceId2(admin), ((TextView) admin.findViewById(R.id.admin_current_imei)).getText().toString());
        assertEquals(null, CaipiaoApplication.getInstance().getUserInfo());
    }

    /** APC17's gate: each wrong admin password closes the screen; after six the screen refuses for ten minutes. */
    @Test
    public void wrongAdminPasswordsLockTheScreen() {
        // Both statics are reset because they persist across tests in the same JVM.
        AdminActivity.lastLoginTime = 0;
        AdminActivity.retryCount = 0;
        // Seven attempts: retryCount rises from 1 to 6 and stays at 6 on the seventh, as
        // Math.min(i, 6) expects.
        for (int i = 1; i <= 7; i++) {
            AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(2131099811)).setText("guess" + i);
            dialog.findViewById(2131099693).performClick();
            // Every attempt, the locked one included, closes the screen.
            assertTrue(admin.isFinishing());
            assertEquals(Math.min(i, 6), AdminActivity.retryCount);
        }
        // The last toast comes from the seventh attempt, the one made after six wrong passwords.
        assertEquals("密码输入错误次数太多，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
