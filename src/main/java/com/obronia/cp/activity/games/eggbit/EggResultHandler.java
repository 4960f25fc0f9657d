/*
 * Runs the delayed hammer setup for EggBitActivity: on RESET_HAMMER it swaps the hammer view to
 * its swinging frame animation, starts it and stores it in hammerAnim, so hammer clicks are
 * accepted from then on, and it shows the glow with resultAnim. Other message codes are ignored.
 */
package com.obronia.cp.activity.games.eggbit;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obronia.cp.R;

final class EggResultHandler extends Handler {// 重点处理显示效果
    final EggBitActivity activity;

    EggResultHandler(EggBitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case EggBitActivity.RESET_HAMMER:// 大锤子变成小锤子
                activity.hammerImage.setImageResource(R.drawable.hammer_swing);
                activity.hammerAnim = ((AnimationDrawable) activity.hammerImage
                        .getDrawable());
                activity.hammerAnim.start();
                
                activity.hammerGlow.setVisibility(View.VISIBLE);// 启动光效果
                activity.hammerGlow.startAnimation(activity.resultAnim);
                break;
            default:
                break;
        }
    }
}
