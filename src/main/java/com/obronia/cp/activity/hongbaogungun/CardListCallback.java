/*
 * Turns a JSON array of gift cards into BetStat records and paints them into the activity's paired
 * amountViews and actionButtons slots. Each card's cardCode, giftQuantity, giftType, receiveStatus
 * and remainTime go into label, amount, count, times and timestamp. The first card drives the
 * footer's remaining-time text and the showGiftMessage call, which also gets the card count. Only
 * cards with positive time and receiveStatus 1 get a CardShareClickListener; every other slot has
 * its listeners removed.
 */
package com.obronia.cp.activity.hongbaogungun;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obronia.cp.R;
import com.obronia.cp.data.BetStat;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;

final class CardListCallback extends ResponseCallback {
  final MianfeisongliActivity activity;

  CardListCallback(MianfeisongliActivity activity) {
    this.activity = activity;
  }

  /**
   * A JSONException from getJSONObject escapes after the loading indicator is hidden, before any
   * slot is painted.
   */
  public final void onSuccess(JSONArray array) throws JSONException {
    int i = 0;
    super.onSuccess(array);
    List list = new ArrayList();
    activity.hideLoading();
    while (i < array.length()) {
      JSONObject obj = array.getJSONObject(i);
      BetStat betstat = new BetStat();
      betstat.label = obj.optString("cardCode");
      betstat.amount = obj.optDouble("giftQuantity", 0.0D);
      betstat.count = obj.optInt("giftType");
      betstat.times = obj.optInt("receiveStatus");
      betstat.timestamp = obj.optLong("remainTime");
      list.add(betstat);
      i++;
    }
    // With no cards, the message is set and the kaib view is clicked programmatically so its own
    // listener runs; the slots keep their old content.
    if (list.size() == 0) {
      activity.messageView.setText("您还没有彩金券");
      activity.findViewById(R.id.kaib).performClick();
      return;
    }
    String remain;
    double d = ((BetStat) list.get(0)).amount;
    // Only a negative remainTime counts as expired; zero goes to formatDuration.
    if (((BetStat) list.get(0)).timestamp < 0L) {
      remain = "已过期";
    } else {
      remain = LotteryUtils.formatDuration(((BetStat) list.get(0)).timestamp);
    }
    activity.footerView.setText("彩金券剩余有效时间:" + remain);
    activity.showGiftMessage(d, list.size());
    // Every slot is set on each load, since views keep old text and listeners. actionButtons must be
    // at least as long as amountViews.
    int count = activity.amountViews.length;
    for (int j = 0; j < count; j++) {
      // Slots past the end of the card list, and cards with remainTime exactly 0, fall to the last
      // branch. Example: 2 cards and 4 slots gives slots 2 and 3 the inactive look.
      if (j < list.size() && ((BetStat) list.get(j)).timestamp > 0L) {
        BetStat bs = (BetStat) list.get(j);
        // With receiveStatus 1, both views share one listener that sends this card's code by SMS.
        if (bs.times == 1) {
          activity.amountViews[j].setText(new StringBuilder(String.valueOf(LotteryUtils.formatOneDecimal(bs.amount))).append("元")
              .toString());
          activity.amountViews[j].setTextColor(0xFFFFFFFF);
          activity.actionButtons[j].setTextColor(0xFFFFFFFF);
          CardShareClickListener shareListener = new CardShareClickListener(this, bs);
          activity.actionButtons[j].setOnClickListener(shareListener);
          activity.amountViews[j].setOnClickListener(shareListener);
          activity.actionButtons[j].setBackgroundResource(R.drawable.card_bottom);
          activity.actionButtons[j].setText("赠送");
          activity.amountViews[j].setBackgroundResource(R.drawable.card_value_running);
        } else {
          activity.amountViews[j].setText(new StringBuilder(String.valueOf(LotteryUtils.formatOneDecimal(bs.amount))).append("元")
              .toString());
          activity.amountViews[j].setTextColor(0xFFFFFFFF);
          activity.actionButtons[j].setTextColor(0xFFFFFFFF);
          activity.actionButtons[j].setOnClickListener(null);
          activity.amountViews[j].setOnClickListener(null);
          activity.actionButtons[j].setBackgroundDrawable(null);
          activity.actionButtons[j].setText("已赠送成功");
          activity.amountViews[j].setTextColor(0xFFFFFFFF);
          activity.actionButtons[j].setTextColor(0xFFFF0000);
          activity.amountViews[j].setBackgroundResource(R.drawable.card_value_running);
        }
      } else if (j < list.size() && ((BetStat) list.get(j)).timestamp < 0L) {
        activity.amountViews[j].setTextColor(0xFFFFFFFF);
        activity.amountViews[j].setText(new StringBuilder(String.valueOf(LotteryUtils.formatOneDecimal(d))).append("元").toString());
        activity.amountViews[j].setBackgroundResource(R.drawable.card_value);
        activity.actionButtons[j].setBackgroundResource(R.drawable.card_bottom_off);
        activity.actionButtons[j].setOnClickListener(null);
        activity.amountViews[j].setOnClickListener(null);
        activity.actionButtons[j].setText("已过期");
        activity.actionButtons[j].setTextColor(0xFFFFFFFF);
      } else {
        activity.amountViews[j].setTextColor(0xFFFFFFFF);
        activity.amountViews[j].setText(new StringBuilder(String.valueOf(LotteryUtils.formatOneDecimal(d))).append("元").toString());
        activity.amountViews[j].setBackgroundResource(R.drawable.card_value);
        activity.actionButtons[j].setBackgroundResource(R.drawable.card_bottom_off);
        activity.actionButtons[j].setOnClickListener(null);
        activity.amountViews[j].setOnClickListener(null);
        activity.actionButtons[j].setTextColor(0xFFFFFFFF);
        activity.actionButtons[j].setText("赠送");
      }
    }
  }
}
