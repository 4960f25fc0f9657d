/*
 * Handles a login reply for an activity. It hides the loading indicator first. When checkUserState
 * accepts the reply, it builds the UserInfo, makes it the application's user, saves the login
 * details and navigates with dialNumber.
 */
package com.obronia.base;

import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.model.UserInfo;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

// Stores the logged-in user and opens the account page once the login response is accepted.
final class LoginSuccessCallback extends ResponseCallback
{
    final CaipiaoApplication app;
    private final ObroniaActivityBase activity;
    private final String userName;
    private final String loginKey;
    private final boolean remember;
    
    LoginSuccessCallback(final CaipiaoApplication app, final ObroniaActivityBase activity, final String userName, final String loginKey, final boolean remember) {
        super();
        this.app = app;
        this.activity = activity;
        this.userName = userName;
        this.loginKey = loginKey;
        this.remember = remember;
    }
    
    @Override
    public final void onSuccess(final JsonResponse jsonResponse) {
        // Runs before the check, so the indicator goes away whether or not the reply is accepted;
        // a rejected reply does nothing more here.
        this.activity.hideLoading();
        if (ObroniaActivityBase.checkUserState(jsonResponse)) {
            final UserInfo fromJson = UserInfo.fromJson(jsonResponse);
            fromJson.setUsername(jsonResponse.getString("username"));
            fromJson.setNickName(this.userName);
            fromJson.setDecodedData(jsonResponse.getString("password"));
            CaipiaoApplication.getInstance().setUserInfo(fromJson);
            // The third argument is an empty string, and no token or display name is set on the
            // user, unlike the handler-based login callback.
            CaipiaoApplication.getInstance().saveLoginInfo(this.loginKey, this.userName, "", this.remember);
            this.activity.dialNumber("我的账户");
        }
    }
}
