/*
 * Handles the return-gift reply. It hides the loading indicator and, on a passing isSuccess check,
 * shows a success dialog whose confirm button closes the activity.
 */
package com.obronia.cp.activity.hongbaogungun;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class InviteSuccessCallback extends ResponseCallback {
  final HuizenghaoyouActivity activity;

  InviteSuccessCallback(HuizenghaoyouActivity activity) {
    this.activity = activity;
  }

  public final void onSuccess(JsonResponse response) {
    super.onSuccess(response);
    this.activity.hideLoading();
    if (HuizenghaoyouActivity.isSuccess(response)) {
      this.activity.showMyDialog("回赠好友成功", "确定", null, new FinishDialogOkListener(this));
    }
  }
}
