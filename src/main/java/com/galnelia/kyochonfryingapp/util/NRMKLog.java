/*
 * Thin wrappers over Android debug logging; the one-argument form always uses a fixed tag.
 */
package com.galnelia.kyochonfryingapp.util;

import android.util.Log;

public class NRMKLog {
    public static void log(String msg) {
        Log.d("NRMK-log", msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
