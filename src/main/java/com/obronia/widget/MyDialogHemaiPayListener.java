package com.obronia.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.util.LotteryUtils;

class MyDialogHemaiPayListener implements View.OnClickListener {
    final MyDialog this$0;
    private final EditText val$et;

    MyDialogHemaiPayListener(MyDialog dialog, EditText et) {
        super();
        this.this$0 = dialog;
        this.val$et = et;
    }

    /**
     * A non-empty message from check blocks the purchase and is shown as a toast. Only an empty
     * message dismisses and opens pay confirmation with the entered amount.
     */
    public void onClick(View v) {
        String message = this.this$0.check(this.val$et);
        if (!TextUtils.isEmpty(message)) {
            ((ActivityDialogHost) this.this$0.activity).showToast(message);
        } else {
            this.this$0.dismiss();
            LotteryUtils.startPayConfirm(null, this.this$0.getGoumaiData(Integer.valueOf(this.val$et.getText().toString().trim()).intValue()), this.this$0.activity);
        }
    }
}
