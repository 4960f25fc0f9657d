/*
 * Recovers a password from a username and mobile number. The confirm button's
 * ForgetPasswordSubmitListener drives the flow. checkMobile validates the input and posts
 * user/get_forget_check_mobile.htm with ForgetPasswordCallback, while submitForgetPassword posts
 * user/get_forget_password.htm with SendNewPasswordSmsCallback. The static lastSubmitTime, shared
 * by all instances, blocks checkMobile for 60 seconds after a submit.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

public class ForgetPasswordActivity extends ObroniaActivityBase {

    EditText usernameEdit;
    EditText mobileEdit;

    /**
     * 0 means no submit yet, which skips the wait check.
     */
    static long lastSubmitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_modify_forget);
        getTitleBar().setTitle("找回密码");
        usernameEdit = (EditText) findViewById(R.id.id_pwd_modify_forget_edittext_username);
        mobileEdit = (EditText) findViewById(R.id.id_pwd_modify_forget_edittext_mobile);
        findViewById(R.id.id_button_confirm).setOnClickListener(new ForgetPasswordSubmitListener(this));
        initResizeLayout();
    }

    final void showMessage(String message) {
        showWarning(message);
    }

    /** Validates the input and checks the mobile number; blocked for a minute after a submit. */
    void checkMobile() {
        if (lastSubmitTime > 0 && System.currentTimeMillis() - lastSubmitTime < 60000) {
            showToast("您已提交找回密码申请,请稍后重试");
            return;
        }
        String username = usernameEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast("请输入用户名");
        } else if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
        } else if (!mobile.matches("(^[0-9]{3,4}-[0-9]{3,8}$)|^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|4|5|6|7|8|9])\\d{8}$")) {
            showToast("手机号码格式不正确");
        } else {
            showLoading("验证中...");
            RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
            params.put("username", username);
            params.put("mobile", mobile);
            CaipiaoHttp.postSigned("user/get_forget_check_mobile.htm", params, new ForgetPasswordCallback(this));
        }
    }

    void submitForgetPassword() {
        // The time is stamped before validation, so even rejected input starts the 60-second
        // block.
        lastSubmitTime = System.currentTimeMillis();
        String username = usernameEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast("请输入用户名");
        } else if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
        } else if (!mobile.matches("(^[0-9]{3,4}-[0-9]{3,8}$)|^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|4|5|6|7|8|9])\\d{8}$")) {
            showToast("手机号码格式不正确");
        } else {
            RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
            params.put("username", username);
            params.put("mobile", mobile);
            CaipiaoHttp.postSigned("user/get_forget_password.htm", params, new SendNewPasswordSmsCallback(this));
        }
    }

}
