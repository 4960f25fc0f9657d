/*
 * Weibo authorization callback for the login screen. On completion, it builds an Oauth2AccessToken
 * from the returned bundle and stores it on the activity. If the session is valid, it requests the
 * user's profile, which WeiboUserInfoListener handles. Cancel, dialog errors and SDK exceptions
 * each only show a long toast.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;

final class WeiboLoginListener implements WeiboAuthListener {
    final LoginActivity activity;
    WeiboLoginListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel() {
	  	Toast.makeText(this.activity.getApplicationContext(),"Auth cancel",
				Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onComplete(Bundle values) {	
	    // access_token, expires_in and uid are read as strings from the bundle; expires_in goes to
	    // the token unparsed.
	    String  accessToken =  values.getString("access_token");
	    String expires_in =  values.getString("expires_in");
	    String uid = values.getString("uid");
	    
	    activity.weiboToken = new Oauth2AccessToken(accessToken,expires_in);
	    // When the session is not valid, nothing further happens and no message is shown.
	    if (activity.weiboToken.isSessionValid()) {
               // Load the Weibo user profile to continue the open-platform login
               UsersAPI usersAPI = new UsersAPI(activity.weiboToken);
               // Long.parseLong throws NumberFormatException when uid is absent or not a number.
               usersAPI.show(Long.parseLong(uid),new WeiboUserInfoListener(activity));
      }
    }

	@Override
	public final void onError(WeiboDialogError e) {
		Toast.makeText(this.activity.getApplicationContext(),
					  "Auth error : " + e.getMessage(), Toast.LENGTH_LONG)
					  .show();
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		Toast.makeText(this.activity.getApplicationContext(),
					   "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					   .show();
	}

}
