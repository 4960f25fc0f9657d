/*
 * Links a third-party identity, given by the openId and openType extras, to an existing account by
 * username and password, or logs in directly with that identity. Both paths show a loading dialog
 * and then call CaipiaoApplication. The direct login reports to the handler made at the end of
 * onCreate, and onBindSuccess calls dialNumber with "我的账户" and then closes the screen.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;

public class BindOldAccountActivity extends ObroniaActivityBase implements OnClickListener  {
	EditText usernameEdit;
	EditText passwordEdit;
	String openId;
	String openType;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is consumed without any action, so it cannot be used to leave this screen;
		// other keys get default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				event.getRepeatCount();
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonDirectLoginButton:
			showLoading("登录中...");
			// Direct login passes the third-party identity with an empty string and true, and its
			// result comes back through handler.
			CaipiaoApplication.getInstance().openLogin(openId,openType,"",true,handler);
			break;
		case R.id.buttonConfirmButton:
			// An empty trimmed username or password stops here with a field error, before any
			// loading dialog is shown.
			if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
				showFieldError(usernameEdit, "请输入用户名");
				break;
			} else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
				showFieldError(passwordEdit, "请输入密码");
				break;
			}
			showLoading("绑定中...");
			CaipiaoApplication.getInstance().bindAccount(this,usernameEdit.getText().toString().trim(),passwordEdit.getText().toString().trim(),openId,openType,autoLogin);
			break;
		}
	}
	boolean autoLogin ;

	final void onBindSuccess() {
		dialNumber("我的账户");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ng_do_bind_account);

		getTitleBar().setTitle("第三方登录设置");
		
		initResizeLayout();
		
		
		usernameEdit = (EditText) findViewById(R.id.editTextUsername);
		passwordEdit = (EditText) findViewById(R.id.editTextPassword);
		// Read from the intent with a default of false and passed unchanged to bindAccount.
		autoLogin = getIntent().getBooleanExtra("autoLogin", false);
		openId = getIntent().getStringExtra("openId");
		openType = getIntent().getStringExtra("openType");

		
		findViewById(R.id.buttonDirectLoginButton).setOnClickListener(this);
		findViewById(R.id.buttonConfirmButton).setOnClickListener(this);
		// Clicks are only handled after onCreate returns, so handler is already set whenever the
		// direct-login button uses it.
		handler = new BindOldAccountHandler(this);

	}

}
