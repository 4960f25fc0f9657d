/*
 * Recharges the account with a phone top-up card. The user picks a card type and then a face value
 * from popups, enters the card number and password, and submits to user/sz_pay.htm with
 * RechargeSubmitCallback. Submitting restarts the ticker. Once payId is set, queryPayStatus polls
 * user/sz_pay_query.htm through RechargePollCallback. The static failCount and lastFailTime are
 * shared by all instances, and they lock submission after five failures until five minutes have
 * passed.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.PayResult;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.RepeatingTask;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.ChoosePopListener;

import java.text.DecimalFormat;

public class ChongzhikaActivity extends PayActivityBase implements OnClickListener, ChoosePopListener {
    View typeView;
    View faceView;
    TextView typeText;
    TextView faceText;
    EditText cardNumberEdit;
    EditText passwordEdit;
    Button submitButton;
    /**
     * Whole-yuan value parsed from the chosen face label and sent as "amount".
     */
    int amount;
    String payId;

    /**
     * Tells onItemClicked which popup answered: 0 is card type, 1 is face value, and -1 means none
     * has opened yet.
     */
    private int popTarget = -1;

    /**
     * Static, so it outlives the screen; confirm is refused at 5 or more, and onCreate clears it
     * five minutes after lastFailTime.
     */
    static int failCount = 0;
    private static long lastFailTime = 0;
    
    int countdownSeconds = 60;

    /**
     * The chosen index is sent as "cardType" and also picks the face value list.
     */
    String[] cardTypes = new String[] { "移动充值卡", "联通充值卡", "电信充值卡"};
    /**
     * Replaced by the list for the chosen card before the face popup opens; onItemClicked indexes
     * this same array.
     */
    String[] faceValuesSelected = new String[] { "10元", "20元", "30元", "50元", "100元", "300元", "500元"};
    String[] faceValuesMobile = new String[] { "10元", "20元", "30元", "50元", "100元", "300元", "500元"};
    String[] faceValuesUnicom = new String[] { "20元", "30元", "50元", "100元", "300元", "500元"};
    String[] faceValuesTelecom = new String[] { "10元", "20元", "30元", "50元", "100元", "200元", "300元", "500元"};

    /**
     * Matches the type label against cardTypes; the result stays -1 until a type is chosen.
     */
    private int getCardTypeIndex() {
        for (int i = 0; i < cardTypes.length; i++)
            if (typeText.getText().toString().equals(cardTypes[i]))
                return i;
        return -1;
    }

    void onPayResult(PayResult result) {
        showPayResult(result, false);
    }

    /** Shows the recharge result dialog for a finished card payment. */
    final void showPayResult(PayResult result, boolean retry) {
        showRechargeResult(null);
    }

    void queryPayStatus() {
        // No poll is made until a payment id exists.
        if (TextUtils.isEmpty(payId))
            return;
        RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
        params.put("payID", payId);
        CaipiaoHttp.postSigned("user/sz_pay_query.htm", params, new RechargePollCallback(this));
    }

    RepeatingTask ticker = new CountdownTimerTask(this);

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.id_chongzhika_button_type:
                    popTarget = 0;
                    // The popup is given the current label so it can show the choice already made.
                    new LotteryUtils().showChoosePopup(this, cardTypes, this, 0.5f, 3,  typeText.getText().toString()).showAsDropDown(typeView);
                    break;

                case R.id.id_chongzhika_button_face:
                    // Face values depend on the card, so a type must be chosen first.
                    if (getCardTypeIndex() < 0) {
                        showToast("请先选择充值卡类型");
                        return;
                    }
                    // 0 is mobile, 1 is unicom, and any other index uses the telecom list.
                    if (getCardTypeIndex() == 0)
                        faceValuesSelected = faceValuesMobile;
                    else if (getCardTypeIndex() == 1)
                        faceValuesSelected = faceValuesUnicom;
                    else
                        faceValuesSelected = faceValuesTelecom;
                    popTarget = 1;
                    new LotteryUtils().showChoosePopup(this, faceValuesSelected, this, 0.5f, 4, faceText.getText().toString()).showAsDropDown(faceView);
                    break;

                case R.id.id_button_confirm:
                    if (failCount >= 5) { 
                        // Refreshing lastFailTime on a blocked attempt restarts the five-minute
                        // wait from now.
                        lastFailTime = System.currentTimeMillis();
                        showToast("您已输错多次，请稍后重试");
                        finish();
                        return;
                    }
                    if (getCardTypeIndex() < 0) {
                        showToast("请选择充值卡类型");
                        return;
                    }
                    if (TextUtils.isEmpty(faceText.getText().toString())) {
                        showToast("请选择充值面额");
                        return;
                    }
                    if (TextUtils.isEmpty(cardNumberEdit.getText().toString())) {
                        showToast("请输入充值卡卡号");
                        return;
                    }
                    if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                        showToast("请输入充值卡密码");
                        return;
                    }
                    showLoading("提交申请并验证中...");

                    // Stopping first means a repeated submit restarts the ticker rather than
                    // starting a second one.
                    ticker.stop();
                    ticker.start(1000);

                    RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
                    params.put("cardType", getCardTypeIndex() + "");
                    params.put("amount", amount + "");
                    // Spaces are removed after trimming, so numbers typed in groups are sent as
                    // one string.
                    params.put("cardSn", LotteryUtils.removeSpaces(cardNumberEdit.getText().toString().trim()));
                    params.put("password", LotteryUtils.removeSpaces(passwordEdit.getText().toString().trim()));
                    CaipiaoHttp.postSigned("user/sz_pay.htm", params, new RechargeSubmitCallback(this));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int cardTypeIndex = 0;
    /** Status queries made for the current payId; RechargePollCallback stops retrying after 3. */
    int pollCount = 0;
    /**
     * Runnable built around this activity for the delayed payment polling.
     */
    Runnable delayedTask = new PaymentPollRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chongzhika);
        getTitleBar().setTitle("话费卡充值");
        typeView = findViewById(R.id.id_chongzhika_button_type);
        typeView.setOnClickListener(this);

        faceView = findViewById(R.id.id_chongzhika_button_face);
        faceView.setOnClickListener(this);
        typeText = (TextView) findViewById(R.id.id_chognzhika_text_type);
        faceText = (TextView) findViewById(R.id.id_chognzhika_edittext_face);
        cardNumberEdit = (EditText) findViewById(R.id.id_chognzhika_edittext_cardnumber);
        passwordEdit = (EditText) findViewById(R.id.id_chognzhika_edittext_password);
        submitButton = (Button) findViewById(R.id.id_button_confirm);
        submitButton.setOnClickListener(this);
        initResizeLayout();

        // the failure lock expires after five minutes
        if (System.currentTimeMillis() - lastFailTime > 5 * 60 * 1000)
         failCount = 0; 
    }

    @Override
    public void onItemClicked(int index) {
        if (popTarget == 0) {
            typeText.setText(cardTypes[index]);
            // Clearing the face value keeps a value from another card's list from being submitted.
            faceText.setText("");
        } else if (popTarget == 1) {
            // For example, "50元" gives amount 50 and fee 48.0, so the label reads
            // "50元(实际到账48.0元)"; amount keeps the bare number for the request.
            amount = Integer.valueOf(faceValuesSelected[index].replace("元", ""));
            double fee = Double.parseDouble(amount+"") * 0.96;
            String temp = amount + "元" + "(实际到账" + new DecimalFormat("0.0").format(fee) + "元)";
            faceText.setText(temp);
        }
    }

    @Override
    public void onPopDismiss() {

    }
}
