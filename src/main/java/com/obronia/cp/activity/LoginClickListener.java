/*
 * Click handler that opens LoginActivity from the MyFragmentActivity.
 */
package com.obronia.cp.activity;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
    final MyFragmentActivity activity;
    
    LoginClickListener(MyFragmentActivity activity) {
	this.activity = activity;
    }
    
    
    @Override
    public final void onClick(View v) {
	Intent loginIntent = new Intent(activity, LoginActivity.class);
	// The loginfromwhere extra carries the simple name of ObroniaActivityBase, not of the calling
	// activity, so LoginActivity gets the same origin tag whichever screen started it.
	loginIntent.putExtra("loginfromwhere", ObroniaActivityBase.class.getSimpleName());
	activity.startActivity(loginIntent);
    }

}
