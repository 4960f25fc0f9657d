/*
 * Confirm click for the pwd field, like the plain confirm but with a toggle. A nonzero integer
 * passes; empty or zero shows a toast, and unparsable text is printed and ignored.
 */
package com.obronia.widget;

import android.text.TextUtils;
import android.view.View;

import com.obronia.cp.activity.ActivityDialogHost;

class MyDialog$26 implements View.OnClickListener {
    final MyDialog this$0;
    private final View val$kai;

    MyDialog$26(MyDialog dialog, View kai) {
        super();
        this.this$0 = dialog;
        this.val$kai = kai;
    }

    public void onClick(View v) {
        try {
            String value = this.this$0.pwd.getText().toString().trim();
            if (!TextUtils.isEmpty(value) && Integer.valueOf(value).intValue() != 0) {
                // The tag on the clicked view carries val$kai's selected state as a Boolean, so
                // listener1 can read it through v.getTag().
                v.setTag(Boolean.valueOf(this.val$kai.isSelected()));
                if (this.this$0.listener1 != null) {
                    this.this$0.listener1.onClick(v);
                }
                this.this$0.dismiss();
            } else {
                ((ActivityDialogHost) this.this$0.activity).showToast("不能为空或为0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
