/*
 * Confirm button of the lottery picker dialog: switches the ball layout to
 * PrizeActivity.getBetSelection(), calls setDuijiangqiMode, updates the title, resets the flag to
 * blue and then loads issues.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.cp.R;

/**
 * 确认选择彩种
 */
final class PrizeDuijiangClickListener implements View.OnClickListener {
    final PrizeExchangeClickListener parent;
    PrizeDuijiangClickListener(PrizeExchangeClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(View view) {
        parent.activity.ballLayout.changeView(PrizeActivity.getBetSelection(), true);
        parent.activity.ballLayout.setDuijiangqiMode();
        parent.activity.updateTitle();
        parent.activity.getTitleBar().getFlagView().setBackgroundResource(R.drawable.triangle_blue);
        // Issues load last so that the list callback parses them with the selection just applied.
        parent.activity.loadIssues();
    }
}
