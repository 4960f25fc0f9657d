/*
 * Caps the start-multiple field at 2000 after every text change, by parsing the trimmed text and
 * rewriting the field when the value is larger.
 */
package com.obronia.cp.activity.buy;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class BeitouAmountWatcher implements TextWatcher {
    final BeitouActivity activity;

    BeitouAmountWatcher(BeitouActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
        // Defaults to 1, so empty text, or text that Integer.valueOf rejects (such as letters or a
        // value past int range), never exceeds the cap.
        int i = 1;
        if(!TextUtils.isEmpty(activity.startMultipleInput.getText().toString().trim())) {
            try {
                i = Integer.valueOf(activity.startMultipleInput.getText().toString().trim()).intValue();
            }
            catch(Exception exception) {
                exception.printStackTrace();
            }
        }
        // Example: "2500" parses to 2500, so the field is reset to "2000" and the cursor is put
        // after its last digit before the toast is shown.
        if(i > 2000) {
            activity.startMultipleInput.setText("2000");
            activity.startMultipleInput.setSelection(activity.startMultipleInput.getText().toString().length());
            activity.showToast("");
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
