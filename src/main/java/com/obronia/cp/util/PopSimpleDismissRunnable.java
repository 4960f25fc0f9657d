/*
 * When run, closes the popupWindow of the owner behind the given PopSimpleItemClickListener, and
 * does nothing if that window is null.
 */
package com.obronia.cp.util;

final class PopSimpleDismissRunnable implements Runnable {
    final PopSimpleItemClickListener itemClickListener;

    PopSimpleDismissRunnable(PopSimpleItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public final void run() {
        if (itemClickListener.owner.popupWindow != null) {
            itemClickListener.owner.popupWindow.dismiss();
        }
    }
}
