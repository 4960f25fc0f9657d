/*
 * Delayed follow-up posted by startFrameSequence: when run it starts the optional frame animation,
 * skipping it when null, then starts the view animation on the target view, so both begin once the
 * previous frame sequence has played.
 */
package com.obronia.cp.activity.games.eggbit;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

final class AnimationStartTask implements Runnable {
    final EggBitActivity activity;
    private final AnimationDrawable drawable;
    private final ImageView view;
    private final Animation animation;

    AnimationStartTask(EggBitActivity activity, AnimationDrawable drawable, ImageView view,
                                  Animation animation) {
        this.activity = activity;
        this.drawable = drawable;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void run() {
        if (drawable != null) {
            drawable.start();
        }
        view.startAnimation(animation);
    }
}
