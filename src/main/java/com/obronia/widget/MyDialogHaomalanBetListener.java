package com.obronia.widget;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

class MyDialogHaomalanBetListener implements View.OnClickListener {
    final MyDialog this$0;

    MyDialogHaomalanBetListener(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    /**
     * At least one selected number is required. A null or empty list shows a toast and keeps the
     * dialog open. The dialog dismisses only after the confirmation screen starts.
     */
    public void onClick(View v) {
        try {
            List selectNumbers = CaipiaoApplication.getInstance().getSelectedNumbers();
            if (selectNumbers == null || selectNumbers.size() == 0) {
                LotteryUtils.showShortToast("请选择投注号码");
            } else {
                LotteryUtils.startBettingConfirm(this.this$0.activity, selectNumbers);
                this.this$0.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
