/*
 * Click handler for one newly won record that opens BuyLotteryRecordDetailActivity for it. The
 * intent carries the record's scheme id, a participant id of 0 and a newlywon flag of true, and it
 * is started from the layout's context.
 */
package com.obronia.widget;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.BuyLotteryRecordDetailActivity;
import com.obronia.cp.data.WinRecord;

class XuanhaoNewlyWonListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;
    /**
     * The record is captured at construction, and its scheme id is read only when the view is
     * clicked.
     */
    private final WinRecord hero;

    XuanhaoNewlyWonListener(XuanhaoLinearLayout layout, WinRecord hero) {
        this.layout = layout;
        this.hero = hero;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.layout.mContext, BuyLotteryRecordDetailActivity.class);
        intent.putExtra("schemeId", this.hero.getSchemeId());
        intent.putExtra("participantId", 0);
        intent.putExtra("newlywon", true);
        this.layout.mContext.startActivity(intent);
    }
}
