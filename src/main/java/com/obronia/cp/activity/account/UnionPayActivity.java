/*
 * Takes a top-up amount and posts it to user/unionpay_app.htm, where UnionPayOrderCallback handles
 * the reply. On every resume it reads the UPOMP payment result and parses any non-empty result
 * other than "0" with UnionPayXmlParser. Field 9 equal to "0000" or "5614" counts as paid; any
 * other value shows field 10 in a failure dialog when that field is non-empty. A paid result leads
 * to a confirmation dialog and then requestTaskVerification when the root task redirects to a
 * recharge path, and to showRechargeResult otherwise.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.TaskItem;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.MyDialog;
import com.unionpay.upomp.tbow.activity.UPOMP;

public class UnionPayActivity extends PayActivityBase {
	EditText amountInput;

	private void submitPay() {
		// Nothing is sent unless checkAmount accepts the field; the trimmed text is sent as money.
		if (checkAmount(amountInput)) {
			showLoading();
			RequestParams params = CaipiaoApplication.getInstance().createParams();
			params.put("money", amountInput.getText().toString().trim());
			CaipiaoHttp.postSigned("user/unionpay_app.htm", params, new UnionPayOrderCallback(this));
		}
	}

	private void onRechargeConfirmed(TaskItem rootItem) {
		requestTaskVerification(rootItem, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_union_pay);
		getTitleBar().setTitle("银联无卡支付");
		amountInput = (EditText) findViewById(R.id.pay_amount);

		findViewById(R.id.pay_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPay();
			}
		});

		findViewById(R.id.pay_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	UnionPayXmlParser payResult;

	@Override
	public void onResume() {
		super.onResume();
		// Any exception here, such as a parse failure or a missing field, is printed, and the
		// screen stays as it was.
		try {
			String payResultString = UPOMP.getPayResult();
			if (!TextUtils.isEmpty(payResultString) && !payResultString.equals("0")) {
				payResult = new UnionPayXmlParser();
				payResult.parse(payResultString);
				if (payResult.values[9].equals("0000") || //
						payResult.values[9].equals("5614")) {
					// 支付成功
					final TaskItem rootItem = CaipiaoApplication.getInstance().getRootTask();
					// Needs a root task whose redirect path contains "recharge". The dialog's
					// button then continues with requestTaskVerification(rootItem, false),
					// whatever the positive flag is.
					if (rootItem != null && rootItem.getRedirectPath().contains("recharge")) {
						showMyDialog("充值完成,请去账户中心查询是否到账", "确定", null, new OnDialogItemClicked() {
							@Override
							public void onDialogItemClicked(boolean positive) {
								onRechargeConfirmed(rootItem);
							}
						});
					} else {
						showRechargeResult("支付成功,祝您购彩愉快");
					}
				} else {
					if (!TextUtils.isEmpty(payResult.values[10])) {
						MyDialog myDialog = new MyDialog(this);
						myDialog.setMsgStr(payResult.values[10]);
						myDialog.showChongzhifailDialog(this);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
