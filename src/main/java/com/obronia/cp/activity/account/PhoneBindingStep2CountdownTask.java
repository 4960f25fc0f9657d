/*
 * Step-two countdown runnable. While time remains, it shows the seconds left, keeps the send
 * button disabled and reposts itself after 1000 ms. When time runs out, it re-enables the button,
 * stops the loop and offers a dialog whose button requests an auto-bind code.
 */
package com.obronia.cp.activity.account;

import com.obronia.widget.MyDialog;

final class PhoneBindingStep2CountdownTask implements Runnable {
    final PhoneBindingStep2Activity activity;
    PhoneBindingStep2CountdownTask(final PhoneBindingStep2Activity activity) {
        this.activity = activity;
    }

    // Ticks once a second; when the wait is over, suggests binding by SMS instead
    @Override
    public final void run() {
        long elapsedSeconds = PhoneBindingStep2Activity.getElapsedSeconds();
        // For example, 59 seconds elapsed leaves 1, which is shown, and one more tick follows. At
        // 60, the else branch is skipped.
        final long secondsLeft = 60L - elapsedSeconds;
        if (secondsLeft <= 0L) {
            this.activity.sendCodeButton.setText("");
            this.activity.enableSendButton();
            this.activity.taskHandler.removeCallbacks(this.activity.countdownTask);
            try {
                // A new dialog is built only when none is showing, so an open notice is not
                // stacked under another.
                if (this.activity.dialog == null || !this.activity.dialog.isShowing()) {
                    this.activity.dialog = new MyDialog(this.activity);
                    this.activity.dialog.showDialog(this.activity, "", "如果您还未收到验证码短信，强烈建议您发送短信进行快速绑定", "发送短信绑定", "", new PhoneBindingStep2ResendClickListener(this), null);
                }
            }
            catch (Exception e) {
                // A failure while showing the dialog is logged, and the countdown state already
                // reset above stays as it is.
                e.printStackTrace();
            }
        }
        else {
            this.activity.sendCodeButton.setText("" + secondsLeft + ")");
            this.activity.disableSendButton();
            // Removing before posting keeps at most one tick pending.
            this.activity.taskHandler.removeCallbacks(this.activity.countdownTask);
            this.activity.taskHandler.postDelayed(this.activity.countdownTask, 1000L);
        }
    }
}
