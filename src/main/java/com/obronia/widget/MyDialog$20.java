/*
 * Text watcher on pwd that caps the typed number, with the cap chosen by the dialog title: 200
 * when the title contains 期数, or 2000 when it contains 倍数. Over the cap, it rewrites the field and
 * shows a toast.
 */
package com.obronia.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obronia.cp.activity.ActivityDialogHost;

class MyDialog$20 implements TextWatcher {
    final MyDialog this$0;

    MyDialog$20(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void afterTextChanged(Editable editable) {
        // Empty or unparsable text leaves qishu at 1, which is below both caps, so nothing is
        // rewritten.
        int qishu = 1;
        if (!TextUtils.isEmpty(this.this$0.pwd.getText().toString().trim())) {
            try {
                qishu = Integer.valueOf(this.this$0.pwd.getText().toString().trim()).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The 期数 check comes first, so a title containing both words uses the 200 cap.
        if (this.this$0.title.getText().toString().contains("期数")) {
            if (qishu > 200) {
                // setText fires this watcher again, but 200 is not above the cap, so the second
                // pass changes nothing. For example, typing 250 becomes 200, with the cursor moved
                // to the end.
                this.this$0.pwd.setText("200");
                this.this$0.pwd.setSelection(this.this$0.pwd.getText().toString().length());
                ((ActivityDialogHost) this.this$0.activity).showToast("最大期数200");
            }
        } else {
            if (this.this$0.title.getText().toString().contains("倍数")) {
                if (qishu > 2000) {
                    this.this$0.pwd.setText("2000");
                    this.this$0.pwd.setSelection(this.this$0.pwd.getText().toString().length());
                    ((ActivityDialogHost) this.this$0.activity).showToast("最大倍数2000");
                }
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
