/*
 * Opens the buy-record detail for a tapped row of myHemaiData, but only when a user is logged in.
 */
package com.obronia.cp.activity.buy;

import android.view.View;
import android.widget.AdapterView;

import com.obronia.cp.data.WinnerRecord;

final class HmDetailItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final HmDetailActivity activity;

    HmDetailItemClickListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // list position 0 is the pull-to-refresh header
        WinnerRecord winnerrecord = (WinnerRecord)activity.myHemaiData.get(i - 1);
        if(HmDetailActivity.getCurrentUser() != null) {
            // Sends the row's participant id, or 0 when the logged-in user's id equals the
            // record's user name; for a tap at position 3, the record read is index 2.
            int j = winnerrecord.getParticipantId();
            if(HmDetailActivity.getCurrentUser().getUserId().equals(winnerrecord.getUserName()))
                j = 0;
            activity.openBuyRecordDetail(activity.schemeId, j);
        }
    }
}
