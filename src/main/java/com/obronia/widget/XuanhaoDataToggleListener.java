/*
 * Click handler that flips the stored preference for showing data analysis and then redraws the
 * affected parts of the layout. It commits the inverse synchronously before calling updateLengre
 * and updateDataAnalyse, so both read the new value.
 */
package com.obronia.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obronia.base.AppConfig;
import com.obronia.cp.util.LotteryUtils;

class XuanhaoDataToggleListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoDataToggleListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        SharedPreferences prefs = LotteryUtils.getPrefs((Context) this.layout.mContext);
        SharedPreferences.Editor editor = prefs.edit();
        // A missing key counts as shown, so the first click ever stores false.
        boolean isShown = prefs.getBoolean(AppConfig.KEY_SHOW_DATA_ANALYSE, true);
        editor.putBoolean(AppConfig.KEY_SHOW_DATA_ANALYSE, !isShown);
        editor.commit();
        this.layout.updateLengre();
        this.layout.updateDataAnalyse();
    }
}
