/*
 * Opens the issue chooser below the action bar. On each click it flips the title arrow drawable
 * and reloads the items of game 10059 from LotteryHall into issueList. Their labels become the
 * popup entries. Lists longer than seven go into three columns, and shorter ones into a single
 * centered column. Any exception is caught and printed.
 */
package com.obronia.cp.activity.other;

import android.view.View;
import android.widget.PopupWindow;

import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;

final class HistoryIssueDropdownListener implements View.OnClickListener {
    final HistoryIssueActivity activity;

    HistoryIssueDropdownListener(HistoryIssueActivity historyIssueActivity) {
        this.activity = historyIssueActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.getMyActionBar().getFlagView().setBackgroundResource(R.drawable.top_title_up);
            // The list is read again on every click, so a later change to the game's items shows
            // up the next time the chooser opens.
            this.activity.issueList = LotteryHall.getInstance(this.activity).findGame(10059).getItems();
            String[] strArr = new String[this.activity.issueList.size()];
            for (int i = 0; i < strArr.length; i++) {
                strArr[i] = ((BetSelector) this.activity.issueList.get(i)).getLabel();
            }
            // A title that was already chosen is kept; only an open with no title uses the game's
            // current selected item.
            if (this.activity.selectedIssueTitle == null) {
                this.activity.selectedIssueTitle = LotteryHall.getInstance(this.activity).findGame(10059).getSelectedItem();
            }
            PopupWindow showChoosePopup;
            // more than 7 entries are shown in 3 columns, otherwise a single centered column
            if (this.activity.issueList.size() > 7) {
                if (LotteryUtils.isSpecialLotteryFlag(this.activity.getCurrentCaipiao().getLotteryCode())) {
                    showChoosePopup = new LotteryUtils().showChoosePopup(this.activity, strArr, this.activity, 0.5f, 3, this.activity.selectedIssueTitle);
                    showChoosePopup.showAsDropDown(this.activity.getMyActionBar());
                    new LotteryUtils().showChoosePopup(this.activity, strArr, this.activity, 0.5f, 3, this.activity.selectedIssueTitle);
                    return;
                }
                showChoosePopup = new LotteryUtils().showChoosePopup(this.activity, strArr, this.activity, 0.5f, 3, this.activity.selectedIssueTitle);
                showChoosePopup.showAsDropDown(this.activity.getMyActionBar());
                return;
            }
            showChoosePopup = new LotteryUtils().showChoosePopup(this.activity, strArr, this.activity, 0.5f, 1, this.activity.selectedIssueTitle);
            // The single column is centered under the action bar: a bar 720 px wide and a popup
            // 240 px wide give an x offset of 240.
            showChoosePopup.showAsDropDown(this.activity.getMyActionBar(), (this.activity.getMyActionBar().getMeasuredWidth() - showChoosePopup.getWidth()) / 2, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
