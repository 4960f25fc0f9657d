/*
 * Turns the invite-count reply into the activity's title text. The count under key "1" picks a
 * per-friend amount from activity.amounts, and the total is shown as amount x count.
 */
package com.obronia.cp.activity.hongbaogungun;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class InviteRewardCallback extends ResponseCallback {
  final YaoqinghaoyoudehongbaoActivity activity;

  InviteRewardCallback(YaoqinghaoyoudehongbaoActivity activity) {
    this.activity = activity;
  }

  public final void onSuccess(JsonResponse response) {
    super.onSuccess(response);
    this.activity.hideLoading();
    if (YaoqinghaoyoudehongbaoActivity.isSuccess(response)) {
      double award = 0.0;
      String info;
      // A missing or null key skips updateInvitedCount and shows the not-yet-invited text.
      if (response.isNull("1")) {
        info = "您还没有成功邀请到好友";
      } else {
        int count = response.getInt("1");
        if (count == 0) {
          info = "您还没有成功邀请到好友";
        } else {
          // amounts needs at least four entries; an award of 0 or less keeps this empty text,
          // which clears the title.
          info = "";
          // Tiers: 1–5 use amounts[0], 6–10 amounts[1], 11–15 amounts[2], above 15 amounts[3].
          // Example: 7 friends at tier value 2 gives 2 x 7 = 14.
          if (count <= 5) {
            award = activity.amounts[0];
          } else if (count <= 10) {
            award = activity.amounts[1];
          } else if (count <= 15) {
            award = activity.amounts[2];
          } else {
            award = activity.amounts[3];
          }
        }

        if (award > 0.0) {
          info = "好友已成功回赠" + LotteryUtils.formatOneDecimal(award) + "x" + count + "="
              + LotteryUtils.formatOneDecimal(award * count) + "元";
        }

        // Runs for any present count, 0 included.
        activity.updateInvitedCount(count);
      }
      activity.titleView.setText(info);
    }
  }
}
