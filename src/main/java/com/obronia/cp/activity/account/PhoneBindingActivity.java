/*
 * First step of mobile binding: the user enters a phone number and asks for an SMS code. The
 * static lastSendTime is shared with the second step, so a single 60-second wait between sends
 * spans both screens. While inside that window, countdownTask runs on taskHandler. onResume queues
 * retryTask, and onDestroy removes both tasks. The static helpers let response handlers and tasks
 * send requests and set flags on this screen.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.fragment.UserInfoFragment;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

public class PhoneBindingActivity extends ObroniaActivityBase implements View.OnClickListener {
	Button bindButton;
	EditText mobileInput;
	boolean countingDown;
	boolean codeSent = false;
	/**
	 * Static so PhoneBindingStep2Activity can read the number for its label and its SMS request.
	 */
	public static String mobileNumber;
	/**
	 * Zero means no code has been sent since the process started; every send-window check treats
	 * zero as allowed.
	 */
	public static long lastSendTime = 0;
	
	Runnable retryTask = new PhoneBindingRetryTask(this);
	Handler taskHandler = new Handler();
	
	Runnable countdownTask = new PhoneBindingCountdownTask(this);
	
	// Helpers used by the response handlers and tasks of this screen.
	static void requestUserInfo(PhoneBindingActivity activity) {
		CaipiaoHttp.postSigned("user/my_info.htm", CaipiaoApplication.getInstance().newRequestParams(),
				new PhoneBindingBindResponseHandler(activity));
	}
	
	static void requestAutoBindCode(PhoneBindingActivity activity) {
		activity.showLoading();
		CaipiaoHttp.postSigned("user/get_auto_bind_code.htm", CaipiaoApplication.getInstance().newRequestParams(),
				new PhoneBindingQuickBindResponseHandler(activity));
	}
	
	static void markCodeSent(PhoneBindingActivity activity) {
		activity.codeSent = true;
	}
	
	/**
	 * Integer division truncates, so 59,900 ms since the last send gives 59 seconds.
	 */
	public static long getElapsedSeconds(){
		long n = System.currentTimeMillis();
		return (n - lastSendTime) / 1000;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_phonebind);
		getTitleBar().setTitle("绑定手机");

		this.bindButton = ((Button) findViewById(R.id.bind_button));
		this.mobileInput = ((EditText) findViewById(R.id.mobile_input));
		this.countingDown = false;
		
		// Prefills the number held statically by UserInfoFragment and puts the cursor after it.
		if (!TextUtils.isEmpty(UserInfoFragment.staticMobileNumber)) {
			this.mobileInput.setText(UserInfoFragment.staticMobileNumber);
			this.mobileInput.setSelection(UserInfoFragment.staticMobileNumber.length());
		}
		
		this.bindButton.setOnClickListener(this);
		TextView kefuLabel = (TextView)findViewById(R.id.kefu);
		kefuLabel.setText(kefuLabel.getText().toString() + AppConfig.servicePhone);		
		kefuLabel.setOnClickListener(this);
		
		// The button is ready only after more than 60 seconds or when nothing was ever sent; at
		// exactly 60 seconds the countdown still runs. Reopening the screen inside the window
		// therefore resumes the countdown instead of allowing a new send.
		if(getElapsedSeconds() > 60 || lastSendTime == 0){
			bindButton.setText("获取验证码");
			bindButton.setBackgroundResource(R.drawable.btn);
			bindButton.setPadding(4, 0, 4, 0);
		} else {
			taskHandler.post(countdownTask);
			bindButton.setBackgroundResource(R.drawable.btnbiaoti);
		}
		
		this.initResizeLayout();
		findViewById(R.id.btn_get_code).setOnClickListener(new PhoneBindingSendCodeClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_button:
			// A tap inside the 60-second window is ignored without any message.
			if(this.getElapsedSeconds() > 60 || lastSendTime == 0) {
				// Accepts either a landline of 3 to 4 digits, a hyphen and 3 to 8 digits, or an
				// 11-digit mobile number starting with one of the listed prefixes.
				if (!this.mobileInput.getText().toString()
						.matches("(^[0-9]{3,4}-[0-9]{3,8}$)|^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|4|5|6|7|8|9])\\d{8}$")) {
					showToast("请输入手机号");
				} else {
					// The time is stored before the request, so the 60-second wait applies even if
					// the request fails.
					lastSendTime = System.currentTimeMillis();
					this.bindButton.setBackgroundResource(R.drawable.btnbiaoti);
					taskHandler.post(countdownTask);

					RequestParams params = CaipiaoApplication.getInstance().newRequestParams();
					params.put("mobile", this.mobileInput.getText().toString().trim());

					showLoading("正在获取验证码...");
					CaipiaoHttp.postSigned("user/bind_mobile.htm", params, new PhoneBindingSmsResponseHandler(this));
				}
			}

			break;
		case R.id.kefu:
			showKefuphoneDialog();
			
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Schedules three runs of retryTask, at 2, 8 and 20 seconds after each resume. Runs
		// already queued are not removed, so each resume adds three more.
		taskHandler.postDelayed(retryTask, 2000);
		taskHandler.postDelayed(retryTask, 8000);
		taskHandler.postDelayed(retryTask, 20000);
	}	

	@Override
	protected void onDestroy() {
		// Removing both tasks stops queued runs from touching this activity after it is destroyed.
		taskHandler.removeCallbacks(retryTask);
		taskHandler.removeCallbacks(countdownTask);
		super.onDestroy();
	}
}
