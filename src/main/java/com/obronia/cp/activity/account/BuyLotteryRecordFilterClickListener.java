/*
 * Opens a choice popup under one of three record filter tabs. A click marks the tab selected,
 * stores the activity's selected tab index, turns that tab's arrow into arrowtop, and shows a
 * LotteryUtils popup anchored to the tab. The popup gets the activity as listener and the tab's
 * current text.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

final class BuyLotteryRecordFilterClickListener implements View.OnClickListener {
    final BuyLotteryRecordActivity buyLotteryRecordActivity;

    BuyLotteryRecordFilterClickListener(BuyLotteryRecordActivity buylotteryrecordactivity) {
        buyLotteryRecordActivity = buylotteryrecordactivity;
    }

    @Override
    public final void onClick(View view) {
        view.setSelected(true);
        buyLotteryRecordActivity.tabIndex = buyLotteryRecordActivity.getSelectedTabIndex();
        try {
            // Ids other than the three tabs match no case, so only the selection and tabIndex
            // updates happen.
            switch (view.getId()) {
                case R.id.id_record_tab_songcai:
                    // The tabTexts entries line up with the tabs: index 0 for the first tab id, 1
                    // and 2 for the next two.
                    buyLotteryRecordActivity.tabTexts[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowtop, 0);
                    (new LotteryUtils()).showChoosePopup(buyLotteryRecordActivity, buyLotteryRecordActivity.getTabOptions(), buyLotteryRecordActivity, 0.16666667F, 3, buyLotteryRecordActivity.tabTexts[0].getText().toString()).showAsDropDown(view);
                    break;

                case R.id.id_record_tab_status:
                    // Each case passes the same getTabOptions() list; only the fraction (1/6, 1/2
                    // or 5/6), the count 3 or 4 and the tab text differ.
                    buyLotteryRecordActivity.tabTexts[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowtop, 0);
                    (new LotteryUtils()).showChoosePopup(buyLotteryRecordActivity, buyLotteryRecordActivity.getTabOptions(), buyLotteryRecordActivity, 0.5F, 4, buyLotteryRecordActivity.tabTexts[1].getText().toString()).showAsDropDown(view);
                    break;

                case R.id.id_record_tab_period:
                    buyLotteryRecordActivity.tabTexts[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowtop, 0);
                    (new LotteryUtils()).showChoosePopup(buyLotteryRecordActivity, buyLotteryRecordActivity.getTabOptions(), buyLotteryRecordActivity, 0.8333333F, 4, buyLotteryRecordActivity.tabTexts[2].getText().toString()).showAsDropDown(view);
                    break;
            }
        } catch (Exception exception) {
            // A failure, such as a null popup or a short tabTexts array, is printed and the click
            // ends without a popup.
            exception.printStackTrace();
        }
    }
}
