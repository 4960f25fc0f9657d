/*
 * Builds an SMS invitation carrying one card's code and passes it to LotteryUtils.sendSms with a
 * null second argument. The placeholder download link is swapped for the activity's download URL
 * when that URL is non-empty and longer than 5 characters; otherwise the placeholder stays.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.obronia.cp.data.BetStat;
import com.obronia.cp.util.LotteryUtils;

final class CardShareClickListener implements OnClickListener {
  final CardListCallback callback;

  CardShareClickListener(CardListCallback callback, BetStat card) {
    this.callback = callback;
    this.card = card;
  }

  private final BetStat card;

  public final void onClick(View v) {
    String label = card.label;
    StringBuilder codelabel = new StringBuilder("赠送您彩票兑换券可兑换2-8元彩金，兑换码:");
    codelabel.append(label);
    codelabel.append("，下载注册即可兑换: http://download.example/android.apk ,千万大奖等着你");
    String message = codelabel.toString();
    String downloadUrl = callback.activity.getDownloadUrl();
    if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.length() > 5) {
      message = message.replace("http://download.example/android.apk", downloadUrl);
    }
    LotteryUtils.sendSms(this.callback.activity, null, message);
  }
}
