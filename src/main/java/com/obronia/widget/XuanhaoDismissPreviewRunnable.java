/*
 * Runnable that hides the layout's press preview popup when one exists and is showing; any
 * exception from those calls is printed and kept from leaving run.
 */
package com.obronia.widget;

class XuanhaoDismissPreviewRunnable implements Runnable {
    final XuanhaoLinearLayout layout;

    XuanhaoDismissPreviewRunnable(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void run() {
        try {
            if (layout.getPressPreviewPop() != null && layout.getPressPreviewPop().isShowing()) {
                layout.getPressPreviewPop().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
