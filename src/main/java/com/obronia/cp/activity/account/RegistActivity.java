/*
 * Handles two flows on one form: creating a new account, or, when the intent_reset_username extra
 * is true, replacing the current user's username and password. onClick checks the fields and posts
 * to user/register.htm or user/resetUsernameAndPwd.htm. When the reply succeeds, it caches the
 * credentials and calls bindOhter, which logs in through the application with handler. A separate
 * button asks the server to sign an Alipay trust-login string, hands the signed string to
 * AlipayClient and gives it handler6 for loading and error messages. onCreate wires the views, the
 * keyboard-driven layout changes and the mode switch that all later steps read.
 */
package com.obronia.cp.activity.account;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import org.json.JSONObject;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.util.DeviceIdUtil;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.StringUtil;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.net.AlipayClient;
import com.obronia.net.NetworkChecker;
import com.obronia.widget.ResizeLayout;

public class RegistActivity extends ObroniaActivityBase implements View.OnClickListener {
	View alipayButton;
	EditText usernameInput, passwordInput, confirmPasswordInput;
	ScrollView scrollView2;
	View footerView;

	/**
	 * Matches the whole string as one or more runs of Latin letters, CJK ideographs (U+4E00 to
	 * U+9FA5), digits or underscores, in any order and mix. So "abc_123" passes, while any space
	 * or hyphen fails.
	 */
	private static final String USERNAME_PATTERN = "^([a-zA-Z]+|[\\u4e00-\\u9fa5]+|[0-9]+|[_]+)+$";

	/**
	 * cachedUsername and cachedPassword are set only after the server accepts a register or reset
	 * request, so bindOhter logs in with exactly the values that were sent.
	 */
	String cachedUsername, cachedPassword, cachedAccessId;
	boolean resetUsernameMode = false,
			aliRechargeMode = false;

	private CheckBox agreementCheckBox;
	boolean agreementAccepted = true;

	private String[] forbiddenWords;

