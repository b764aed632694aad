/*
 * Same design as SoundManager but preloads only the click sound. RobotRestorePopup passes
 * SoundManager.SOUND_CLICK to this class's play(); that works because both constants are
 * R.raw.click_sound, so the map key matches.
 */
package com.galnelia.kyochonfryingapp.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.galnelia.kyochonfryingapp.R;

import java.util.HashMap;

public class SoundManager_CLICK {
    public static final int SOUND_CLICK = R.raw.click_sound;

    private static SoundManager_CLICK instance = null;

    /**
     * Not synchronized. Only the first caller's Context is used to load the sample.
     */
    public static SoundManager_CLICK getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager_CLICK(context);
        }

        return instance;
    }

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;

    private int beepSound;

    public SoundManager_CLICK(Context context) {
        AudioAttributes attr = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)                       // 게임 용도의 사운드 속성
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)  // 리마인더나 알림과 같은 짧은 소리
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attr)
                .build();
        soundPoolMap = new HashMap<Integer, Integer>(1);
        soundPoolMap.put(SOUND_CLICK, soundPool.load(context, SOUND_CLICK, 1));
    }

    /**
     * Any id other than the click resource is ignored. The click plays at full volume, priority 1,
     * no loop, normal rate.
     */
    public void play(int soundId) {
        if (soundPoolMap.containsKey(soundId)) {
            soundPool.play(soundPoolMap.get(soundId), 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
