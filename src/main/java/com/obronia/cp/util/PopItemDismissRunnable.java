/*
 * Dismisses the popupWindow of the listener's owner when it runs, skipping only a null window. It
 * does not check whether the window is still showing.
 */
package com.obronia.cp.util;

final class PopItemDismissRunnable implements Runnable {
    final PopItemClickListener itemClickListener;

    PopItemDismissRunnable(PopItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public final void run() {
        if (itemClickListener.owner.popupWindow != null) {
            itemClickListener.owner.popupWindow.dismiss();
        }
    }
}
