/*
 * After each edit of the field it watches, asks the confirm screen to recompute its total with
 * updateTotal; the before-change and on-change hooks are empty.
 */
package com.obronia.cp.activity.buy;

import android.text.Editable;
import android.text.TextWatcher;

final class ConfirmInputWatcher implements TextWatcher {
    final HmConfirmActivity activity;

    ConfirmInputWatcher(HmConfirmActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
        activity.updateTotal();
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
