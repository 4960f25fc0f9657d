/*
 * Turns the server's reply to a login request into a handler message and, on success, stores the
 * user. onSuccess checks flag 10, then flag 11, then the general response check, and stops at the
 * first that applies. On success it builds a UserInfo from the reply, overrides some fields with
 * constructor values, makes it the application's user and saves the login details before
 * signalling. With a null handler every branch still runs, but no message is sent.
 */
package com.obronia.base;

import android.os.Handler;
import android.os.Message;

import com.obronia.cp.model.UserInfo;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

// Reports the login outcome to the handler: 1 success, 2 failure, 3 for flag 10, 4 for flag 11.
final class LoginResultCallback extends ResponseCallback
{
    final CaipiaoApplication app;
    private final Handler handler;
    private final String userName;
    private final String loginKey;
    private final String loginExtra;
    private final boolean remember;
    
    LoginResultCallback(final CaipiaoApplication app, final Handler handler, final String userName, final String loginKey, final String loginExtra, final boolean remember) {
        super();
        this.app = app;
        this.handler = handler;
        this.userName = userName;
        this.loginKey = loginKey;
        this.loginExtra = loginExtra;
        this.remember = remember;
    }
    
    @Override
    public final void onSuccess(final JsonResponse jsonResponse) {
        // optInt gives 0 when flag is missing, so a reply without it skips both special cases and
        // is judged by checkResponseFlag.
        if (jsonResponse.optInt("flag") == 10) {
            if (this.handler != null) {
                this.handler.sendEmptyMessage(3);
            }
            return;
        }
        if (jsonResponse.optInt("flag") == 11) {
            if (this.handler != null) {
                final Message obtainMessage = new Message();
                obtainMessage.what = 4;
                // Holds username, then password; getString returns null for a missing key.
                obtainMessage.obj = new String[] { jsonResponse.getString("username"), jsonResponse.getString("password") };
                this.handler.sendMessage(obtainMessage);
            }
            return;
        }
        if (LotteryUtils.checkResponseFlag(jsonResponse)) {
            final UserInfo fromJson = UserInfo.fromJson(jsonResponse);
            fromJson.setUsername(jsonResponse.getString("username"));
            // Constructor values take over here: userName becomes the nickname, loginKey the token
            // and loginExtra the display name.
            fromJson.setNickName(this.userName);
            fromJson.setToken(this.loginKey);
            fromJson.setDisplayName(this.loginExtra);
            fromJson.setDecodedData(jsonResponse.getString("password"));
            CaipiaoApplication.getInstance().setUserInfo(fromJson);
            this.app.saveLoginInfo(this.loginKey, this.userName, this.loginExtra, this.remember);
            if (this.handler != null) {
                this.handler.sendEmptyMessage(1);
            }
            return;
        }
        if (this.handler != null) {
            this.handler.sendEmptyMessage(2);
        }
    }
}
