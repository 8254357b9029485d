/*
 * On the first getInstance, both sounds are loaded into a pool of two streams using the
 * application context, and they are played by constant. soundIds is indexed directly by SOUND_TAP
 * and SOUND_SENT, so its length is 3 and slot 0 stays empty; playSound ignores any number outside
 * 1 to 2.
 */
package com.dranorex.app.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dranorex.app.R;

/**
 * The app's short sounds in a sound pool: 1 is the tap, 2 is "sent".
 */
public class SoundManager {

    public static final int SOUND_TAP = 1;
    public static final int SOUND_SENT = 2;

    private static SoundManager instance;

    private final SoundPool soundPool;
    private final int[] soundIds = new int[3];

    private SoundManager(Context context) {
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundIds[SOUND_TAP] = soundPool.load(context, R.raw.tap, 1);
        soundIds[SOUND_SENT] = soundPool.load(context, R.raw.sent, 1);
    }

    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context.getApplicationContext());
        }
        return instance;
    }

    public void playSound(int sound) {
        if (sound > 0 && sound < soundIds.length) {
            soundPool.play(soundIds[sound], 1f, 1f, 1, 0, 1f);
        }
    }
}
