/*
 * A singleton that preloads the beep and click raw resources into a SoundPool and plays them by
 * resource id. The map turns resource ids into the sample ids that load() returns. SoundPool loads
 * asynchronously, so a play right after creation can be silent until decoding finishes.
 */
package com.galnelia.kyochonfryingapp.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.galnelia.kyochonfryingapp.R;

import java.util.HashMap;

public class SoundManager {
    public static final int SOUND_BEEP = R.raw.beep_snd;
    public static final int SOUND_CLICK = R.raw.click_sound;


    private static SoundManager instance = null;

    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private int beepSound;

    /**
     * The constructor is public, so a direct new creates a second pool apart from the shared
     * instance.
     */
    public SoundManager(Context context) {
        AudioAttributes attr = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        soundPool = new SoundPool.Builder().setAudioAttributes(attr).build();
        soundPoolMap = new HashMap<Integer, Integer>(1);
        soundPoolMap.put(SOUND_BEEP, soundPool.load(context, SOUND_BEEP, 1));
        soundPoolMap.put(SOUND_CLICK, soundPool.load(context, SOUND_CLICK, 1));
    }
    /**
     * Ids that were not loaded are ignored. Otherwise the sample plays at full volume on both
     * channels, priority 1, no loop, normal rate.
     */
    public void play(int soundId) {
        if (soundPoolMap.containsKey(soundId)) {
            soundPool.play(soundPoolMap.get(soundId), 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
