/*
 * Collects a top-up amount for Alipay quick pay and asks the server for a signed order, with the
 * reply going to AlipaySignCallback. The two pay buttons hand off to their own click listeners. If
 * the current open user came from the Alipay open platform, an extra block is shown with a switch
 * button and a tip link chosen by the nickname. The fields are package-private, so the helper
 * classes, which are given this activity, can reach them, and dismissProgress closes the progress
 * dialog.
 */
package com.obronia.cp.activity.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.net.NetworkChecker;

public class AlipayActivity extends PayActivityBase {
	EditText amountEdit;
	ProgressDialog progressDialog = null;
	/**
	 * Built once per activity instance, with a reference back to this activity.
	 */
	Handler handler3 = new AlipayResultHandler(this);

	void requestAlipayOrder() {
		// An order is requested only when the network is up and the amount passes checkAmount.
		if (isAlipayAvailable() && checkAmount(amountEdit)) {
			showLoading();
			RequestParams p = CaipiaoApplication.getInstance().createRequestParams();
			p.put("money", amountEdit.getText().toString().trim());
			CaipiaoHttp.postSigned("user/alipay_app.htm", p, new AlipaySignCallback(this));
		}
	}

	/**
	 * Only network reachability is checked, through NetworkChecker.
	 */
	final boolean isAlipayAvailable() {
		NetworkChecker nc = new NetworkChecker(this);
		return nc.isAvailable();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ng_alipay_pay);
		getTitleBar().setTitle("支付宝快捷支付");
		amountEdit = (EditText) findViewById(R.id.editTextAmount);
		findViewById(R.id.buttonNextButton).setOnClickListener(new AlipayOpenClickListener(this));
		findViewById(R.id.buttonPayButton).setOnClickListener(new AlipayClientClickListener(this));
		View linkButton = findViewById(R.id.textViewLink);

		// The nickname is read only inside the Alipay branch, so other kinds of open user are
		// never asked for one.
		if (CaipiaoApplication.getInstance().getOpenUser() != null && CaipiaoApplication.getInstance().getOpenUser().getOpenType().equals("OPEN_PLATFORM_ALIPAY")) {
			findViewById(R.id.viewLayoutBlock).setVisibility(View.VISIBLE);

			findViewById(R.id.buttonSwitchButton).setOnClickListener(new AlipayCloseClickListener(this));
			// Nicknames starting with "访客" get the username tip; all others get the login tip.
			if (CaipiaoApplication.getInstance().getOpenUser().getNickname().startsWith("访客")) {
				linkButton.setOnClickListener(new AlipayUsernameTipListener(this));
			} else {
				linkButton.setOnClickListener(new AlipayLoginTipListener(this));
			}
		} else {
			findViewById(R.id.viewLayoutBlock).setVisibility(View.GONE);
		}
		isAlipayAvailable();
	}

	final void dismissProgress() {
		try {
			// Setting the field to null after dismissing turns a second call into a no-op; any
			// exception from dismiss is printed and swallowed.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
