/*
 * Runnable that drives the resend countdown shown on the bind button. While time remains, it
 * reposts itself through the activity's taskHandler every 1000 ms. Once time is up, it restores
 * the button background and stops.
 */
package com.obronia.cp.activity.account;

import com.obronia.cp.R;

final class PhoneBindingCountdownTask implements Runnable {
    final PhoneBindingActivity owner;
    PhoneBindingCountdownTask(final PhoneBindingActivity owner) {
        this.owner = owner;
    }

    // Ticks once a second until the 60-second resend wait is over
    @Override
    public final void run() {
        long elapsedSeconds = PhoneBindingActivity.getElapsedSeconds();
        // For example, 45 seconds elapsed leaves 15, so "15" is shown and one more tick is queued.
        // At 60 or more seconds, 0 or less is left and the reset branch runs.
        final long secondsLeft = 60L - elapsedSeconds;
        if (secondsLeft <= 0L) {
            this.owner.bindButton.setText("");
            this.owner.bindButton.setBackgroundResource(R.drawable.btn_states);
            this.owner.bindButton.setPadding(4, 0, 4, 0);
            // There is no repost here, so the once-a-second loop ends.
            this.owner.taskHandler.removeCallbacks(this.owner.countdownTask);
        }
        else {
            this.owner.bindButton.setText(String.valueOf(secondsLeft) + "");
            this.owner.bindButton.setPadding(4, 0, 4, 0);
            // Removing any pending copy before reposting keeps a single tick queued, even if run
            // was posted twice.
            this.owner.taskHandler.removeCallbacks(this.owner.countdownTask);
            this.owner.taskHandler.postDelayed(this.owner.countdownTask, 1000L);
        }
    }
}
