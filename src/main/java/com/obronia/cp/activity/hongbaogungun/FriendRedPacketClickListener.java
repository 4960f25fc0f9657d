/*
 * Click handler for one friend red-packet row. It sends the row's count to receiveConsumeGift,
 * reading the count at click time rather than at construction.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.view.View;
import android.view.View.OnClickListener;

final class FriendRedPacketClickListener implements OnClickListener {
  final HaoyouxiaofeidehongbaoActivity activity;
  private final RedPacketInfo info;

  FriendRedPacketClickListener(HaoyouxiaofeidehongbaoActivity activity, RedPacketInfo info) {
    this.activity = activity;
    this.info = info;
  }

  public final void onClick(View v) {
    this.activity.receiveConsumeGift(info.getCount());
  }
}
