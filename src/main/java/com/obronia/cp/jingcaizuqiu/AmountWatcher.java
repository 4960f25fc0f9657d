/*
 * Watches edits to a text field and keeps the activity's multiple input between 1 and 100000
 * before recalculating. afterTextChanged reads multipleInput. It resets values at or below zero to
 * "1" and values above 100000 to "100000", showing a toast each time. Otherwise it calls the
 * activity's loadTickets(-1). The two other callbacks are empty.
 */
package com.obronia.cp.jingcaizuqiu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obronia.cp.util.LotteryUtils;

final class AmountWatcher implements TextWatcher {

    final JincaiEnsureActivity activity;

    public final void afterTextChanged(Editable editable) {

        int multiple = 1;
        // Empty or unparsable text, meaning letters or digits beyond the int range, counts as 1;
        // empty text also sets the hint to "1".
        if (!TextUtils.isEmpty(activity.multipleInput.getText().toString().trim())) {
            try {
                multiple = Integer.valueOf(activity.multipleInput.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
                multiple = 1;
            }
        } else {
            multiple = 1;
            activity.multipleInput.setHint("1");
        }

        // After a reset to 1 the value is no longer above 100000, so the else branch still
        // reloads; for example "0" becomes "1" and then loadTickets(-1) runs.
        if (multiple <= 0) {
            multiple = 1;
            activity.multipleInput.setText("1");
            LotteryUtils.showShortToast("最小只能输入1倍");
            // Moves the cursor to the end of the replaced text.
            activity.multipleInput.setSelection(activity.multipleInput.getText().toString().length());
        }

        if (multiple > 100000) {
            activity.multipleInput.setText("100000");
            activity.multipleInput.setSelection(activity.multipleInput.getText().toString().length());
            activity.showToast("最大倍数100000");
        } else {
            activity.loadTickets(-1);
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
                                        int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j,
                                    int k) {
    }

    AmountWatcher(JincaiEnsureActivity jincaiensureactivity) {
        activity = jincaiensureactivity;
    }
}
