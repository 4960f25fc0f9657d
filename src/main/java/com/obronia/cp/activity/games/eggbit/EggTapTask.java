/*
 * Performs one egg tap as a Runnable, applying the same count, sound, animation and display steps
 * as the egg branch of EggBitActivity.onClick, then stamping lastTapTime.
 */
package com.obronia.cp.activity.games.eggbit;

import android.view.View;

final class EggTapTask implements Runnable {
    final EggBitActivity activity;

    EggTapTask(EggBitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Drops any still-pending posts of this same task, so queued copies collapse into this one
        // run.
        activity.handler.removeCallbacks(activity.tapTask);
        if (activity.canTap) {// 音乐
            activity.remainingCount--;
            activity.soundPlayer.playSound("egg_touch");
        }
        if (!activity.canTap) {// 砸到蛋
            activity.tapImage.setVisibility(View.VISIBLE);
            activity.hitEffect.setVisibility(View.VISIBLE);
            activity.tapAnim.stop();
            activity.tapAnim.start();// 震动
            activity.soundPlayer.playSound("hammertouch_egg");

            activity.hitEffect.startAnimation(activity.hammerHitAnim);
            activity.remainingCount -= activity.hammerStep;
        }
        activity.eggImage.clearAnimation();
        activity.eggImage.startAnimation(activity.tapEggAnim);
        activity.showCountDigits(activity.remainingCount);

        activity.updateEggImage(activity.remainingCount);

        if (activity.remainingCount <= 0) {
            activity.initDrawables();
            activity.showResult(activity.rewardText);
            activity.updateRaffleLog();
        }
        // Stamped after the result check, so it records when the tap completed, including the
        // final one.
        activity.lastTapTime = System.currentTimeMillis();
    }
}
