/*
 * Maps the three security-type buttons to setSelectedMode values 0, 1 and 2; SubmitClickListener
 * later copies getSelectedMode into the scheme's open status.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.cp.R;

final class TabClickListener implements View.OnClickListener {
    final HmConfirmActivity activity;

    TabClickListener(HmConfirmActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_security_type_1: 
                activity.setSelectedMode(0);
                return;
            case R.id.btn_security_type_2: 
                activity.setSelectedMode(1);
                return;
            case R.id.btn_security_type_3: 
                activity.setSelectedMode(2);
                return;
        }
    }
}
