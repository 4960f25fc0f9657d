/*
 * Runnable that requests fresh user info only when countdownFinished is true and bindingDone is
 * still false.
 */
package com.obronia.cp.activity.account;

final class PhoneBindingStep2RetryTask implements Runnable {
    final PhoneBindingStep2Activity activity;
    
    PhoneBindingStep2RetryTask(final PhoneBindingStep2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (!this.activity.bindingDone && this.activity.countdownFinished) {
            try {
                PhoneBindingStep2Activity.requestUserInfo(this.activity);
            }
            catch (Exception e) {
                // Errors are only logged, so the runnable never throws to its caller.
                e.printStackTrace();
            }
        }
    }
}
