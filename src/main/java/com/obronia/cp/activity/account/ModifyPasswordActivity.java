/*
 * Lets a logged-in user change their password. onCreate binds the three inputs and the reset
 * button. onClick checks the fields in order and stops at the first failure with a field error. It
 * then posts the old and new passwords to a signed endpoint while a loading indicator shows, and
 * hands this activity to the response handler.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

public class ModifyPasswordActivity extends ObroniaActivityBase implements View.OnClickListener {
	private EditText oldPasswordInput;
	EditText newPasswordInput;
	private EditText confirmPasswordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_password);
		getTitleBar().setTitle("修改密码");

		this.oldPasswordInput = ((EditText) findViewById(R.id.old_password_input));
		this.newPasswordInput = ((EditText) findViewById(R.id.new_passsword_input));

		this.confirmPasswordInput = ((EditText) findViewById(R.id.confirm_passsword_input));

		findViewById(R.id.btn_reset_password).setOnClickListener(this);
		initResizeLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reset_password:
			// Trimming first means an input of only spaces counts as empty.
			if (TextUtils.isEmpty(oldPasswordInput.getText().toString().trim())) {
				showFieldError(oldPasswordInput, "请输入原密码");
				return;
			}
			// The new password must be 6 to 20 characters, so "12345" is rejected with the length
			// message.
			if ((newPasswordInput.getText().toString().trim().length() < 6) || (newPasswordInput.getText().toString().length() > 20)) {
				showFieldError(newPasswordInput, "密码长度为6-20");
				return;
			}
			// Both sides are trimmed before comparing, so stray spaces at the ends do not cause a
			// mismatch.
			if (!confirmPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())) {
				showFieldError(confirmPasswordInput, "新密码两次输入不一致");
				return;
			}

			RequestParams params = CaipiaoApplication.getInstance().newRequestParams();
			params.put("password", oldPasswordInput.getText().toString().trim());
			params.put("newPassword", newPasswordInput.getText().toString().trim());

			// The loading indicator goes up before the request is sent, so it covers the whole
			// time the request is in flight.
			showLoading();
			CaipiaoHttp.postSigned("user/update_password.htm", params, new ModifyPasswordResponseHandler(this) );

			break;
		}
	}
}
