/*
 * Collects an amount for Alipay WAP payment and, if checkAmount accepts it, requests a payment URL
 * whose reply goes to AlipayWapUrlCallback. The public finishOnResume flag lets other code ask for
 * this screen to close the next time it resumes.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

public class AlipayWapActivity extends PayActivityBase {
	EditText amountEdit;
	RadioGroup payTypeGroup;
	public boolean finishOnResume = false;

	void requestAlipayWapOrder() {
		if (checkAmount(amountEdit)) {
			showLoading();
			RequestParams p = CaipiaoApplication.getInstance().createRequestParams();
			p.put("money", amountEdit.getText().toString().trim());
			CaipiaoHttp.postSigned("user/alipay_wap.htm", p, new AlipayWapUrlCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ng_alipaywap_pay);
		payTypeGroup = (RadioGroup) findViewById(R.id.radioGroupPayType);
		// Reset on each creation so a newly created screen does not close itself on its first
		// resume.
		finishOnResume = false;
		getTitleBar().setTitle("支付宝wap支付");
		amountEdit = (EditText) findViewById(R.id.editTextAmount);

		findViewById(R.id.buttonNextButton).setOnClickListener(new AlipayWapClickListener(this));
		findViewById(R.id.buttonPayButton).setOnClickListener(new AlipayWapClientClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (finishOnResume) {
			finish();
		}
	}

}
