/*
 * Handles the settings dialog's clicks. The four switch views mark position 0 or 1 in one of two
 * view pairs through dialog.setSelect. Only the close view saves the choices, notifies listener1
 * and dismisses.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.base.AppConfig;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

class MyDialogSettingsListener implements View.OnClickListener{
    final MyDialog dialog;
    private final View[] moshi;
    private final View[] yaoyiyao;

    /**
     * The first array becomes yaoyiyao and the second becomes moshi, so argument order matters.
     */
    MyDialogSettingsListener(MyDialog mydialog, View aview[], View aview1[])
    {
        dialog = mydialog;
        yaoyiyao = aview;
        moshi = aview1;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            // Clicks on any other view id are ignored.
            return;

        case R.id.setting_voice:
            // setting_voice closes the dialog without saving or notifying listener1.
            dialog.dismiss();
            return;

        case R.id.switch_on:
            dialog.setSelect(yaoyiyao, 0);
            return;

        case R.id.switch_off:
            dialog.setSelect(yaoyiyao, 1);
            return;

        case R.id.shake_on:
            dialog.setSelect(moshi, 0);
            return;

        case R.id.shake_off:
            dialog.setSelect(moshi, 1);
            return;

        case R.id.setting_close:
            // Save the selected options before notifying the listener
            LotteryUtils.putBooleanPref(dialog.activity, AppConfig.PREF_YAOYIYAO_AUTO, yaoyiyao[0].isSelected());
            LotteryUtils.putBooleanPref(dialog.activity, "P_yaoyiyao_auto_dialog", moshi[0].isSelected());
            break;
        }
        if(dialog.listener1 != null)
            dialog.listener1.onClick(view);
        dialog.dismiss();
    }
}
