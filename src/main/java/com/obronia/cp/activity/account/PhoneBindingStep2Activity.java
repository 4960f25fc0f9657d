/*
 * Second step of mobile binding. The user submits the SMS code for the number saved by step one,
 * asks for an automatic bind code, or sends a bind SMS. The send time stays in
 * PhoneBindingActivity.lastSendTime, so the 60-second window carries across both screens.
 * disableSendButton and enableSendButton switch the send button while the countdown runs. The back
 * key returns to step one, and finish reports RESULT_OK when the screen was opened for a
 * withdrawal.
 */
package com.obronia.cp.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.model.UserInfo;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

public class PhoneBindingStep2Activity extends ObroniaActivityBase implements View.OnClickListener {
	
	Button sendCodeButton;
	EditText codeInput;
	View submitButton;
	MyDialog loadingDialog2;
	/**
	 * Counts SMS sends from this screen and is reset to 0 in onCreate. Once it is above 0,
	 * enableSendButton hands the button to the submit listener.
	 */
	int sendCount = 0;
	Handler taskHandler = new Handler();
	Runnable countdownTask = new PhoneBindingStep2CountdownTask(this);
	/**
	 * Set only through the static helpers below, which the tasks and response handlers call.
	 */
	boolean countdownFinished = false; 
	boolean bindingDone = false;
	Runnable retryTask = new PhoneBindingStep2RetryTask(this);
	
	// Helpers used by the response handlers and tasks of this screen.
	static void applyUserInfo(PhoneBindingStep2Activity activity, UserInfo info) {
		// The activity argument is unused; the info goes straight into the application-wide user
		// state.
		CaipiaoApplication.getInstance().setUserInfo(info);
	}
	
	static void requestUserInfo(PhoneBindingStep2Activity activity) {
		CaipiaoHttp.postSigned("user/my_info.htm", CaipiaoApplication.getInstance().newRequestParams(),
				new PhoneBindingStep2BoundResponseHandler(activity));
	}
	
	static void markCountdownFinished(PhoneBindingStep2Activity activity) {
		activity.countdownFinished = true;
	}
	
	static void markBindingDone(PhoneBindingStep2Activity activity) {
		activity.bindingDone = true;
	}
	
	public static long getElapsedSeconds(){
		long n = System.currentTimeMillis();
		// Uses the same clock as step one, so a send made on either screen starts the same
		// countdown.
		return (n - PhoneBindingActivity.lastSendTime) / 1000;
	}
	
	final void disableSendButton() {
		sendCodeButton.setBackgroundResource(R.drawable.btnbiaoti);
		sendCodeButton.setPadding(4, 0, 4, 0);
		this.submitButton.setBackgroundResource(R.drawable.btncancel);
		this.submitButton.setPadding(4, 0, 4, 0);
		// Clearing the listener means taps do nothing while the countdown runs.
		sendCodeButton.setOnClickListener(null);
	}
	
	final void enableSendButton() {
		sendCodeButton.setBackgroundResource(R.drawable.btncancel);
		sendCodeButton.setPadding(4, 0, 4, 0);
		this.submitButton.setBackgroundResource(R.drawable.btncancel);
		this.submitButton.setPadding(4, 0, 4, 0);
		// Before any send, taps reach this class's onClick under btn_send_sms. After the first
		// send, the button is relabelled and taps go to the submit listener instead.
		if(sendCount > 0) {
			sendCodeButton.setText("发送短信绑定");
			sendCodeButton.setOnClickListener(new PhoneBindingStep2SubmitClickListener(this));
		} else {
			sendCodeButton.setOnClickListener(this);
		}
	}
	
	final void requestAutoBindCode(){
		showLoading();

		RequestParams params = CaipiaoApplication.getInstance().newRequestParams();
		CaipiaoHttp.postSigned("user/get_auto_bind_code.htm", params,
				new PhoneBindingStep2QuickBindResponseHandler(this));		
	}

