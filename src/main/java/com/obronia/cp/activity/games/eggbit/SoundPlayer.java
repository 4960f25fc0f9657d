/*
 * Loads short sounds into a SoundPool under string keys and plays them by key, but only while the
 * ringer mode is normal. Every method catches and prints its own exceptions, so a failed setup or
 * an unknown key produces silence rather than a crash.
 */
package com.obronia.cp.activity.games.eggbit;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundPlayer {
    private AudioManager audioManager;
    private SoundPool soundPool;
    private HashMap soundIds;
    private Context context;

    public SoundPlayer(Context context) {
        try {
            this.context = context;
            this.audioManager =
                    (AudioManager) context
                            .getSystemService(Context.AUDIO_SERVICE);
            this.soundIds = new HashMap();
            this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playSound(String id) {
        try {
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                // Volume 1 on both channels, priority 0, no looping and normal rate; a key that
                // was never loaded yields null, whose unboxing throws and is caught.
                this.soundPool.play(
                        (Integer) this.soundIds.get(id),
                        1,
                        1,
                        0,
                        0,
                        1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadSound(String id, int drawable) {
        try {
            // The int parameter is passed as the resource id to SoundPool.load, which loads
            // asynchronously, so a play right after loading may be silent.
            soundIds.put(
                    id,
                    soundPool.load(context, drawable, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