	/**
	 * Attached to the username and confirm-password fields: the footer is hidden while either has
	 * focus and shown again when focus leaves it.
	 */
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
		}
	};

	ProgressDialog progressDialog = null;

	/**
	 * Passed to AlipayClient.execute. It reacts only to codes 0, 3 and 4, by opening the loading
	 * dialog, closing it or showing the network-error toast, and ignores any other code.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler6 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RegistActivity context = RegistActivity.this;
			switch (msg.what) {
			case 0:// 显示加载框
				try {
					context.showLoading();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:// 关闭加载框
				try {
					context.dismissLoading();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:// 网络错误
				showToast(R.string.neterr);
				break;
			}
		}
	};

	/**
	 * Runs once the account exists: logs in with the credentials just cached; ActivityHandler takes
	 * the result.
	 */
	final void bindOhter(Object unused) {
		showLoading("登录中...");
		CaipiaoApplication.getInstance().login(cachedUsername, cachedPassword, true, handler);
	}

	/**
	 * Closes the loading dialog showLoading opened; the field is cleared after dismissing, so a
	 * second call does nothing.
	 */
	final void dismissLoading() {
		try {
			hideLoading();
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return A string if an error occurs, or null if everything is OK
	 */
	final String validateUsername() {
		String error = null;
		String username = usernameInput.getText().toString().trim();
		// The 3-16 bounds apply to StringUtil.getGbkLength of the trimmed text, not to its char
		// count. Because the range is checked first, a name that fails it gets only the length
		// message, even if it also has bad characters.
		int length = StringUtil.getGbkLength(username);
		if (length < 3 || length > 16) {
			error = "用户名必须由3-16字符组成(一个汉字占2个字符)";
		} else {
			if (username.matches(USERNAME_PATTERN)) {
				// The word list is loaded in onCreate; while it is null the word check is skipped.
				// Matching is by substring on the lowercased name, so a listed word anywhere
				// inside the name rejects it, and the loop stops at the first hit.
				if (forbiddenWords != null) {
					String string = username.toLowerCase();
					for (int i = 0; i < forbiddenWords.length; i++) {
						if (string.contains(forbiddenWords[i])) {
							error = "用户名中含有禁止使用的字符";
							break;
						}
					}
				}
			} else {
				error = "用户名必须由3-16个由汉字、数字、字母或下划线组成";
			}
		}
		return error;
	}

	@Override
	public void onClick(View v) {
		String tip = null;
		switch (v.getId()) {
		case R.id.regist_agreement_text:// 用户服务协议
			openWeb("help/yhfwagreement.html");
			break;
		case R.id.regist_button:
			boolean canContinue = true;
			// In reset mode the agreement checkbox is not required; otherwise an unticked box
			// stops the click before any field is checked.
			if (!resetUsernameMode) {
				if (!agreementCheckBox.isChecked()) {
					showToast("请先认真阅读服务条款");
					break;
				}
			}
			// Checks run in the order username, password length, confirmation, and only the first
			// failure is shown, so a bad password is not flagged until the username passes. The
			// length test uses trimmed text, while the confirmation compares the raw text of both
			// fields.
			tip = validateUsername();
			if (tip != null) {
				showFieldError(usernameInput, tip);
				canContinue = false;
			} else {
				if (passwordInput.getText().toString().trim().length() < 6 || //
						passwordInput.getText().toString().trim().length() > 20) {
					showFieldError(passwordInput, "密码必须为6-20个字符");
					canContinue = false;
				} else {
					if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
						showFieldError(confirmPasswordInput, "两次输入的密码不同");
						canContinue = false;
					}
				}
			}
			if (canContinue) {
				// Values are sent trimmed, as LoginActivity sends them.
				final String username = usernameInput.getText().toString().trim();
				final String password = passwordInput.getText().toString().trim();
				RequestParams params = CaipiaoApplication.getInstance().createParams();
				params.put("username", username);
				params.put("password", password);
				// Reset mode also sends oldUsername, taken from the current user's info held by
				// the application.
				if (resetUsernameMode) {
					LotteryUtils.emptyHook();
					showLoading("提交中...");
					params.put("oldUsername", CaipiaoApplication.getInstance().getUserInfo().getUsername());
					CaipiaoHttp.postSigned("user/resetUsernameAndPwd.htm", params, new LoginCallback() {
						@Override
						public void onResponse(JSONObject response) {
							// The reply can arrive after the activity has begun finishing; the
							// guard skips all UI work then. Only a reply that
							// LotteryUtils.responseSuccess accepts caches the credentials and
							// starts the login; anything else stops once the dialog is closed.
							if (isFinishing()) {
								return;
							}
							dismissLoading();
							try {
								if (LotteryUtils.responseSuccess(RegistActivity.this, response)) {
									cachedUsername = username;
									cachedPassword = password;
									bindOhter(null);
								}
							} catch (Exception e) {
								showToast(e.toString());
							}
						}
					});
				} else {
					showLoading("注册中...");
					try {
						// The channel name comes from the UMENG_CHANNEL application metadata. If
						// the metadata or the key is missing, the exception is caught and
						// sourceUserName is simply not sent.
						ApplicationInfo appInfo = getPackageManager().getApplicationInfo( //
								getPackageName(), PackageManager.GET_META_DATA);
						String msg = appInfo.metaData.get("UMENG_CHANNEL").toString();
						params.put("sourceUserName", msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The device model and a device id from DeviceIdUtil.getDeviceId2 are sent
					// with every registration.
					params.put("model", android.os.Build.MODEL);
					params.put("accessID", DeviceIdUtil.getDeviceId2(RegistActivity.this));
					CaipiaoHttp.postSigned("user/register.htm", params, new LoginCallback() {
						@Override
						public void onResponse(JSONObject response) {
							// Same handling as the reset reply: skip when finishing, close the
							// dialog, and log in only on success.
							if (isFinishing()) {
								return;
							}
							dismissLoading();
							try {
								if (LotteryUtils.responseSuccess(RegistActivity.this, response)) {
									cachedUsername = username;
									cachedPassword = password;
									bindOhter(null);
								}
							} catch (Exception e) {
								showToast(e.toString());
							}
						}
					});
					LotteryUtils.emptyHook();
				}
			}
			break;
		case R.id.regist_alipay:// 支付宝快速注册

			NetworkChecker checker = new NetworkChecker(this);
			// Without a connection the click does nothing, and no message is shown.
			if (checker.isConnected()) {
				showLoading();
				final RequestParams params = CaipiaoApplication.getInstance().createParams();
				StringBuilder sb = new StringBuilder();
				String partner = "YOUR_ALIPAY_PARTNER_ID";
				String mcNotifyUrl = "http://notify.lottery.example/index.jsp";
				// Builds the string the server signs, with every value in double quotes:
				// partner="…"&app_name="mc"&biz_type="trust_login"&notify_url="…".
				sb.append("partner=\"").append(partner).append("\"");
				sb.append("&app_name=\"").append("mc").append("\"");
				sb.append("&biz_type=\"trust_login").append("\"");
				sb.append("&notify_url=\"").append(mcNotifyUrl).append("\"");
				params.put("toSignString", sb.toString());
				// The server returns the string it signed as data.toSign and the signature as
				// data.signedString. The order string then appends sign and sign_type="RSA" in the
				// same quoted style. A missing field lands in the catch and shows the data-error
				// toast.
				CaipiaoHttp.postSigned("user/signRSA.htm", params, new JsonCallback() {
					@Override
					public void onResponse(JSONObject response) {
						if (isFinishing()) {
							return;
						}
						dismissLoading();
						if (LotteryUtils.responseSuccess(RegistActivity.this, response)) {
							try {
								JSONObject data = response.getJSONObject("data");
								String toSign = data.getString("toSign");
								String signedString = data.getString("signedString");
								new AlipayClient().execute(toSign + "&sign=\"" + signedString + "\"&sign_type=\"RSA\"", handler6, RegistActivity.this);
							} catch (Exception e) {
								showToast("服务器返回数据错误");
							}
						}
					}
				});
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		getTitleBar().setTitle(R.string.regist);
		alipayButton = findViewById(R.id.regist_alipay);

		usernameInput = (EditText) findViewById(R.id.regist_username);
		passwordInput = (EditText) findViewById(R.id.regist_password);
		confirmPasswordInput = (EditText) findViewById(R.id.regist_confirm_pasword);
		scrollView2 = (ScrollView) this.findViewById(R.id.scroll_view);
		agreementCheckBox = (CheckBox) findViewById(R.id.regist_agreement);

		findViewById(R.id.regist_button).setOnClickListener(this);
		findViewById(R.id.regist_agreement_text).setOnClickListener(this);
		alipayButton.setOnClickListener(this);
		footerView = findViewById(R.id.regist_footer);

		ResizeLayout rootView;
		rootView = (ResizeLayout) findViewById(R.id.baselayout);
		// A taller root layout is taken as the keyboard closing and a shorter one as it opening.
		// The header and footer are hidden while it is open to leave room for the fields; equal
		// heights change nothing.
		rootView.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				if (isFinishing()) {
					return;
				}
				if (h > oldh) {
					// 软键盘关闭
					findViewById(R.id.regist_footer).setVisibility(View.VISIBLE);
					findViewById(R.id.regist_header_2).setVisibility(View.VISIBLE);
				} else if (h < oldh) {
					// 软键盘弹起
					findViewById(R.id.regist_footer).setVisibility(View.GONE);
					findViewById(R.id.regist_header_2).setVisibility(View.GONE);
				}
			}
		});

		// 触摸滚动区域时收起软键盘
		scrollView2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService( //
						Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(RegistActivity.this.getCurrentFocus().getWindowToken(), 0);
				}
				// Returning false lets the scroll view still handle the touch, so scrolling keeps
				// working while the keyboard is dismissed.
				return false;
			}
		});
		usernameInput.setOnFocusChangeListener(focusListener);
		confirmPasswordInput.setOnFocusChangeListener(focusListener);

		// 设置监听器
		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This only marks the field with an error and does not block submission; onClick
				// sends the trimmed password.
				if (StringUtil.hasEmptyOrSpace(s.toString())) {
					passwordInput.setError("密码中不能有空格");
				}
			}
		});

		// validateUsername uses this list for the forbidden-word check.
		forbiddenWords = getResources().getStringArray(R.array.invalid_username_words);

		Intent intent = getIntent();
		// Without the extra the screen stays in register mode. The ali-recharge extra is read only
		// in reset mode, which also hides the Alipay button and shows its own footer.
		resetUsernameMode = intent.getBooleanExtra("intent_reset_username", false);
		if (resetUsernameMode) {
			aliRechargeMode = intent.getBooleanExtra("intent_ali_recharge", false);
			alipayButton.setVisibility(View.GONE);
			getTitleBar().setTitle("修改用户名密码");
			findViewById(R.id.regist_big_divider).setVisibility(View.GONE);
			findViewById(R.id.regist_footer_alipay).setVisibility(View.VISIBLE);
		}

		// Assigned last. bindOhter passes this handler to the login call, so it must be set before
		// any register or reset reply arrives.
		handler = new ActivityHandler(this);
	}
}