	// The back key returns to the first binding step.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean res;
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so only the first press
        // navigates. Repeats and key-ups are still consumed, so the default back handling never
        // runs here.
        if (event.getKeyCode() == 4) {
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                try
                {
					Intent intent = new Intent(this, PhoneBindingActivity.class);
					startActivity(intent); 
					finish();                    
                }
                catch (Exception ignored)
                {
                    ignored.printStackTrace();
                }
            }
            res = true;
        } else {
            res = super.dispatchKeyEvent(event);
        }
        return res;
    }
	
	@Override
	public void finish() {
		// The result has to be set before super.finish() to be delivered to the withdrawal screen
		// that opened this one.
		if (this.getIntent().getBooleanExtra("fromwithdraw", false)) {
			setResult(Activity.RESULT_OK, new Intent(this,
					WithdrawActivity.class));
		}

		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button: {
			// Zero means no code has been requested on either screen.
			if (PhoneBindingActivity.lastSendTime == 0) {
				showToast("请先获取验证码");
				break;
			}
			if (this.codeInput.getText().toString().trim().length() == 0) {
				showFieldError(codeInput, "请输入验证码");
				break;
			}

			showLoading("验证中...");

			RequestParams params = CaipiaoApplication.getInstance().newRequestParams();
			params.put("validateCodeCheck", this.codeInput.getText().toString().trim());
			CaipiaoHttp.postSigned("user/bind_mobile_validate.htm", params, new PhoneBindingStep2BindResponseHandler(this));
			break;
		}

		case R.id.btn_get_code:
			requestAutoBindCode();
			break;
			
		case R.id.btn_send_sms: {
			// With no number from step one, nothing is sent and sendCount stays unchanged.
			if(TextUtils.isEmpty(PhoneBindingActivity.mobileNumber)) {
				showToast("请返回上一个页面输入手机号码");
				break;
			}
			
			this.sendCount++;

			RequestParams params = CaipiaoApplication.getInstance().newRequestParams();
			params.put("mobile", PhoneBindingActivity.mobileNumber.trim());
			
			showLoading("正在获取验证码...");
			taskHandler.post(this.countdownTask);
			// post only queues the countdown, which runs after this handler returns, so it already
			// sees the new send time.
			PhoneBindingActivity.lastSendTime = System.currentTimeMillis();
			CaipiaoHttp.postSigned("user/bind_mobile.htm", params, new PhoneBindingStep2SmsResponseHandler(this));
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonebind2);
		sendCodeButton = (Button)findViewById(R.id.btn_send_sms);		
		getTitleBar().setTitle("提交验证码");

		TextView mobileLabel = (TextView) findViewById(R.id.mobile_label);
		if (PhoneBindingActivity.mobileNumber != null)
			mobileLabel.setText("手机号:" + PhoneBindingActivity.mobileNumber);

		this.codeInput = ((EditText) findViewById(R.id.validation_code_input));
		this.submitButton = findViewById(R.id.submit_button);
		this.submitButton.setOnClickListener(this);

		findViewById(R.id.btn_get_code).setOnClickListener(this);
		// A remote config value of exactly "off" hides SMS binding; a missing value leaves it
		// shown.
		String msgBind = MobclickAgent.getConfigParams(this.getApplicationContext(), "msgbind");		
		if (!TextUtils.isEmpty(msgBind) && msgBind.equals("off")) {
			findViewById(R.id.sms_bind_layout).setVisibility(View.GONE);
		}
		
		// Restores the button state when the screen is recreated inside or outside the 60-second
		// window.
		if(this.getElapsedSeconds() > 60 || PhoneBindingActivity.lastSendTime == 0){
			sendCodeButton.setText("获取验证码");
			enableSendButton();
		} else {
			taskHandler.post(countdownTask);
			disableSendButton();
		}
		// Safe to reset after posting the countdown, because the queued task runs only after
		// onCreate returns.
		this.countdownFinished = false;
		this.sendCount = 0;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Three runs at 2, 8 and 20 seconds after each resume. Pending runs are dropped on pause.
		taskHandler.postDelayed(retryTask, 2000);
		taskHandler.postDelayed(retryTask, 8000);
		taskHandler.postDelayed(retryTask, 20000);
	}	

	@Override
	protected void onPause() {
		super.onPause();
		// Unlike step one, pending retries are dropped on pause, so only runs queued by the latest
		// resume survive.
		taskHandler.removeCallbacks(retryTask);
	}

	@Override
	protected void onDestroy() {
		taskHandler.removeCallbacks(countdownTask);
		super.onDestroy();
	}
}
