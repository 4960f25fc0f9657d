/*
 * Keeps the activity's issueId in step with the spinner: a position inside the issue list stores
 * that draw's issue id as a string, and any position past its end stores null.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;
import android.widget.AdapterView;

final class PrizeSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final PrizeActivity activity;
    
    PrizeSpinnerSelectionListener(PrizeActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // For example, with 3 issues, positions 0 to 2 give an id and position 3 gives null.
        if(position<activity.issues.size()){
            activity.issueId=activity.issues.get(position).getIssueId()+"";
        }else{
            activity.issueId=null;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
