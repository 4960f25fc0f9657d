/*
 * Click handler shared by two buttons and chosen by view id. btn_fadan checks that the multiplier
 * in val$bei and the amount in val$yitouzijin are non-empty positive integers. Each failing check
 * returns and leaves the dialog open. Valid input is passed to listener1 and the dialog is
 * dismissed. btn_quxiao only dismisses, and any other id is ignored.
 */
package com.obronia.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

class MyDialog$3 implements View.OnClickListener {
    final MyDialog this$0;
    private final EditText val$bei;
    private final EditText val$yitouzijin;

    MyDialog$3(MyDialog dialog, EditText bei, EditText yitouzijin) {
        super();
        this.this$0 = dialog;
        this.val$bei = bei;
        this.val$yitouzijin = yitouzijin;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fadan: {
                String beishu = this.val$bei.getText().toString().trim();
                String toutouzijin = this.val$yitouzijin.getText().toString().trim();
                if (TextUtils.isEmpty(beishu)) {
                    LotteryUtils.showShortToast("倍数不能为空");
                } else {
                    // A multiplier of zero or less stops here. If parsing fails, the exception is
                    // printed and the dialog stays open.
                    try {
                        if (Integer.valueOf(beishu).intValue() <= 0) {
                            LotteryUtils.showShortToast("倍数必须大于0");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The amount is checked only after the multiplier passes, so at most one toast
                    // appears per click.
                    if (TextUtils.isEmpty(toutouzijin)) {
                        LotteryUtils.showShortToast("已投资金不能为空");
                        return;
                    }
                    // An amount of zero or less shows a toast; unparsable text is printed and the
                    // click ends with no toast.
                    try {
                        if (Integer.valueOf(toutouzijin).intValue() <= 0) {
                            LotteryUtils.showShortToast("已投资金必须大于0");
                            return;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                    if (this.this$0.listener1 != null) {
                        // Both values travel to listener1 as one tag string joined by "&", trimmed
                        // but not renormalised; for example, "3" and "100" give "3&100", while
                        // "03" stays "03". Dismissal follows even without listener1.
                        v.setTag(new StringBuilder(String.valueOf(beishu)).append("&").append(toutouzijin).toString());
                        this.this$0.listener1.onClick(v);
                    }
                    this.this$0.dismiss();
                }
                break;
            }
            case R.id.btn_quxiao: {
                this.this$0.dismiss();
                break;
            }
        }
    }
}
