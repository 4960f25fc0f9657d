package com.obronia.cp.jingcaizuqiu;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.BetSlip2;

import java.util.List;

final class ConfirmClickListener implements View.OnClickListener {

    final JincaiEnsureActivity activity;

    /**
     * Clears both the single and multi selection lists. Then the bet slip's matches are synced
     * with null if a slip exists, and the screen goes back to the match list.
     */
    public final void onClick(View view) {
        JincaiEnsureActivity
                .clearSelections(new List[]{activity.singleOdds,
                        activity.multiOdds});
        
        BetSlip2 betslip = CaipiaoApplication.getInstance().getBetSlip();
        if (betslip != null) {
            betslip.syncMatches(null);
        }
        activity.openMatchList(false);
    }

    ConfirmClickListener(JincaiEnsureActivity this0) {
        this.activity = this0;
    }
}
