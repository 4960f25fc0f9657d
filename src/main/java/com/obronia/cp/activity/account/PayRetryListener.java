/*
 * Returns the user to betting on the game of the shown scheme. It resolves a game id, makes the
 * matching LotteryHall game the application's current game, then navigates and closes the detail
 * screen.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;

final class PayRetryListener implements View.OnClickListener {
    final BuyLotteryRecordDetailActivity activity;

    PayRetryListener(BuyLotteryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.scheme != null) {
            int lotteryType = this.activity.scheme.getSchemeCount();
            // A non-positive value from the scheme falls back to a lookup by game name.
            if (lotteryType <= 0) {
                lotteryType = LotteryUtils.findLotteryTypeId(this.activity.scheme.getGameName());
            }
            BetSelection branch = LotteryHall.getInstance(this.activity).findGame(lotteryType);
            // With no matching game, the click does nothing and the screen stays open.
            if (branch != null) {
                CaipiaoApplication.getInstance().setCurrentGame(branch);
                // For play type code 210, the child with option id 47 becomes the model.
                if (branch.getCurrentWanfa().getTypeCode() == 210) {
                    branch.setModel(branch.findChildByOptionId(47));
                }
                this.activity.navigateTo(1);
                this.activity.finish();
            }
        }
    }
}
