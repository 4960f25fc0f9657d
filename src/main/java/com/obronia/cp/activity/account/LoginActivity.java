/*
 * Login screen: username and password go through CaipiaoApplication.login, and there are QQ, Weibo
 * and Alipay trust-login entries. The static maps lockTimes and loginErrorCounts, keyed by
 * username, are shared across instances, and validateInput drops a user's records after 30
 * minutes. The Alipay paths chain calls: user/signRSA.htm signs an authorization string, the
 * Alipay gateway is queried with a token, and user/openUserloginWithBind.htm binds the open
 * account to an existing one, each reply going to its LoginActivity callback. Handlers and
 * callbacks reach the activity through the static and package-level methods. onResume sends an
 * already logged-in user to the account tab unless the screen came from AlipayActivity.
 */
package com.obronia.cp.activity.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.alipay.AlipayHelper;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.util.DeviceUtil;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
public class LoginActivity extends ObroniaActivityBase implements
		View.OnClickListener {
	EditText usernameEdit;
	private EditText passwordEdit;
	CheckBox rememberPasswordBox;
	private View registerButton;
	View clearButton;
	/**
	 * Process-wide records per username, shared by every instance and kept after the activity
	 * closes.
	 */
	static Map lockTimes = new HashMap(), loginErrorCounts = new HashMap();
	static int retryCount = 0;
	static long lastLoginTime = 0;
	String fromWhere;
	/**
	 * Set when the data-auth signature is requested; signReturned is reset before each trust login
	 * and set through markSignReturned.
	 */
	boolean signRequested = false;
	/**
	 * QQ登录
	 */
	public String qqAppId = "YOUR_QQ_APP_ID"; // 申请的应用ID QQ登录
	private String qqScope = "all"; // 授权信息
	private Tencent tencent;
	private ProgressDialog progressDialog = null;
	/**
	 * Both handlers are built with this activity when it is constructed, before onCreate runs.
	 */
	Handler qqHandler = new LoginActivityAlipayHandler(this);
	private Weibo weibo;
	public Oauth2AccessToken weiboToken;
	Handler weiboHandler = new LoginActivityAlipayBindHandler(this);
	String accessTokenValue;
	/**
	 * Read by bindOpenUser and requestAlipayDataAuth; openType must equal OPEN_PLATFORM_ALIPAY for
	 * binding to send anything.
	 */
	String openId;
	String openType;
	boolean signReturned = false;

	/**
	 * Shows a field error and returns false when either trimmed field is empty; otherwise returns
	 * true.
	 */
	private boolean validateInput() {
		boolean shouldLogin = false;
		String username = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			showFieldError(usernameEdit, "用户名不能为空");
		} else if (TextUtils.isEmpty(password)) {
			showFieldError(passwordEdit, "密码不能为空");
		} else {
			try {
				if (lockTimes.get(username) != null) {
					long lastErrorTime = (Long) lockTimes.get(username);
					// 记录为0或已超过30分钟，清除失败记录
					if (lastErrorTime == 0
							|| ((System.currentTimeMillis() - lastErrorTime) / (1000 * 60)) > 30) {
						lockTimes.remove(username);
						loginErrorCounts.remove(username);
						return true;
					}
					((Integer) loginErrorCounts.get(username)).intValue();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			shouldLogin = true;
		}
		return shouldLogin;
	}

	// 用支付宝授权 token 查询支付宝用户信息
	static void queryAlipayUserInfo(LoginActivity activity, String token) {
		// Local time as yyyy-MM-dd HH:mm:ss; the same value goes into the signed content and into
		// the timestamp parameter.
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis()));
		String content = "_input_charset=UTF-8&partner=YOUR_ALIPAY_PARTNER_ID&service=mobile.common.login.userInfo.query&timestamp="
				+ timestamp + "&token=" + token;
		// The MD5 is taken over the exact content string with the key appended, so content and the
		// params below must carry the same fields and values.
		String sign = LotteryUtils.md5(new StringBuilder(String
				.valueOf(content)).append("YOUR_ALIPAY_MD5_KEY").toString());
		RequestParams params = new RequestParams();
		params.put("_input_charset", "UTF-8");
		params.put("partner", "YOUR_ALIPAY_PARTNER_ID");
		params.put("service", "mobile.common.login.userInfo.query");
		params.put("timestamp", timestamp);
		params.put("token", token);
		params.put("sign_type", "MD5");
		params.put("sign", sign);
		// Posted straight to the Alipay gateway rather than the app server;
		// LoginActivityUserInfoCallback takes the reply.
		CaipiaoHttp.postToUrl("https://mapi.alipay.com/gateway.do", params,
				new LoginActivityUserInfoCallback(activity));
	}

	// 支付宝登录时绑定已有账号
	static void bindOpenUser(LoginActivity activity, String username,
			String password) {
		// Only Alipay open logins are bound; any other openType sends nothing.
		if ("OPEN_PLATFORM_ALIPAY".equals(activity.openType)) {
			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("password", password);
			params.put("version", "2.0.8");
			try {
				// 128 is PackageManager.GET_META_DATA, needed for metaData to be filled.
				params.put("sourceUserName", activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(), 128).metaData
						.get("UMENG_CHANNEL").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("accessID", DeviceUtil.getAccessId(activity));
			params.put("requestType", "2");
			params.put("openId", activity.openId);
			params.put("openType", activity.openType);
			try {
				params.put("sourceUserName", activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(), 128).metaData
						.getString("UMENG_CHANNEL"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			CaipiaoHttp.postSigned("user/openUserloginWithBind.htm", params,
					new LoginActivityLoginCallback(activity));
		}
	}

	// 请求服务器对支付宝数据授权串签名
	static void requestAlipayDataAuth(LoginActivity activity) {
		// Marks the sign request as sent before the asynchronous post.
		activity.signRequested = true;
		RequestParams params = CaipiaoApplication.getInstance()
				.createRequestParams();
		// Embeds openId from the earlier Alipay step; the same toSign string is handed to the
		// callback.
		String toSign = "partner=\"YOUR_ALIPAY_PARTNER_ID\"&app_name=\"mc\"&biz_type=\"trust_login\"&biz_sub_type=\"dataauth\"&sharedata=\"name&gender&certinfo&email&mobile&address&usergrade\"&app_userid=\""
				+ activity.openId + "\"";
		params.put("toSignString", toSign);
		CaipiaoHttp.postSigned("user/signRSA.htm", params,
				new LoginActivitySignCallback(activity, toSign));
	}

	static void onLoginSucceeded(LoginActivity activity) {
		activity.showToast("登录成功");
		// The finish task runs 120 ms later on handler, which onCreate sets to
		// LoginActivityMessageHandler.
		activity.handler.postDelayed(new LoginActivityFinishTask(activity),
				120L);
	}

	static void markSignReturned(LoginActivity activity) {
		activity.signReturned = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/* 用于QQ授权 */
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button:
			openRegister();
			// One tracked event, whose source label depends on whether fromWhere is
			// "loginfrombuy".
			Map<String, String> map = new HashMap<String, String>();
			if (fromWhere != null && fromWhere.equals("loginfrombuy")) {
				map.put("去注册来源", "买彩时提示登录进入登录页面注册");
				LotteryUtils.trackEvent(this, "quzhuce", map);
			} else {
				map.put("去注册来源", "点击底部账户中心进登录页面");
				LotteryUtils.trackEvent(this, "quzhuce", map);
			}
			break;
		case R.id.username_clear_button:
			usernameEdit.setText("");
			break;
		case R.id.login_button:
			// CaipiaoApplication performs the login and reports back through handler, carrying the
			// remember-password choice.
			if (validateInput()) {
				showLoading("登录中...");
				CaipiaoApplication
						.getInstance()
						.login(usernameEdit.getText().toString().trim(),
								passwordEdit.getText().toString().trim(),
								rememberPasswordBox.isChecked(), handler);
			}
			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.forget_password_button:
			LotteryUtils.startForgetPassword(this);
			break;
		case R.id.qq_login_button:
			// With a valid QQ session the same button logs out instead.
			if (!tencent.isSessionValid()) {
				LoginActivityQqAuthListener listener = new LoginActivityQqAuthListener(
						this, this);
				tencent.login(this, qqScope, listener);
			} else {
				tencent.logout(this);
			}
			break;
		case R.id.weibo_login_button:
			// All WebView cookies are removed before the Weibo authorization opens.
			CookieSyncManager.createInstance(getApplicationContext());
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeAllCookie();
			weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
					"http://sns.whalecloud.com/sina2/callback");
			try {
				weibo.authorize(this, new WeiboLoginListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.trust_login_button:
			AlipayHelper dialog = new AlipayHelper(this);
			// When the Alipay helper is not available, the button stops here.
			if (!dialog.isAvailable()) {
				break;
			}
			// Reset before a new trust-login sign request.
			signReturned = false;
			showLoading();
			RequestParams params = CaipiaoApplication.getInstance()
					.createRequestParams();
			params.put("toSignString",
					"partner=\"YOUR_ALIPAY_PARTNER_ID\"&app_name=\"mc\"&biz_type=\"trust_login\"&notify_url=\"http://notify.example/index.jsp\"");
			CaipiaoHttp.postSigned("user/signRSA.htm", params,
					new LoginActivityTrustLoginCallback(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The Tencent instance must exist before the QQ button or onActivityResult use it.
		tencent = Tencent.createInstance(qqAppId, this);
		fromWhere = getIntent().getStringExtra("loginfromwhere");
		try {
			usernameEdit = (EditText) findViewById(R.id.username_edit);
			passwordEdit = (EditText) findViewById(R.id.password_edit);
			rememberPasswordBox = (CheckBox) findViewById(R.id.remember_password);
			registerButton = findViewById(R.id.register_button);
			registerButton.setOnClickListener(this);
			findViewById(R.id.login_button).setOnClickListener(this);
			findViewById(R.id.back_button).setOnClickListener(this);
			clearButton = findViewById(R.id.username_clear_button);
			clearButton.setOnClickListener(this);
			TextView forgetButton = (TextView) findViewById(R.id.forget_password_button);
			forgetButton.setOnClickListener(this);
			forgetButton.setText(Html.fromHtml("<u>忘记密码</u>"));
			// Coming from a withdrawal, the remember-password box is hidden.
			if (!TextUtils.isEmpty(fromWhere)
					&& fromWhere.equals("loginfromwithdraw")) {// 是提现时点击登录来的，藏一下记住密码选框
				rememberPasswordBox.setVisibility(View.GONE);
			}
			usernameEdit.setText(LotteryUtils.getObroniaPrefs(this).getString(
					"username", ""));
			if (!TextUtils.isEmpty(usernameEdit.getText().toString())) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
			// Puts the cursor after the remembered username.
			usernameEdit.setSelection(
					usernameEdit.getText().toString().length(), usernameEdit
							.getText().toString().length());
			findViewById(R.id.qq_login_button).setOnClickListener(this);
			findViewById(R.id.weibo_login_button).setOnClickListener(this);
			findViewById(R.id.trust_login_button).setOnClickListener(this);

			// A value such as "on,off" shows QQ and keeps Weibo hidden; with fewer than two parts
			// both stay hidden.
			String enableloginway = MobclickAgent.getConfigParams(
					getApplicationContext(), "otherlogin");
			String enableloginways[] = enableloginway.split(",");
			findViewById(R.id.qq_login_button).setVisibility(View.GONE);
			findViewById(R.id.weibo_login_button).setVisibility(View.GONE);

			if (enableloginways.length >= 2) {
				if (enableloginways[0].equals("on")) {
					findViewById(R.id.qq_login_button).setVisibility(
							View.VISIBLE);
				}
				if (enableloginways[1].equals("on")) {
					findViewById(R.id.weibo_login_button).setVisibility(
							View.VISIBLE);
				}

			}

		} catch (Exception e) {
			// Any setup error closes the screen.
			finish();
			e.printStackTrace();
		}
		// Assigned after the try, so handler is set even when setup failed.
		handler = new LoginActivityMessageHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (CaipiaoApplication.getInstance().getLoginUser() != null) {
			// A logged-in user is sent to the account tab, except when the screen was opened from
			// AlipayActivity.
			if (fromWhere == null
					|| !fromWhere.equals(AlipayActivity.class.getSimpleName())) {
				LotteryUtils.startMainTab("我的账户", this);
			}
		}
	}

	/**
	 * Passed to CaipiaoApplication's open-platform logins; its handler field receives the login
	 * messages.
	 */
	final LoginActivity context = this;

	final void openRegister() {
		openRegist();
	}

	final View getCurrentView() {
		return getContentView();
	}

	final void loginWithToken(String token) {
		queryAlipayUserInfo(this, token);
	}

	final void bindAndLogin(String username, String password) {
		bindOpenUser(this, username, password);
	}

	final void bindOpenAccount() {
		requestAlipayDataAuth(this);
	}

	final void saveSession() {
		markSignReturned(this);
	}

	final void finishLogin(String message) {
		onLoginSucceeded(this);
	}

	/**
	 * Posts LoginActivityStartRunnable on handler rather than running it inline.
	 */
	final void navigateAfterLogin() {
		handler.post(new LoginActivityStartRunnable(this));
	}

	final void dismissProgress() {
		// Dismissal errors are only printed; progressDialog is cleared only after a successful
		// dismiss.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
