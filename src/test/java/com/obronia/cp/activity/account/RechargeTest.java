package com.obronia.cp.activity.account;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.applicationcenter.LeaveWordActivity;
import com.obronia.cp.activity.buy.PayConfirmActivity;
import com.obronia.cp.model.LotteryHall;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.MyDialog;
import com.umpay.creditcard.android.UmpayActivity;
import com.unionpay.upomp.tbow.activity.UPOMP;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 17, recharge (AC29-AC36) against the server stand-in. The payment stand-ins answer
 * cancelled or unpaid, so every order stays pending and the balance never rises.
 */
@RunWith(ObroniaTestRunner.class)
public class RechargeTest {
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        server.addUser("payer", "secret1");
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
        System.clearProperty("umeng.baseurl");
        System.clearProperty("umeng.unionpay");
    }

    /**
     * AC29: the pay screen's cash button, with no money in the account, opens the recharge list showing the
     * methods the online switches leave on; choosing one closes the list. openRecharge (as the task centre's
     * recharge dialogs call it) takes an Alipay open-platform user straight to AlipayActivity.
     */
    @Test
    public void openRechargeListsMethods() throws Exception {
        System.setProperty("umeng.unionpay", "off");
        logIn();
        CaipiaoApplication.getInstance().setCurrentGame(LotteryHall.getInstance(RuntimeEnvironment.getApplication()).findGame(10046));
        PayConfirmActivity pay = Robolectric.buildActivity(PayConfirmActivity.class).setup().get();
        Button cash = (Button) pay.findViewById(R.id.btnUseCash);
        assertEquals("您的资金不足，点击去充值", cash.getText().toString());
        cash.performClick();
        RechargeActivity recharge = Screens.follow(pay, RechargeActivity.class);
        assertEquals(View.GONE, recharge.findViewById(R.id.online_union_pay_only_pc).getVisibility());
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.fast_pay).getVisibility()); // unionyuyin2 unset
        recharge.findViewById(R.id.chongzhi_normal).performClick();
        ChongzhikaActivity card = Screens.follow(recharge, ChongzhikaActivity.class);
        assertEquals("PayConfirmActivity", card.rechargeFrom);
        assertTrue("from the pay screen the list closes", recharge.isFinishing());

        server.bindOpenId("payer", "OPEN_PLATFORM_ALIPAY", "2088001");
        CaipiaoApplication.getInstance().openLogin("2088001", "OPEN_PLATFORM_ALIPAY", "token", false, null);
        Screens.idleUntil(() -> "OPEN_PLATFORM_ALIPAY".equals(CaipiaoApplication.getInstance().getUserInfo().getNickName()), 10_000);
        pay.openRecharge();
        AlipayActivity alipay = Screens.follow(pay, AlipayActivity.class);
        assertEquals(View.VISIBLE, alipay.findViewById(R.id.viewLayoutBlock).getVisibility());
    }

    /** AC30: alipay_app.htm signs an order for the amount; the Alipay stand-in cancels it and the app says so. */
    @Test
    public void alipayAppOrderIsCancelled() throws Exception {
        logIn();
        AlipayActivity alipay = open(AlipayActivity.class).get();
        ((EditText) alipay.findViewById(R.id.editTextAmount)).setText("50");
        alipay.findViewById(R.id.buttonNextButton).performClick();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog, 10_000);
        assertEquals("充值未成功", text(ShadowDialog.getLatestDialog(), R.id.fail_message_label));
        assertEquals(0.0, balance(), 0);
    }

    /** AC30 refusal: an amount under the minimum of 10 is refused on the screen; nothing is asked. */
    @Test
    public void amountUnderMinimumIsRefused() throws Exception {
        logIn();
        AlipayActivity alipay = open(AlipayActivity.class).get();
        EditText amount = (EditText) alipay.findViewById(R.id.editTextAmount);
        amount.setText("5");
        alipay.findViewById(R.id.buttonNextButton).performClick();
        assertEquals("最少10元", amount.getError().toString());
        assertNull("no loading, no request", ShadowDialog.getLatestDialog());
    }

    /** AC31: alipay_wap.htm gives the gateway URL of the order, opened in the browser (the WAP radio is checked). */
    @Test
    public void alipayWapOpensOrderUrl() throws Exception {
        logIn();
        AlipayWapActivity wap = open(AlipayWapActivity.class).get();
        ((EditText) wap.findViewById(R.id.editTextAmount)).setText("30");
        wap.findViewById(R.id.buttonNextButton).performClick();
        Screens.idleUntil(() -> wap.finishOnResume, 10_000);
        Intent browser = shadowOf(wap).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().contains("total_fee=30.00"));
    }

    /** AC32: unionpay_app.htm gives the order XML, the UPOMP stand-in reports cancelled, UnionPayXmlParser reads it. */
    @Test
    public void unionPayCancelledInPlugin() throws Exception {
        logIn();
        ActivityController<UnionPayActivity> controller = open(UnionPayActivity.class);
        UnionPayActivity union = controller.get();
        ((EditText) union.findViewById(R.id.pay_amount)).setText("100");
        union.findViewById(R.id.pay_button).performClick();
        Screens.idleUntil(() -> shadowOf(union).peekNextStartedActivity() != null, 10_000);
        Intent plugin = shadowOf(union).getNextStartedActivity();
        assertEquals(UPOMP.class.getName(), plugin.getComponent().getClassName());
        assertTrue(plugin.getStringExtra("xml").contains("<merchantOrderAmt>10000</merchantOrderAmt>"));
        Robolectric.buildActivity(UPOMP.class, plugin).setup();
        controller.pause().resume();
        assertEquals(UPOMP.RESP_CANCELLED, union.payResult.values[9]);
        assertEquals("用户取消支付", text(ShadowDialog.getLatestDialog(), R.id.fail_message_label));
    }

    /** AC33: umpay_app.htm gives tradNo and payType for the Umpay screen, which reports the user cancelled. */
    @Test
    public void umpayCancelled() throws Exception {
        logIn();
        LiandongyoushiActivity umpayPay = open(LiandongyoushiActivity.class).get();
        ((EditText) umpayPay.findViewById(R.id.amountEdit_lianyou)).setText("200");
        umpayPay.findViewById(R.id.confirm_button).performClick();
        Screens.idleUntil(() -> shadowOf(umpayPay).peekNextStartedActivityForResult() != null, 10_000);
        ShadowActivity.IntentForResult started = shadowOf(umpayPay).getNextStartedActivityForResult();
        assertEquals(UmpayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.getStringExtra("tradNo").startsWith("R"));
        assertEquals(1, started.intent.getIntExtra("payType", 0));
        UmpayActivity umpay = Robolectric.buildActivity(UmpayActivity.class, started.intent).setup().get();
        shadowOf(umpayPay).receiveResult(started.intent, shadowOf(umpay).getResultCode(), shadowOf(umpay).getResultIntent());
        assertEquals("用户取消", text(ShadowDialog.getLatestDialog(), R.id.fail_message_label));
    }

    /**
     * AC34: yl_card_view fills the form, yl_card_bind binds ID and card (the stand-in refuses a minor's ID: the
     * app's own age check asks a blanked online parameter, line 270), yl_card_pay
     * is accepted and the app says the bank will phone. Two steps start behind blanked strings of the source:
     * the bank list (YinlianyuyinActivity.java:324, all "") gives no bank name, so the test puts the bank the
     * picker would give; and the submit button dispatches on its text (line 205), which showBindInfo always
     * blanks (lines 30-43), so it only ever binds: the pay step starts at the listener the pay branch's
     * fee dialog installs (YinlianRefreshClickListener).
     */
    @Test
    public void unionPayVoiceBindAndPay() throws Exception {
        logIn();
        YinlianyuyinActivity voice = Robolectric.buildActivity(YinlianyuyinActivity.class).setup().get();
        Screens.idleUntil(() -> voice.bindLayout.getVisibility() == View.GONE, 10_000);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.unbound_form_layout).getVisibility());
        voice.findViewById(R.id.province_ly).performClick();
        voice.onItemClicked(0);
        voice.findViewById(R.id.city_ly).performClick();
        voice.onItemClicked(0);
        voice.bankNameText.setText("中国工商银行");
        voice.realNameEdit.setText("张三");
        voice.bankCardEdit.setText("6222 0202 0011 2233 445");
        voice.idNumberEdit.setText("11010120150307123X");
        voice.submitButton.performClick();
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals("您未满18周岁，无法绑定", ShadowToast.getTextOfLatestToast());

        voice.idNumberEdit.setText("110101199003071233");
        voice.submitButton.performClick();
        TextView bound = (TextView) voice.findViewById(R.id.bound_info_text);
        Screens.idleUntil(() -> bound.getText().length() > 0, 10_000);
        assertEquals("北京北京中国工商银行", bound.getText().toString()); // province, city, bank as bound
        assertFalse(voice.bankCardEdit.isEnabled());

        voice.amountEdit.setText("5");
        voice.mobileEdit.setText("13800000000");
        new YinlianRefreshClickListener(voice).onClick(null);
        assertEquals("金额至少为10元", ShadowToast.getTextOfLatestToast());
        voice.amountEdit.setText("100");
        new YinlianRefreshClickListener(voice).onClick(null);
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog, 10_000);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("13800000000将收到中国银联02096585的来电，请按语音提示输入银行卡密码完成支付"));
        assertEquals(0.0, balance(), 0);
    }

    /** AC35: sz_pay.htm takes the card and gives a payID; polling sz_pay_query.htm reports it unpaid, which the app shows. */
    @Test
    public void topUpCardStaysUnpaid() throws Exception {
        logIn();
        ChongzhikaActivity card = open(ChongzhikaActivity.class).get();
        card.findViewById(R.id.id_chongzhika_button_type).performClick();
        card.onItemClicked(0);
        card.findViewById(R.id.id_chongzhika_button_face).performClick();
        card.onItemClicked(3);
        assertEquals("50元(实际到账48.0元)", card.faceText.getText().toString());
        card.cardNumberEdit.setText("12345678901234567");
        card.passwordEdit.setText("123456789012345678");
        card.submitButton.performClick();
        Screens.idleUntil(() -> card.payId != null, 10_000);
        assertTrue(texts(card.dialog).contains("充值申请已提交,预计30秒内到账,请稍后去账户中心查询余额,如有疑问请联系客服"));
        // Polls 5 s later, then twice more 6 s apart; after the third unpaid answer the status is shown.
        for (long end = System.currentTimeMillis() + 15_000; texts(card.dialog).stream().noneMatch(t -> t.startsWith("充值卡尚未到账")); ) {
            assertTrue("the third poll's status is shown", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals(3, card.pollCount);
        assertEquals(0.0, balance(), 0);
    }

    /** AC36: the transfer instructions lead to a message (LeaveWordActivity) or to the customer-service call. */
    @Test
    public void bankTransferLeavesWordOrCalls() throws Exception {
        ZhuanzhanghuikuanActivity transfer = Robolectric.buildActivity(ZhuanzhanghuikuanActivity.class).setup().get();
        assertNotNull(Screens.findText(transfer.getWindow().getDecorView(), "银行转账汇款"));
        transfer.findViewById(R.id.btn_zs).performClick();
        assertEquals(LeaveWordActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
        transfer.findViewById(R.id.btn_kf).performClick();
        Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent dial = shadowOf(transfer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-000-000", dial.getDataString());
    }

    private void logIn() throws InterruptedException {
        CaipiaoApplication.getInstance().login("payer", "secret1", false, null);
        Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
        assertNotNull("logged in", CaipiaoApplication.getInstance().getUserInfo());
    }

    /** A channel screen as RechargeActivity starts it from the account. */
    private static <T extends PayActivityBase> ActivityController<T> open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("rechargefromwhere", "MyAccountActivity")).setup();
    }

    /** The balance user/query_balance.htm gives, as the account screens ask for it. */
    private static double balance() throws InterruptedException {
        JsonResponse[] reply = new JsonResponse[1];
        CaipiaoHttp.postSigned("user/query_balance.htm", CaipiaoApplication.getInstance().getRequestParams(), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response) {
                reply[0] = response;
            }
        });
        Screens.idleUntil(() -> reply[0] != null, 10_000);
        return reply[0].optDouble("balance", -1);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Dialog dialog) {
        return Screens.texts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }
}
