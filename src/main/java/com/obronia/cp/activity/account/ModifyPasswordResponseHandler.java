/*
 * On a successful password-change reply, stores the newly typed password on the current user,
 * saves that user, shows a toast and closes the screen. A reply that fails the status check only
 * hides the loading indicator.
 */
package com.obronia.cp.activity.account;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.model.UserInfo;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class ModifyPasswordResponseHandler extends ResponseCallback {
    final ModifyPasswordActivity activity;
    
    ModifyPasswordResponseHandler(final ModifyPasswordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final JsonResponse response) {
        this.activity.hideLoading();
        if (!ModifyPasswordActivity.isResponseOk(response)) {
            return;
        }
        final UserInfo currentUser = ModifyPasswordActivity.getCurrentUser();
        // The new-password field is trimmed before it is stored, so leading or trailing spaces the
        // user typed are dropped.
        currentUser.setEncodedData(this.activity.newPasswordInput.getText().toString().trim());
        currentUser.setUsername(currentUser.getUsername());
        CaipiaoApplication.getInstance().setUserInfo(currentUser);
        
        final SharedPreferences prefs = LotteryUtils.getObroniaPrefs(this.activity);
        final String savedPassword = prefs.getString("password", "");
        // The second argument is true only when the prefs already hold a non-empty "password"
        // entry.
        CaipiaoApplication.getInstance().saveUserInfo(currentUser, !TextUtils.isEmpty(savedPassword));
        this.activity.showToast("修改密码成功");
        // Runs last, after the user has been saved and the toast queued.
        this.activity.finish();
    }
}
