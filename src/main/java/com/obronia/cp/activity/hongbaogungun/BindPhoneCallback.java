/*
 * Handles the reply to a phone-binding check. After hiding the loading indicator, a successful
 * reply whose mobileBinded flag is not 1 opens a dialog whose confirm button starts phone binding.
 */
package com.obronia.cp.activity.hongbaogungun;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class BindPhoneCallback extends ResponseCallback {
  final HuizenghaoyouActivity activity;

  BindPhoneCallback(HuizenghaoyouActivity activity) {
    this.activity = activity;
  }

  public final void onSuccess(JsonResponse response) {
    super.onSuccess(response);
    this.activity.hideLoading();
    if (HuizenghaoyouActivity.isSuccess(response)) {
      // A missing flag reads as 0, so it also triggers the prompt.
      boolean flag = response.optInt("mobileBinded", 0) == 1;
      if (!flag) {
        this.activity.showMyDialog("绑定手机后才能回赠好友",
            "去绑定", "取消", new BindPhoneDialogOkListener(this));
      }
    }
  }
}
