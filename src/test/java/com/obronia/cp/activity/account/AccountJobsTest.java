package com.obronia.cp.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.activity.applicationcenter.SettingActivity;
import com.obronia.cp.activity.home.MyAccountActivity;
import com.obronia.cp.activity.other.CaijinduihuanActivity;
import com.obronia.cp.fragment.UserInfoFragment;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.server.LotteryServer;
import com.obronia.test.Screens;
import com.obronia.widget.MyDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: logins of every kind, registering, profile, passwords, bindings, logging out, the partner gift. */
@RunWith(com.obronia.test.ObroniaTestRunner.class)
public class AccountJobsTest {
    static final String ADULT_ID = "110105198001010016";
    static final String MINOR_ID = "110105201506010024";
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("acc1", "secret1");
        // Screens keep these across instances (statics): each test starts as a fresh process would.
        LoginActivity.lockTimes.clear();
        LoginActivity.loginErrorCounts.clear();
        PhoneBindingActivity.lastSendTime = 0;
        PhoneBindingActivity.mobileNumber = null;
        ForgetPasswordActivity.lastSubmitTime = 0;
        LoginActivity.retryCount = 0;
        LoginActivity.lastLoginTime = 0;
        UserInfoFragment.bangdings = new boolean[3];
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
        System.clearProperty("umeng.baseurl");
        System.clearProperty("umeng.otherlogin");
        System.clearProperty("umeng.idcard18ageon");
    }

    /** AC1: empty fields are refused by the screen, a wrong password by the server; failures are counted per name and forgotten after 30 minutes. */
    @Test
    public void loginRefusalsAndFailureWindow() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = (EditText) login.findViewById(R.id.username_edit);
        EditText password = (EditText) login.findViewById(R.id.password_edit);
        login.findViewById(R.id.login_button).performClick();
        assertEquals("用户名不能为空", name.getError().toString());
        name.setText("acc1");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("密码不能为空", password.getError().toString());

        password.setText("wrong99");
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(() -> LoginActivity.loginErrorCounts.containsKey("acc1"), 10_000);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(() -> Integer.valueOf(1).equals(LoginActivity.loginErrorCounts.get("acc1")), 10_000);
        assertNull(CaipiaoApplication.getInstance().getUserInfo());

        // 31 minutes later (the record's time put back: the check reads the wall clock), the next try starts afresh.
        LoginActivity.lockTimes.put("acc1", (Long) LoginActivity.lockTimes.get("acc1") - Duration.ofMinutes(31).toMillis());
        password.setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        assertFalse(LoginActivity.loginErrorCounts.containsKey("acc1"));
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertEquals("acc1", CaipiaoApplication.getInstance().getUserInfo().getUserName());
    }

    /** AC2, AC3: with Umeng otherlogin "on,on" the QQ and Weibo buttons show; both sign-ins are cancelled and nobody is logged in. */
    @Test
    public void qqAndWeiboSignInsCancelled() throws Exception {
        System.setProperty("umeng.otherlogin", "on,on");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.qq_login_button).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.weibo_login_button).getVisibility());
        login.findViewById(R.id.qq_login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast()); // QqLoginListener.onCancel says nothing
        login.findViewById(R.id.weibo_login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Auth cancel", ShadowToast.getTextOfLatestToast());
        assertNull(CaipiaoApplication.getInstance().getUserInfo());
        assertFalse(login.isFinishing());
    }

    /**
     * AC4, AC5, AC8: the Alipay entries get their request signed by user/signRSA.htm and hand it to the
     * Alipay client, which answers cancelled (6001): nobody logs in or registers. AC5 is reached only
     * after an Alipay trust login (openType OPEN_PLATFORM_ALIPAY), so it starts behind that gate.
     */
    @Test
    public void alipayEntriesEndCancelled() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.trust_login_button).performClick();
        assertEquals("请先安装支付宝客户端", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.alipay.android.app";
        shadowOf(login.getPackageManager()).installPackage(alipay);
        List<String> results = new ArrayList<>();
        login.qqHandler = recorder(login.qqHandler, results);
        login.findViewById(R.id.trust_login_button).performClick();
        Screens.idleUntil(() -> !results.isEmpty(), 10_000);
        assertTrue(results.toString(), results.get(0).startsWith("resultStatus={6001}"));

        login.openId = "2088000000000001"; // as a trust login that went through leaves it
        login.openType = "OPEN_PLATFORM_ALIPAY";
        login.weiboHandler = recorder(login.weiboHandler, results);
        LoginActivity.requestAlipayDataAuth(login);
        Screens.idleUntil(() -> results.size() == 2, 10_000);
        assertTrue(results.get(1).startsWith("resultStatus={6001}"));
        assertNull(CaipiaoApplication.getInstance().getUserInfo());

        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        regist.handler6 = recorder(regist.handler6, results);
        regist.findViewById(R.id.regist_alipay).performClick();
        Screens.idleUntil(() -> results.size() == 3, 10_000); // data.toSign and data.signedString were read
        assertTrue(results.get(2).startsWith("resultStatus={6001}"));
        assertFalse(regist.isFinishing());
        assertNull(CaipiaoApplication.getInstance().getUserInfo());
    }

    /**
     * AC6: an open id the server does not know (message 3) leads to BindOldAccountActivity; binding an
     * existing account logs it in (a wrong password is refused), and the open id then logs that account in.
     * The QQ sign-in stands in cancelled, so the test begins behind it, with QQ's reply of the open id.
     */
    @Test
    public void openLoginBindsExistingAccount() throws Exception {
        BindOldAccountActivity bind = openIdNotBound("qq-1001");
        ((EditText) bind.findViewById(R.id.editTextUsername)).setText("acc1");
        ((EditText) bind.findViewById(R.id.editTextPassword)).setText("nope123");
        bind.findViewById(R.id.buttonConfirmButton).performClick();
        Screens.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertNull(CaipiaoApplication.getInstance().getUserInfo());

        ((EditText) bind.findViewById(R.id.editTextPassword)).setText("secret1");
        bind.findViewById(R.id.buttonConfirmButton).performClick();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertEquals("acc1", CaipiaoApplication.getInstance().getUserInfo().getUserName());
        assertEquals("我的账户", started(bind, MainActivity.class).getStringExtra("intent_tab_change"));

        LotteryUtils.clearUserSession(bind);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new LoginActivityQqAuthListener(again, again).onComplete(new JSONObject().put("openid", "qq-1001"));
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertEquals("acc1", CaipiaoApplication.getInstance().getUserInfo().getUserName());
    }

    /**
     * AC6 (going on without binding) and AC9: the direct login makes a guest account (访客_N) for the
     * open id; the guest then sets a user name and password on RegistActivity (a taken name is
     * refused) and is logged in under them.
     */
    @Test
    public void guestFromOpenLoginRenamesItself() throws Exception {
        BindOldAccountActivity bind = openIdNotBound("qq-2002");
        bind.findViewById(R.id.buttonDirectLoginButton).performClick();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        String guest = CaipiaoApplication.getInstance().getUserInfo().getUserName();
        assertTrue(guest, guest.startsWith("访客_"));

        Intent rename = new Intent().putExtra("intent_reset_username", true);
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, rename).setup().get();
        assertNotNull(Screens.findText(regist.getWindow().getDecorView(), "修改用户名密码"));
        ((EditText) regist.findViewById(R.id.regist_username)).setText("acc1");
        ((EditText) regist.findViewById(R.id.regist_password)).setText("newpass1");
        ((EditText) regist.findViewById(R.id.regist_confirm_pasword)).setText("newpass1");
        regist.findViewById(R.id.regist_button).performClick();
        Screens.idleUntil(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        ((EditText) regist.findViewById(R.id.regist_username)).setText("lucky_cat");
        drain(regist);
        regist.findViewById(R.id.regist_button).performClick();
        Screens.idleUntil(regist::isFinishing, 10_000);
        assertEquals("lucky_cat", CaipiaoApplication.getInstance().getUserInfo().getUserName());
        assertEquals("newpass1", LotteryUtils.getObroniaPrefs(regist).getString("password", ""));
        assertNull(shadowOf(regist).getNextStartedActivity()); // renaming skips AfterRegistActivity
    }

    /**
     * AC6 (message 4): Alipay user data matching an account (its bound mobile) make the server offer that
     * account (flag 11); the password typed is checked locally against the account's MD5: a wrong one is
     * counted, more than 5 lock binding for 10 minutes, the right one binds the Alipay id and logs in.
     * The Alipay client stands in cancelled, so each try begins behind it: the gateway's user data are
     * handed to LoginActivityUserInfoCallback as after an Alipay login and data authorisation.
     */
    @Test
    public void alipayDataOfferAccountWithLocalPasswordCheck() throws Exception {
        server.bindMobile("acc1", "13912345678");
        for (int round = 1; round <= 6; round++) {
            offerByAlipay("wrong" + round);
            assertEquals(round, LoginActivity.retryCount);
        }
        assertEquals("密码输入错误次数太多，请稍后再试", offerByAlipay("secret1"));
        LoginActivity.lastLoginTime -= Duration.ofMinutes(11).toMillis(); // 11 minutes later (the lock reads the wall clock)
        offerByAlipay("secret1");
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertEquals("acc1", CaipiaoApplication.getInstance().getUserInfo().getUserName());
        assertEquals(0, LoginActivity.retryCount);
    }

    /**
     * AC5, AC17: Alipay user data matching no account log the Alipay id in with an account of its own
     * (completeLogin, user/open_register.htm); its profile page finds nothing bound and asks Alipay for
     * the data with a request signed by user/signRSA.htm; the Alipay client answers cancelled and the
     * profile stays unbound. Behind the Alipay gate as above.
     */
    @Test
    public void alipayUserProfileAsksAlipay() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.openId = "2088000000000003";
        login.openType = "OPEN_PLATFORM_ALIPAY";
        new LoginActivityUserInfoCallback(login).onSuccess("<user_name>张三</user_name><cert_no></cert_no><mobile>13812340000</mobile><email></email>");
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertTrue(CaipiaoApplication.getInstance().getUserInfo().getUserName().startsWith("访客_"));
        assertEquals("OPEN_PLATFORM_ALIPAY", CaipiaoApplication.getInstance().getUserInfo().getNickName());

        List<String> results = new ArrayList<>();
        UserInfoCenterActivity center;
        synchronized (server) { // the server answers once the profile page's Alipay handler is noted
            center = Robolectric.buildActivity(UserInfoCenterActivity.class, new Intent().putExtra("index", 2)).setup().get();
            Field active = center.getSupportFragmentManager().getClass().getDeclaredField("mActive");
            active.setAccessible(true);
            for (Object profile : (List<?>) active.get(center.getSupportFragmentManager())) {
                if (profile instanceof UserInfoFragment) {
                    Field alipayHandler = UserInfoFragment.class.getDeclaredField("zhifubaoHandler2");
                    alipayHandler.setAccessible(true);
                    alipayHandler.set(profile, recorder((Handler) alipayHandler.get(profile), results));
                }
            }
        }
        Screens.idleUntil(() -> !results.isEmpty(), 10_000);
        assertTrue(results.toString(), results.get(0).startsWith("resultStatus={6001}"));
        assertEquals("去绑定", ((TextView) center.findViewById(R.id.et_nme)).getText().toString()); // filled from my_info.htm
        assertEquals(0, myInfo(center).getInt("bindingIdentify"));
    }

    /** AC7, AC10: registering (rules checked by the screen, a taken name refused by the server) logs in and opens AfterRegistActivity, which refuses an ID under 18 and binds an adult's name and ID. */
    @Test
    public void registerThenCompleteProfile() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        EditText name = (EditText) regist.findViewById(R.id.regist_username);
        ((CheckBox) regist.findViewById(R.id.regist_agreement)).setChecked(true);
        name.setText("ab");
        regist.findViewById(R.id.regist_button).performClick();
        assertEquals("用户名必须由3-16字符组成(一个汉字占2个字符)", name.getError().toString());
        name.setText("acc1");
        ((EditText) regist.findViewById(R.id.regist_password)).setText("pass123");
        ((EditText) regist.findViewById(R.id.regist_confirm_pasword)).setText("pass123");
        regist.findViewById(R.id.regist_button).performClick();
        Screens.idleUntil(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // "注册中..." closed

        name.setText("newbie");
        regist.findViewById(R.id.regist_button).performClick();
        Screens.idleUntil(regist::isFinishing, 10_000);
        assertEquals("newbie", CaipiaoApplication.getInstance().getUserInfo().getUserName());
        AfterRegistActivity after = open(regist, AfterRegistActivity.class);

        System.setProperty("umeng.idcard18ageon", "on");
        ((EditText) after.findViewById(R.id.editTextName)).setText("王小明");
        ((EditText) after.findViewById(R.id.editTextIdCard)).setText(MINOR_ID);
        ((EditText) after.findViewById(R.id.editTextPhone)).setText("13800138000");
        after.findViewById(R.id.buttonNextButton).performClick();
        assertEquals("您未满18周岁，无法绑定，如有疑问请联系客服", ShadowToast.getTextOfLatestToast());
        ((EditText) after.findViewById(R.id.editTextIdCard)).setText(ADULT_ID);
        after.findViewById(R.id.buttonNextButton).performClick();
        Screens.idleUntil(() -> after.dialog != null && after.dialog.isShowing(), 10_000);
        after.dialog.findViewById(R.id.button_first).performClick();
        assertEquals("我的账户", started(after, MainActivity.class).getStringExtra("intent_tab_change"));
        JSONObject info = myInfo(after);
        assertEquals("王小明", info.getString("name"));
        assertEquals(ADULT_ID, info.getString("identify"));
        assertEquals("13800138000", info.getString("mobile"));
        assertEquals(0, info.getInt("mobileBinded")); // given, not yet bound by SMS
    }

    /** AC13, AC11, AC12: a mobile bound with the SMS code (a wrong code refused) recovers a forgotten password by SMS; the password is then changed and the stored one follows. */
    @Test
    public void bindMobileRecoverAndChangePassword() throws Exception {
        logIn("acc1", "secret1");
        PhoneBindingActivity bind = Robolectric.buildActivity(PhoneBindingActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.mobile_input)).setText("13912345678");
        bind.findViewById(R.id.bind_button).performClick();
        Screens.idleUntil(() -> bind.dialog != null && bind.dialog.isShowing(), 10_000);
        bind.dialog.findViewById(R.id.button_first).performClick();
        PhoneBindingStep2Activity step2 = open(bind, PhoneBindingStep2Activity.class);
        assertEquals("手机号:13912345678", ((TextView) step2.findViewById(R.id.mobile_label)).getText().toString());
        EditText code = (EditText) step2.findViewById(R.id.validation_code_input);
        code.setText("abc");
        step2.findViewById(R.id.submit_button).performClick();
        Screens.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        List<String> texts = server.texts("13912345678");
        code.setText(texts.get(texts.size() - 1).replaceAll("\\D", "")); // the code, as the user reads it in the SMS
        step2.findViewById(R.id.submit_button).performClick();
        Screens.idleUntil(() -> step2.dialog != null && step2.dialog.isShowing(), 10_000);
        assertEquals(1, myInfo(step2).getInt("mobileBinded"));

        LotteryUtils.clearUserSession(step2);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.id_pwd_modify_forget_edittext_username)).setText("acc1");
        ((EditText) forget.findViewById(R.id.id_pwd_modify_forget_edittext_mobile)).setText("13900000000");
        forget.findViewById(R.id.id_button_confirm).performClick();
        Screens.idleUntil(() -> forget.dialog != null && forget.dialog.isShowing(), 10_000);
        assertEquals(1, server.texts("13912345678").size()); // wrong mobile: refused, no SMS
        ((EditText) forget.findViewById(R.id.id_pwd_modify_forget_edittext_mobile)).setText("13912345678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2)); // past the one-minute block
        forget.findViewById(R.id.id_button_confirm).performClick();
        Screens.idleUntil(() -> server.texts("13912345678").size() == 2, 10_000);
        String sent = server.texts("13912345678").get(1);
        String recovered = sent.replaceAll("\\D", "");
        assertTrue(sent, recovered.length() == 8);

        logIn("acc1", recovered);
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.old_password_input)).setText("secret1");
        ((EditText) modify.findViewById(R.id.new_passsword_input)).setText(" changed9 "); // sent and kept trimmed
        ((EditText) modify.findViewById(R.id.confirm_passsword_input)).setText(" changed9 ");
        modify.findViewById(R.id.btn_reset_password).performClick();
        Screens.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        ((EditText) modify.findViewById(R.id.old_password_input)).setText(recovered);
        modify.findViewById(R.id.btn_reset_password).performClick();
        Screens.idleUntil(modify::isFinishing, 10_000);
        assertEquals("changed9", LotteryUtils.getObroniaPrefs(modify).getString("password", ""));

        LotteryUtils.clearUserSession(modify);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("acc1");
        ((EditText) login.findViewById(R.id.password_edit)).setText(recovered);
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(() -> LoginActivity.loginErrorCounts.containsKey("acc1"), 10_000); // the old password no longer logs in
        logIn("acc1", "changed9");
    }

    /**
     * AC14: on the code step, a user without the code binds by SMS instead: the screen asks a check string
     * and opens the SMS to send it; once the server has the SMS, the screen finds the mobile bound.
     * (AC38 goes the same way from the first step.)
     */
    @Test
    public void quickBindBySms() throws Exception {
        logIn("acc1", "secret1");
        PhoneBindingActivity first = Robolectric.buildActivity(PhoneBindingActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.mobile_input)).setText("13700001111");
        first.findViewById(R.id.bind_button).performClick();
        Screens.idleUntil(() -> first.dialog != null && first.dialog.isShowing(), 10_000);
        first.dialog.findViewById(R.id.button_first).performClick();
        Intent next = started(first, PhoneBindingStep2Activity.class);
        ActivityController<PhoneBindingStep2Activity> controller = Robolectric.buildActivity(PhoneBindingStep2Activity.class, next).setup();
        PhoneBindingStep2Activity step2 = controller.get();
        step2.findViewById(R.id.btn_get_code).performClick();
        Intent sms = smsStarted(step2);
        assertEquals("smsto:", sms.getDataString()); // to the Umeng autobindphonenum, unset here (see the report)
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.matches("直接发送此短信即可完成绑定,校验串\\[\\w+\\],发送成功后请返回客户端"));

        server.textIn("13700001111", body); // the user sends it
        controller.pause().resume(); // back from the SMS app: the screen asks my_info.htm 2 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.idleUntil(() -> step2.dialog != null && step2.dialog.isShowing(), 10_000);
        assertEquals("手机绑定成功", ((TextView) step2.dialog.findViewById(R.id.message_label)).getText().toString());
        assertEquals("13700001111", myInfo(step2).getString("mobile"));
    }

    /** AC15, AC16: real name and ID (an empty name refused by the screen), then a bank card; my_info.htm reports both bound. */
    @Test
    public void bindIdCardAndBankCard() throws Exception {
        logIn("acc1", "secret1");
        IDCardBindingActivity id = Robolectric.buildActivity(IDCardBindingActivity.class).setup().get();
        id.findViewById(R.id.confirm_button).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) id.findViewById(R.id.name_edit)).setText("李四");
        ((EditText) id.findViewById(R.id.identitynumber_edit)).setText(ADULT_ID);
        id.findViewById(R.id.confirm_button).performClick();
        Screens.idleUntil(() -> id.dialog != null && id.dialog.isShowing(), 10_000);
        id.dialog.findViewById(R.id.button_first).performClick();
        assertTrue(id.isFinishing());

        IDCardAndBankBindingActivity bank = Robolectric.buildActivity(IDCardAndBankBindingActivity.class).setup().get();
        bank.onClick(bank.findViewById(R.id.bank_button));
        bank.onItemClicked(0);
        bank.onClick(bank.findViewById(R.id.province_button));
        bank.onItemClicked(0);
        bank.onClick(bank.findViewById(R.id.city_button));
        bank.onItemClicked(0);
        ((EditText) bank.findViewById(R.id.name_edit)).setText("李四");
        ((EditText) bank.findViewById(R.id.identitynumber_edit)).setText(ADULT_ID);
        ((EditText) bank.findViewById(R.id.bankaccount_edit)).setText("6222 0200 0000 1234");
        bank.findViewById(R.id.confirm_button).performClick();
        Screens.idleUntil(() -> bank.dialog != null && bank.dialog.isShowing(), 10_000);
        bank.dialog.findViewById(R.id.button_first).performClick();
        assertTrue(bank.isFinishing());
        JSONObject info = myInfo(bank);
        assertEquals(1, info.getInt("bindingIdentify"));
        assertEquals(1, info.getInt("bindingBanked"));
        assertEquals("6222020000001234", info.getString("bankAccount"));
        assertEquals(bank.bankText.getText().toString(), info.getString("bank"));
    }

    /** AC37: logging out from the account screen and from the settings clears the session and stored credentials and leads to LoginActivity. */
    @Test
    public void logOutFromAccountAndSettings() throws Exception {
        logIn("acc1", "secret1");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.getTitleBar().getLeftContainer().getChildAt(0).performClick();
        assertNull(CaipiaoApplication.getInstance().getUserInfo());
        assertEquals("", LotteryUtils.getObroniaPrefs(account).getString("password", ""));
        assertEquals("", LotteryUtils.getObroniaPrefs(account).getString("clientUserSession", ""));
        started(account, LoginActivity.class);

        logIn("acc1", "secret1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("退出登录", ((TextView) settings.findViewById(R.id.main_setting_status)).getText().toString());
        settings.findViewById(R.id.s_login_status).performClick();
        assertNull(CaipiaoApplication.getInstance().getUserInfo());
        assertEquals("", LotteryUtils.getObroniaPrefs(settings).getString("username", ""));
        assertEquals("账户登录", ((TextView) settings.findViewById(R.id.main_setting_status)).getText().toString());
        settings.findViewById(R.id.s_login_status).performClick();
        started(settings, LoginActivity.class);
    }

    /** AC38: after a partner login, HezuoSongcaijin's button leads to phone binding while the mobile is unbound, to CaijinduihuanActivity once it is. */
    @Test
    public void partnerGiftNeedsBoundPhone() throws Exception {
        LotteryUtils.getObroniaPrefs(CaipiaoApplication.getInstance()).edit()
                .putString("p_openid", "p777").putString("p_opentype", "OPEN_PLATFORM_51").commit(); // as the partner link leaves them
        Robolectric.buildActivity(MainActivity.class).setup(); // the server offers binding first (flag 10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        HezuoSongcaijin gift = open(main, HezuoSongcaijin.class);
        String guest = CaipiaoApplication.getInstance().getUserInfo().getUserName();
        assertEquals(guest, ((TextView) gift.findViewById(R.id.id_header_obroniaID)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gift.findViewById(R.id.id_caipiao_action_bar).performClick();
        started(gift, PhoneBindingActivity.class);

        PhoneBindingActivity bind = Robolectric.buildActivity(PhoneBindingActivity.class).setup().get();
        bind.findViewById(R.id.btn_get_code).performClick();
        server.textIn("13655556666", smsStarted(bind).getStringExtra("sms_body"));
        HezuoSongcaijin again = Robolectric.buildActivity(HezuoSongcaijin.class).setup().get();
        Screens.idleUntil(() -> again.mobileBound, 10_000);
        again.findViewById(R.id.id_caipiao_action_bar).performClick();
        started(again, CaijinduihuanActivity.class);
    }

    // ---- steps ----

    /** The last intent started so far (by any screen) for the class, taking all started intents off the list. */
    private static Intent started(Activity any, Class<?> type) {
        Intent found = null;
        for (Intent i = shadowOf(any).getNextStartedActivity(); i != null; i = shadowOf(any).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                found = i;
            }
        }
        assertNotNull(type.getSimpleName() + " started", found);
        return found;
    }

    /** Waits for the SMS app to be started (ACTION_SENDTO), taking the intents started before it off the list. */
    private static Intent smsStarted(Activity any) throws Exception {
        Intent[] sms = new Intent[1];
        Screens.idleUntil(() -> {
            for (Intent i = shadowOf(any).getNextStartedActivity(); i != null && sms[0] == null; i = shadowOf(any).getNextStartedActivity()) {
                sms[0] = Intent.ACTION_SENDTO.equals(i.getAction()) ? i : null;
            }
            return sms[0] != null;
        }, 10_000);
        assertNotNull("SMS app started", sms[0]);
        return sms[0];
    }

    /** Takes the intents started so far off the list. */
    private static void drain(Activity any) {
        while (shadowOf(any).getNextStartedActivity() != null) {
        }
    }

    /** Starts the activity from the intent a screen started for it, as the system would. */
    private static <T extends Activity> T open(Activity any, Class<T> type) {
        return Robolectric.buildActivity(type, started(any, type)).setup().get();
    }

    /** Logs in through LoginActivity, remembering the password. */
    private static void logIn(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText(name);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        ((CheckBox) login.findViewById(R.id.remember_password)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertEquals(name, CaipiaoApplication.getInstance().getUserInfo().getUserName());
    }

    /** QQ's reply of an open id the server does not know: LoginActivity's message 3 opens BindOldAccountActivity. */
    private static BindOldAccountActivity openIdNotBound(String openId) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new LoginActivityQqAuthListener(login, login).onComplete(new JSONObject().put("openid", openId));
        Screens.idleUntil(login::isFinishing, 10_000);
        BindOldAccountActivity bind = open(login, BindOldAccountActivity.class);
        assertEquals("OPEN_PLATFORM_QQ", bind.openType);
        return bind;
    }

    /** One Alipay login whose data match acc1: types the password into the binding offer and returns the toast it gave. */
    private static String offerByAlipay(String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.openId = "2088000000000002";
        login.openType = "OPEN_PLATFORM_ALIPAY";
        new LoginActivityUserInfoCallback(login).onSuccess("<user_name>张三</user_name><cert_no></cert_no><mobile>13912345678</mobile><email></email>");
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        MyDialog offer = (MyDialog) ShadowDialog.getLatestDialog();
        assertEquals("用户名:acc1", ((TextView) offer.findViewById(R.id.alipay_account_input)).getText().toString());
        ShadowToast.reset();
        ((EditText) offer.findViewById(R.id.login_password_input)).setText(password);
        offer.findViewById(R.id.button_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks user/my_info.htm for the logged-in user as the profile screen does (UserInfoFragment's request). */
    private static JSONObject myInfo(Activity activity) throws Exception {
        JSONObject[] reply = new JSONObject[1];
        com.obronia.http.CaipiaoHttp.postSigned("user/my_info.htm", CaipiaoApplication.getInstance().getRequestParams(),
                new com.obronia.http.ResponseCallback() {
                    @Override
                    public void onSuccess(com.obronia.json.JsonResponse response) {
                        reply[0] = response;
                    }
                });
        Screens.idleUntil(() -> reply[0] != null, 10_000);
        assertNotNull(reply[0]);
        return reply[0];
    }

    /** A handler that notes each Alipay client result before the app's own handler takes it. */
    private static Handler recorder(Handler real, List<String> into) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                into.add(String.valueOf(msg.obj));
                real.handleMessage(msg);
            }
        };
    }
}
