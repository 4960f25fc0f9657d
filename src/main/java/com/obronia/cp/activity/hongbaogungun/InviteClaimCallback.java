/*
 * Handles the invite-reward claim reply. After hiding the loading indicator, a passing isSuccess
 * check shows a success dialog whose confirm button reloads state through loadState.
 */
package com.obronia.cp.activity.hongbaogungun;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class InviteClaimCallback extends ResponseCallback {
  final YaoqinghaoyoudehongbaoActivity activity;

  InviteClaimCallback(YaoqinghaoyoudehongbaoActivity activity) {
    this.activity = activity;
  }

  public final void onSuccess(JsonResponse response) {
    super.onSuccess(response);
    activity.hideLoading();

    if (YaoqinghaoyoudehongbaoActivity.isSuccess(response)) {
      activity.showMyDialog("领取成功", "确定", null, new InviteClaimDialogOkListener(this));
    }
  }
}
