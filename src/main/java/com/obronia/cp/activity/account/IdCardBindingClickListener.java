/*
 * Checks the name and identity number typed into the binding activity and, when they pass, posts a
 * signed bind request whose reply goes to IdCardBindingCallback. The checks run in order: name not
 * empty, name accepted by StringUtil.isChineseName, number not empty, number accepted by
 * StringUtil.isValidText. The first check that fails shows a toast and stops. An online config
 * parameter decides whether an adult check on the number runs before sending. Both sending
 * branches build the same parameters on top of IDCardBindingActivity.getRequestParams().
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;
import android.view.View;

import com.obronia.cp.util.IdCardUtil;
import com.obronia.cp.util.StringUtil;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

final class IdCardBindingClickListener implements View.OnClickListener {
    final IDCardBindingActivity activity;

    IdCardBindingClickListener(IDCardBindingActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void onClick(View view) {
        if (TextUtils.isEmpty(this.activity.nameEdit.getText().toString())) {
            this.activity.showToast("姓名不能为空");
        } else {
            if (StringUtil.isChineseName(this.activity.nameEdit.getText().toString())) {
                if (TextUtils.isEmpty(this.activity.idCardEdit.getText().toString())) {
                    this.activity.showToast("身份证不能为空");
                } else {
                    if (StringUtil.isValidText(this.activity.idCardEdit.getText().toString())) {
                        // The age check only applies when the online config parameter enables it
                        String configParams = MobclickAgent.getConfigParams(this.activity.getApplicationContext(),
                                "");
                        if ((!TextUtils.isEmpty(configParams)) && (configParams.equals(""))) {
                            // A number that IdCardUtil.isAdult rejects stops here with a toast,
                            // and no request is sent.
                            if (!IdCardUtil.isAdult(this.activity.idCardEdit.getText().toString())) {
                                this.activity.showToast("您未满18周岁，无法绑定，如有疑问请联系客服");
                            } else {
                                IdCardBindingClickListener listener = this;
                                // The loading indicator shown here is hidden again by
                                // IdCardBindingCallback when the reply arrives.
                                listener.activity.showLoading("");
                                RequestParams params = IDCardBindingActivity.getRequestParams();
                                // Both fields are trimmed here before they are sent, while the
                                // checks above saw the untrimmed text.
                                params.put("identityNumber", listener.activity.idCardEdit.getText()
                                        .toString()
                                        .trim());
                                params.put("name", listener.activity.nameEdit.getText()
                                        .toString()
                                        .trim());
                                CaipiaoHttp.postSigned("user/bind_identify_name.htm", params,
                                        new IdCardBindingCallback(listener));
                            }
                        } else {
                            // Sends the same request as the adult-check branch, without the age
                            // check, when the config value does not enable it.
                            IdCardBindingClickListener listener = this;
                            listener.activity.showLoading("");
                            RequestParams params = IDCardBindingActivity.getRequestParams();
                            params.put("identityNumber", listener.activity.idCardEdit.getText()
                                    .toString()
                                    .trim());
                            params.put("name", listener.activity.nameEdit.getText()
                                    .toString()
                                    .trim());
                            CaipiaoHttp.postSigned("user/bind_identify_name.htm", params,
                                    new IdCardBindingCallback(listener));
                        }
                    } else {
                        this.activity.showToast("身份证格式不正确");
                    }
                }
            } else {
                this.activity.showToast("");
            }
        }
        return;
    }
}
