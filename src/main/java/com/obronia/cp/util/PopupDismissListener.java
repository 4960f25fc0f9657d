/*
 * Relays a popup window's dismissal to the ChoosePopListener given at construction by calling its
 * onPopDismiss. With a null listener the dismissal passes unnoticed.
 */
package com.obronia.cp.util;

import android.widget.PopupWindow;

import com.obronia.widget.ChoosePopListener;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LotteryUtils owner;
    private final ChoosePopListener listener;

    PopupDismissListener(LotteryUtils owner, ChoosePopListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onDismiss() {
        if (listener != null) {
            listener.onPopDismiss();
        }
    }
}
