/*
 * Handles the reply to a bank card binding request. It hides the loading indicator and, when the
 * reply counts as a success, shows a confirmation dialog whose button closes the binding screen.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class BankCardBindingCallback extends ResponseCallback {
	final IDCardAndBankBindingActivity activity;

	BankCardBindingCallback(IDCardAndBankBindingActivity idcardandbankbindingactivity) {
		activity = idcardandbankbindingactivity;
	}

	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		super.onSuccess(jsonresponse);
		activity.hideLoading();
		if (IDCardAndBankBindingActivity.isSuccess(jsonresponse))
			activity.showMyDialog("银行卡绑定成功", activity.getString(0x104000a), null, new BankCardBindingExitListener(this));
	}
}
