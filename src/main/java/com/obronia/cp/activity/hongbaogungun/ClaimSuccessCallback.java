/*
 * Handles a claim reply: it hides the loading indicator and, if the activity's isSuccess check
 * passes, shows a success dialog whose confirm button reloads rewards.
 */
package com.obronia.cp.activity.hongbaogungun;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class ClaimSuccessCallback extends ResponseCallback {
  final HaoyouxiaofeidehongbaoActivity activity;

  ClaimSuccessCallback(HaoyouxiaofeidehongbaoActivity activity) {
    this.activity = activity;
  }

  public final void onSuccess(JsonResponse response) {
    this.activity.hideLoading();
    if (HaoyouxiaofeidehongbaoActivity.isSuccess(response)) {
      this.activity.showMyDialog("领取成功", "确定", null, new ClaimDialogOkListener(this));
    }
  }
}
