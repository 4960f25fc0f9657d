/*
 * Drives the red-packet hub and its screens under Robolectric against a local lottery server
 * started fresh for each test. Each test seeds users, invitations, phone bindings and purchases on
 * the server, then logs in through the application singleton. Screens are opened either through
 * the hub's buttons via fromHub or built directly. Tests then wait on the main looper with
 * Screens.idleUntil for asynchronous replies before checking views, toasts, dialogs, started
 * intents or the clipboard. The download link put into a system property in setup is expected
 * verbatim inside the invitation and coupon texts, and teardown clears it.
 */
package com.obronia.cp.activity.hongbaogungun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.account.PhoneBindingActivity;
import com.obronia.cp.activity.applicationcenter.HongbaogungunActivity;
import com.obronia.cp.activity.home.MyAccountActivity;
import com.obronia.server.LotteryServer;
import com.obronia.test.Screens;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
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

/** Red packets and invitations (红包滚滚, RP1-RP7) against the server stand-in's users and who invited whom. */
@RunWith(com.obronia.test.ObroniaTestRunner.class)
public class RedPacketJobsTest {
    /**
     * Expected verbatim inside the SMS and invitation texts, so it must stay identical to the
     * value setup puts into the system property.
     */
    private static final String APK = "http://127.0.0.1/obronia.apk";
    /**
     * Replaced in each setup and stopped in teardown; tests add users, invitations, purchases and
     * phone bindings to it directly before logging in.
     */
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        // Set before each test so that screens building share texts can pick up this link.
        System.setProperty("umeng.doloadurl", APK);
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
        // Clearing both properties keeps their values from leaking into tests that run later in
        // the same JVM.
        System.clearProperty("umeng.baseurl");
        System.clearProperty("umeng.doloadurl");
    }

    /**
     * Logs in with the password users() registers, then waits up to ten seconds for the
     * application's user info to name this user; the assert after the wait fails the test if the
     * wait ended without that user.
     */
    private void login(String name) throws InterruptedException {
        CaipiaoApplication.getInstance().login(name, "secret1", false, null);
        // Checking the name, not just a non-null user, matters when a second login replaces an
        // earlier user, as the coupon and invite-list tests do.
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null
                && name.equals(CaipiaoApplication.getInstance().getUserInfo().getUserName()), 10_000);
        assertEquals(name, CaipiaoApplication.getInstance().getUserInfo().getUserName());
    }

    /** The red-packet hub (reached from the application centre) and one of its buttons. */
    private static <T extends Activity> T fromHub(int button, Class<T> screen) {
        // A new hub is built on every call, so each screen comes from its own hub; Screens.follow
        // is given the hub and the expected class to obtain the screen the click opened.
        HongbaogungunActivity hub = Robolectric.buildActivity(HongbaogungunActivity.class).setup().get();
        hub.findViewById(button).performClick();
        return Screens.follow(hub, screen);
    }

    private static Dialog awaitDialog(String text) throws InterruptedException {
        // Waits up to ten seconds for the newest dialog to be showing and to hold the text
        // anywhere in its view tree; the assert repeats the check so a timeout fails here with the
        // text as message, and the dialog is returned so callers can press its buttons.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains(text), 10_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text, Screens.texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains(text));
        return dialog;
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Only the most recent toast is compared, so a later toast shown before the check would
        // hide the expected one.
        Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every name gets the same password that login() sends, so any of these users can log in.
     */
    private void users(String... names) {
        for (String name : names) {
            server.addUser(name, "secret1");
        }
    }

    /** RP1: the hub asks for a login, then opens each of its screens; its 回赠好友 button stays hidden. A screen's rules button flips its card. */
    @Test
    public void hubOpensEachScreen() throws Exception {
        users("hub");
        HongbaogungunActivity hub = Robolectric.buildActivity(HongbaogungunActivity.class).setup().get();
        assertEquals("邀请一位好友可得1-4元的红包奖励,可累计", ((TextView) hub.findViewById(R.id.txtv_tuiguangjiangli)).getText().toString());
        // Before login the free-gift button is refused with a toast, and the hub starts the login
        // screen tagged with where the login came from.
        hub.findViewById(R.id.b_mianfeisongli).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("loginfromhongbaogungun", Screens.follow(hub, LoginActivity.class).getIntent().getStringExtra("loginfromwhere"));

        login("hub");
        // buttons and screens are parallel: the k-th button must open the k-th screen class, so
        // reordering one without the other breaks the loop below.
        int[] buttons = { R.id.b_yaoqinghaoyoudehongbao, R.id.b_haoyouxiaofeidehongbao, R.id.b_mianfeisongli, R.id.b_yaoqingliebiao };
        List<Class<? extends HongbaogungunBase>> screens = List.of(YaoqinghaoyoudehongbaoActivity.class,
                HaoyouxiaofeidehongbaoActivity.class, MianfeisongliActivity.class, YaoqinghaoyouliebiaoActivity.class);
        List<HongbaogungunBase> opened = new ArrayList<>();
        for (int k = 0; k < buttons.length; k++) {
            hub.findViewById(buttons[k]).performClick();
            opened.add(Screens.follow(hub, screens.get(k)));
        }
        assertEquals(View.GONE, hub.findViewById(R.id.b_huizenghaoyou).getVisibility());

        // Index 1 of opened is the friends-spending screen, matching the second button.
        HaoyouxiaofeidehongbaoActivity friends = (HaoyouxiaofeidehongbaoActivity) opened.get(1);
        // Waits until both reward tiers have arrived from the server before the rules button is
        // pressed.
        Screens.idleUntil(() -> friends.rewards.size() == 2, 10_000);
        friends.findViewById(R.id.tv_right).performClick();
        assertNotNull(friends.container.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300)); // two 600 ms halves
        assertTrue(friends.container.getAnimation().hasEnded());
        assertEquals(View.VISIBLE, friends.frontView.getVisibility());
        assertEquals(View.GONE, friends.backView.getVisibility());
    }

    /** RP2: five invited friends unlock the first reward (5 x 1 元); it is claimed once and the red-packet balance rises. */
    @Test
    public void inviteRewardClaimedOnce() throws Exception {
        users("host", "f1", "f2", "f3", "f4", "f5");
        for (String f : new String[] { "f1", "f2", "f3", "f4", "f5" }) {
            // Five invitations are exactly what the first tier needs, so the title shows 1.0 x 5 =
            // 5.0, only the first receive button appears and tier two stays locked.
            server.invite("host", f);
        }
        login("host");
        YaoqinghaoyoudehongbaoActivity invite = fromHub(R.id.b_yaoqinghaoyoudehongbao, YaoqinghaoyoudehongbaoActivity.class);
        // The title is filled asynchronously; an empty title means the reply has not arrived yet.
        Screens.idleUntil(() -> invite.titleView.getText().length() > 0, 10_000);
        assertEquals("好友已成功回赠1.0x5=5.0元", invite.titleView.getText().toString());
        assertEquals("5元", invite.amountLabels[0].getText().toString());
        assertEquals(View.VISIBLE, invite.receiveButtons[0].getVisibility());
        assertEquals(View.GONE, invite.receiveButtons[1].getVisibility());
        assertEquals(View.VISIBLE, invite.lockedViews[1].getVisibility());

        invite.receiveButtons[0].performClick();
        Screens.findText(awaitDialog("领取成功").getWindow().getDecorView(), "确定").performClick();
        // The second click on the same tier gets a toast instead of a dialog, since the packet has
        // already been taken.
        invite.receiveButtons[0].performClick();
        awaitToast("该红包已领取");

        // The account screen is opened so that the user info is loaded again; the wait ends once
        // the red-packet balance turns positive, and it must equal exactly the 5 claimed.
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo().getRedBalance() > 0, 10_000);
        assertEquals(5.0, CaipiaoApplication.getInstance().getUserInfo().getRedBalance(), 0.001);
    }

    /** RP2: the tiers come from the online parameter; a fifth value has no label, and labels without a value are hidden. */
    @Test
    public void inviteTiersFromTheOnlineParameter() throws Exception {
        users("host");
        login("host");
        // The finally block clears the tier property even when an assert fails, so later tests see
        // the default tiers.
        try {
            System.setProperty("umeng.yaoqingmoney", "1,2,3,4,5");
            YaoqinghaoyoudehongbaoActivity five = fromHub(R.id.b_yaoqinghaoyoudehongbao, YaoqinghaoyoudehongbaoActivity.class);
            assertEquals("80元", five.amountLabels[3].getText().toString());
            // The rule line quotes the range from the first to the last configured value, 1-5
            // here.
            assertEquals("1.根据已邀请成功的好友数量不同,每邀请一位好友可得1-5元不等", five.ruleText.getText().toString());
            System.setProperty("umeng.yaoqingmoney", "1,2");
            // With only two values the second label is still shown while the third becomes
            // INVISIBLE, keeping its layout space rather than collapsing as GONE would.
            YaoqinghaoyoudehongbaoActivity two = fromHub(R.id.b_yaoqinghaoyoudehongbao, YaoqinghaoyoudehongbaoActivity.class);
            assertEquals(View.VISIBLE, two.amountLabels[1].getVisibility());
            assertEquals(View.INVISIBLE, two.amountLabels[2].getVisibility());
        } finally {
            System.clearProperty("umeng.yaoqingmoney");
        }
    }

    /** RP3: the friends' purchases (150 + 60 元) reach the 200 元 task; its 5 元 is claimed and then shows as claimed. */
    @Test
    public void friendsCommissionClaimed() throws Exception {
        users("host", "f1", "f2");
        server.invite("host", "f1");
        server.invite("host", "f2");
        // Purchases of 150 and 60 on game 10067 add up to 210, past the 200 of the first task but
        // short of 2000, so only the first task can be claimed.
        server.bought("f1", 10067, 150);
        server.bought("f2", 10067, 60);
        login("host");
        HaoyouxiaofeidehongbaoActivity friends = fromHub(R.id.b_haoyouxiaofeidehongbao, HaoyouxiaofeidehongbaoActivity.class);
        Screens.idleUntil(() -> friends.rewards.size() == 2, 10_000);
        assertEquals("1.好友消费满200元可得5.0元红包奖励,\n好友消费满2000元可得50.0元红包奖励\n", friends.rewardTextView.getText().toString());
        ViewGroup row = (ViewGroup) friends.rewardContainer.getChildAt(0);
        // Each row holds two tasks, and texts lists them in view order: amount, claim label,
        // amount, unmet condition.
        assertEquals(List.of(" \n5.0元\n ", "点击领取", " \n50.0元\n ", "好友消费满2000元"), Screens.texts(row, new ArrayList<>()));

        // The row's first child is the clickable cell of the first task.
        row.getChildAt(0).performClick();
        Screens.findText(awaitDialog("领取成功").getWindow().getDecorView(), "确定").performClick();
        // After confirming, the row is redrawn asynchronously, so the claimed label is waited for
        // before the whole row is checked again.
        Screens.idleUntil(() -> Screens.findText(friends.rewardContainer, "已领取") != null, 10_000);
        assertEquals(List.of(" \n5.0元\n ", "已领取", " \n50.0元\n ", "好友消费满2000元"),
                Screens.texts(friends.rewardContainer.getChildAt(0), new ArrayList<>()));
    }

    /** RP4: 600 元 spent gives two 2 元 coupons; one is shared by SMS with its code and the download link, which the friend redeems once. Without spending there are none. */
    @Test
    public void couponsSharedBySms() throws Exception {
        users("giver", "newbie");
        // 600 spent passes the 500 threshold named in the message, which yields the two coupons.
        server.bought("giver", 10067, 600);
        login("giver");
        MianfeisongliActivity gifts = fromHub(R.id.b_mianfeisongli, MianfeisongliActivity.class);
        Screens.idleUntil(() -> gifts.messageView.getText().length() > 0, 10_000);
        assertEquals("恭喜,您的累计消费超过500元了，免费获得2张2元彩金券,赶紧赠给好友吧", gifts.messageView.getText().toString());
        // The remaining validity may read 14 or 15 days, so the check holds on either side of a
        // day boundary.
        assertTrue(gifts.footerView.getText().toString(), gifts.footerView.getText().toString().matches("彩金券剩余有效时间:1[45]天.*"));
        assertEquals("2.0元", gifts.amountViews[1].getText().toString());
        assertEquals("赠送", gifts.actionButtons[2].getText().toString()); // no third coupon

        // Sharing the second coupon starts a SENDTO intent whose body carries the redeem code and
        // the download link from setup.
        gifts.actionButtons[1].performClick();
        Intent sms = shadowOf(gifts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body")
                .matches("赠送您彩票兑换券可兑换2-8元彩金，兑换码:[0-9A-Z]+，下载注册即可兑换: " + APK + " ,千万大奖等着你"));

        login("newbie"); // the friend redeems the code once
        // The code is cut from the SMS body by capturing the letters and digits after 兑换码:.
        String code = sms.getStringExtra("sms_body").replaceAll(".*兑换码:([0-9A-Z]+).*", "$1");
        // errorCount is static, as setInt on a null instance shows, so it outlives a single test;
        // resetting it keeps wrong codes counted by an earlier test from blocking this redemption.
        java.lang.reflect.Field refused = com.obronia.cp.activity.other.CaijinduihuanActivity.class.getDeclaredField("errorCount");
        refused.setAccessible(true);
        refused.setInt(null, 0); // the friend's own app has counted no wrong codes (AppCentreScreensTest locks this one)
        com.obronia.cp.activity.other.CaijinduihuanActivity redeem = Robolectric.buildActivity(com.obronia.cp.activity.other.CaijinduihuanActivity.class).setup().get();
        ((EditText) redeem.findViewById(R.id.code_edit)).setText(code);
        redeem.findViewById(R.id.ok_button).performClick();
        awaitDialog("已成功兑换2.00元");
        // Redeeming the same code a second time is refused with a toast.
        redeem.findViewById(R.id.ok_button).performClick();
        awaitToast("兑换码已被使用");
        // Still logged in as newbie, who spent nothing, so the gift screen reports no coupons.
        MianfeisongliActivity none = fromHub(R.id.b_mianfeisongli, MianfeisongliActivity.class);
        Screens.idleUntil(() -> none.messageView.getText().length() > 0, 10_000);
        assertEquals("您还没有彩金券", none.messageView.getText().toString());
    }

    /**
     * Logs in as the user and reads the invite code the invitation-ways screen holds; that user
     * stays logged in afterwards.
     */
    private String inviteCodeOf(String name) throws InterruptedException {
        login(name);
        return Robolectric.buildActivity(YaoqinghaoyoufangshiActivity.class).setup().get().inviteCode;
    }

    /**
     * Builds a new gift screen for every submission, types the code and presses submit, returning
     * the screen so callers can check whether it finishes.
     */
    private HuizenghaoyouActivity submitCode(String code) {
        HuizenghaoyouActivity gift = Robolectric.buildActivity(HuizenghaoyouActivity.class).setup().get();
        ((EditText) gift.findViewById(R.id.et_recieve_invitation_code)).setText(code);
        gift.findViewById(R.id.btn_submit_referral_code).performClick();
        return gift;
    }

    /** RP5: with a bound phone, a friend's invite code links the two; an empty, unknown or own code is refused, and so is a second one. */
    @Test
    public void inviteCodeLinksFriends() throws Exception {
        users("host", "guest");
        // Only guest has a bound phone, and guest submits every code below, because
        // inviteCodeOf("guest") runs last and leaves guest logged in.
        server.bindMobile("guest", "13800138000");
        String hostCode = inviteCodeOf("host");
        String guestCode = inviteCodeOf("guest");
        submitCode("");
        // An empty code is rejected without a server call, so the toast is read at once rather
        // than waited for.
        assertEquals("请输入回赠码", ShadowToast.getTextOfLatestToast());
        submitCode("zzzzz");
        awaitToast("回赠码不存在");
        submitCode(guestCode);
        awaitToast("不能填写自己的回赠码");

        // The host's code, upper-cased, is accepted, and confirming the success dialog closes the
        // screen.
        HuizenghaoyouActivity gift = submitCode(hostCode.toUpperCase());
        Screens.findText(awaitDialog("回赠好友成功").getWindow().getDecorView(), "确定").performClick();
        assertTrue(gift.isFinishing());
        // A second code is refused once guest has already been linked to a friend.
        submitCode(hostCode);
        awaitToast("您已经回赠过好友了");
    }

    /** RP5: without a bound phone the screen asks to bind one (user/my_info.htm mobileBinded) and 去绑定 opens phone binding. */
    @Test
    public void inviteCodeNeedsBoundPhone() throws Exception {
        users("nophone");
        login("nophone");
        HuizenghaoyouActivity gift = Robolectric.buildActivity(HuizenghaoyouActivity.class).setup().get();
        Screens.findText(awaitDialog("绑定手机后才能回赠好友").getWindow().getDecorView(), "去绑定").performClick();
        Screens.follow(gift, PhoneBindingActivity.class);
    }

    /** RP6: the invite text holds the user's code and the download link; it is copied, sent by SMS, handed to WeChat (absent: the clipboard keeps it) and copied for QQ and the weibos. */
    @Test
    public void inviteByEachWay() throws Exception {
        users("host");
        login("host");
        YaoqinghaoyouliebiaoActivity list = fromHub(R.id.b_yaoqingliebiao, YaoqinghaoyouliebiaoActivity.class);
        // The list screen's yaoqing button opens the ways screen, whose text combines the user's
        // invite code and the download link.
        list.findViewById(R.id.yaoqing).performClick();
        YaoqinghaoyoufangshiActivity ways = Screens.follow(list, YaoqinghaoyoufangshiActivity.class);
        String text = ways.inviteText.getText().toString();
        assertEquals("一起去抢彩票红包啦,填写回赠码:" + ways.inviteCode + " 你我都可得红包奖励!\n下载地址: " + APK + "  ", text);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

        ways.findViewById(R.id.fuzhiyaoqingma).performClick();
        assertEquals(text, clipboard.getText().toString());
        assertEquals("文字已复制", ShadowToast.getTextOfLatestToast());
        ways.findViewById(R.id.liebiao).performClick();
        Intent sms = shadowOf(ways).getNextStartedActivity();
        // The SMS goes to an empty smsto: address, leaving the recipient for the user to pick.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(text, sms.getStringExtra("sms_body"));

        // The clipboard is emptied first so the check proves the share button copied the text
        // itself.
        clipboard.setText("");
        ways.findViewById(R.id.share).performClick();
        assertEquals(text, clipboard.getText().toString());
        // With WeChat absent, the library logs under WXAPI that it is not installed and no
        // activity starts, while the copied text remains.
        assertTrue(ShadowLog.getLogsForTag("WXAPI").stream().anyMatch(l -> l.msg.contains("not installed")));
        assertNull(shadowOf(ways).getNextStartedActivity());
        // copies and toasts are parallel; each button is checked against a freshly emptied
        // clipboard.
        int[] copies = { R.id.qq, R.id.weibo, R.id.tweibo };
        String[] toasts = { "文字已复制,请打开您的QQ,然后粘贴发送给好友", "文字已复制,请打开您的新浪微博,然后分享给好友", "文字已复制,请打开您的腾讯微博,然后分享给好友" };
        for (int k = 0; k < copies.length; k++) {
            clipboard.setText("");
            ways.findViewById(copies[k]).performClick();
            assertEquals(text, clipboard.getText().toString());
            assertEquals(toasts[k], ShadowToast.getTextOfLatestToast());
        }
    }

    /** RP7: the friends who took this user's code, with what they spent; a user who invited no one sees the empty view. */
    @Test
    public void invitedFriendsListed() throws Exception {
        users("host", "f1", "f2", "loner");
        server.invite("host", "f1");
        server.invite("host", "f2");
        // f1 spends 150 and f2 nothing, while loner invites nobody.
        server.bought("f1", 10067, 150);
        login("host");
        YaoqinghaoyouliebiaoActivity list = fromHub(R.id.b_yaoqingliebiao, YaoqinghaoyouliebiaoActivity.class);
        Screens.idleUntil(() -> list.friendListView.getAdapter().getCount() == 2, 10_000);
        // Rows carry the invitation date as month-day, expected to be today because the
        // invitations were made in this test.
        String today = new SimpleDateFormat("MM-dd").format(new Date());
        List<String> rows = new ArrayList<>();
        for (int k = 0; k < 2; k++) {
            // Each row view is built straight from the adapter, and its texts are joined with
            // spaces: position, name, date, spending.
            rows.add(String.join(" ", Screens.texts(list.friendListView.getAdapter().getView(k, null, list.friendListView), new ArrayList<>())));
        }
        // 150 spent shows as >100 rather than the amount, while zero spending shows as 0.
        assertEquals(List.of("1 f1 " + today + " >100", "2 f2 " + today + " 0"), rows);

        login("loner");
        // A new list opened for loner, who invited nobody, is expected to fall back to its empty
        // view.
        YaoqinghaoyouliebiaoActivity empty = fromHub(R.id.b_yaoqingliebiao, YaoqinghaoyouliebiaoActivity.class);
        Screens.idleUntil(() -> empty.friendListView.getEmptyView() != null, 10_000);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_layout).getVisibility());
    }
}
