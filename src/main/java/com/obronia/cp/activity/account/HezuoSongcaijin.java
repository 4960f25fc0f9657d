/*
 * Shows a gift page with the signed-in username and an action bar handled by
 * SongcaijinClickListener. It also requests user/my_info.htm, whose MobileBindingCallback fills
 * mobileBound.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.http.CaipiaoHttp;

public class HezuoSongcaijin extends ObroniaActivityBase {
	View actionView;
    boolean loaded = false;
    /** Set from user/my_info.htm; decides where the gift button leads. */
    boolean mobileBound = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caimaocaipiao_songcaijin);
		getTitleBar().setTitle("彩猫彩票");
		actionView = findViewById(R.id.id_caipiao_action_bar);
		actionView.setOnClickListener(new SongcaijinClickListener(this));
		// The username is filled in only when user info is present.
		if (CaipiaoApplication.getInstance().getUserInfo() != null)
			((TextView) findViewById(R.id.id_header_obroniaID)).setText(CaipiaoApplication.getInstance().getUserInfo().getUsername());
		CaipiaoHttp.postSigned("user/my_info.htm", CaipiaoApplication.getInstance().getRequestParams(), new MobileBindingCallback(this));
    }
}
