package com.obronia.cp.activity.buy;

import android.text.TextUtils;
import android.view.View;

import com.obronia.cp.data.BetSlip;
import com.obronia.widget.MyDialog;

final class MultipleConfirmClickListener implements android.view.View.OnClickListener {
    private final MyDialog dialog;
    final MultipleInputClickListener parent;

    MultipleConfirmClickListener(MultipleInputClickListener multipleinputclicklistener, MyDialog mydialog) {
        parent = multipleinputclicklistener;
        dialog = mydialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            String s = dialog.getInput();
            if (TextUtils.isEmpty(s) || Integer.valueOf(s).intValue() == 0) {
                parent.activity.showToast("\u500D\u6570\u4E0D\u80FD\u4E3A\u7A7A\u62160");
                return;
            }
            int i = Integer.valueOf(s).intValue();
            BetSlip betslip = Kuai3ZhuomianActivity.buildOrder(parent.activity);
            betslip.createBets(i, 1);
            Object obj = view.getTag();
            if (obj != null)
                try {
                    parent.activity.shakeEnabled = ((Boolean)obj).booleanValue();
                    if (parent.activity.shakeEnabled) {
                        betslip.setMultiplier(1);
                        betslip.setBuyAll(true);
                    } else {
                        betslip.setMultiplier(0);
                        betslip.setBuyAll(false);
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            parent.activity.openPayConfirm(null, betslip);
            return;
        }
        catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }
}
