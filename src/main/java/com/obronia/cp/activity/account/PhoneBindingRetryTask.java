/*
 * Runnable that requests fresh user info only while countingDown is set and codeSent is still
 * clear.
 */
package com.obronia.cp.activity.account;

final class PhoneBindingRetryTask implements Runnable {
    final PhoneBindingActivity activity;
    
    PhoneBindingRetryTask(final PhoneBindingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (!this.activity.codeSent && this.activity.countingDown) {
            try {
                PhoneBindingActivity.requestUserInfo(this.activity);
            }
            catch (Exception e) {
                // Failures are only logged, so run never throws back to whatever posted it.
                e.printStackTrace();
            }
        }
    }
}
