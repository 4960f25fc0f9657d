/*
 * Delayed balance check for PayConfirmActivity: it queries the balance again only while the cash
 * button's text still equals the insufficient-balance hint.
 */
package com.obronia.cp.activity.buy;

final class BalanceCheckTask implements Runnable {
    final PayConfirmActivity activity;

    BalanceCheckTask(PayConfirmActivity payconfirmactivity) {
        activity = payconfirmactivity;
    }

    @Override
    public final void run() {
        String s = activity.cashButton.getText().toString();
        if (s.equals(PayConfirmActivity.getInsufficientHint()))
            activity.queryBalance();
    }
}
