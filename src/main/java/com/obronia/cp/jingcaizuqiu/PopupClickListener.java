/*
 * Opens the title drop-down for JincaizuqiuActivity, choosing its entries by the current tab. On
 * tab 1 it lists "全部合买" followed by each hall game with extra above 10000 that is not special
 * type. On tab 0 it lists the current lottery's play labels, and tab 2 gets no popup. The activity
 * is the pick listener, so a choice reaches its onItemClicked, and its onPopDismiss restores the
 * flag image set to an up arrow here. Any exception while building or showing the popup is only
 * printed.
 */
package com.obronia.cp.jingcaizuqiu;

import android.view.View;
import android.widget.PopupWindow;

import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

final class PopupClickListener implements View.OnClickListener {
    final JincaizuqiuActivity activity;

    public final void onClick(View view) {
        try {
            PopupWindow popwindow;

            if (activity.getCurrentTab() == 1) {
                activity.getMyActionBar().getFlagView().setBackgroundResource(R.drawable.pop_right_arrow_up);

                LotteryUtils lotteryUtils = new LotteryUtils();

                int size = LotteryHall.getInstance(activity).getGames().size();
                List<String> choices = new ArrayList<String>();
                // Index 0 is the all entry, so each game sits one position later than in
                // onItemClicked's list built with the same filter.
                choices.add("全部合买");
                for (int i = 0; i < size; i++) {
                    BetSelection selection2 = LotteryHall.getInstance(activity).getGames().get(i);
                    if (selection2.getExtra() > 10000 && !selection2.isSpecialType()) {
                        choices.add(selection2.createTicket());
                    }
                }

                // The current title text is passed along with the entries.
                popwindow =
                        lotteryUtils.showChoosePopup(activity, choices.toArray(new String[choices.size()]), activity, .5f, 4,
                                activity.getMyActionBar().getTitleTv().getText().toString());
                popwindow.showAsDropDown(activity.getMyActionBar());
            } else if (activity.getCurrentTab() == 0) {
                activity.getMyActionBar().getFlagView().setBackgroundResource(R.drawable.pop_right_arrow_up);

                List<BetSelector> list = activity.getCurrentCaipiao().getModels();
                // Labels keep the order of getModels, which is the order onItemClicked indexes
                // into on tab 0.
                String[] labels = new String[list.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = list.get(i).getLabel();
                }
                String titleLable = activity.getCurrentCaipiao().getCurrentWanfa().getLabel();
                // With more than seven plays the call passes 3 instead of 1 and drops the popup at
                // the bar's left edge.
                if (list.size() > 7) {
                    // 特殊彩种
                    if (LotteryUtils.isSpecialLotteryFlag(activity.getCurrentCaipiao().getExtra())) {
                        popwindow =
                                new LotteryUtils().showChoosePopupWithTab(activity, labels, activity, 3, titleLable, list);
                        popwindow.showAsDropDown(activity.getMyActionBar());
                    } else {
                        popwindow =
                                new LotteryUtils().showChoosePopupWithTab(activity, labels, activity, 3, titleLable, list);
                        popwindow.showAsDropDown(activity.getMyActionBar());
                    }

                } else {
                    popwindow =
                            new LotteryUtils().showChoosePopupWithTab(activity, labels, activity, 1, titleLable, list);
                    // The x offset centres the popup under the bar, so a 720 px bar and a 400 px
                    // popup give (720 - 400) / 2 = 160.
                    popwindow.showAsDropDown(activity.getMyActionBar(), (activity.getMyActionBar().getMeasuredWidth() - popwindow.getWidth()) / 2, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    PopupClickListener(JincaizuqiuActivity jincaizuqiuactivity) {
        this.activity = jincaizuqiuactivity;
    }
}
