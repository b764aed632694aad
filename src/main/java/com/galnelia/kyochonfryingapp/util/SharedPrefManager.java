/*
 * A lazily created singleton that keeps app settings in one private SharedPreferences file: robot
 * address, language code, a password-set flag and the cooking side. Each setter writes through
 * commit(), which blocks until the write finishes. Getters return a built-in default for any key
 * that was never saved.
 */
package com.galnelia.kyochonfryingapp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    private static final String SHARED_FILE_NAME = "nrmk_frying_template_manager_shared_file";
    private static final String SHARED_DATA_ROBOT_IP = "robot_ip";
    private static final String SHARED_LANGUAGE_TYPE = "language";

    private static final String password_state = "robot_password";

    private static final String SHARED_DATA_COOKING_SIDE = "cooking_side";

    private static SharedPrefManager instance = null;

    /**
     * Not synchronized. The first caller's Context opens the file; on later calls the argument is
     * ignored.
     */
    public static SharedPrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefManager(context);
        }
        return instance;
    }

    private SharedPreferences preferences;
    private SharedPreferences preferences2;

    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor editor2;

    private SharedPrefManager(Context context) {
        preferences = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Both editors come from the same preferences, and each commit writes only what was put
        // through that editor.
        editor2 = preferences.edit();
    }

    public void setRobotIP(String ip) {
        editor.putString(SHARED_DATA_ROBOT_IP, ip);
        editor.commit();
    }
    public String getRobotIP() {
        return preferences.getString(SHARED_DATA_ROBOT_IP, "192.168.0.0");
    }


    public void setLanguageType(String language) {
        editor.putString(SHARED_LANGUAGE_TYPE, language);
        editor.commit();
    }
    public String getLanguageType() {
        // Falls back to "ko" when no language has been saved.
        return preferences.getString(SHARED_LANGUAGE_TYPE, "ko");
    }

    public boolean getpassward() {
        return preferences.getBoolean(password_state, false);
    }
    /**
     * Only ever stores true; no method here clears the flag.
     */
    public void setpassward() {
        editor2.putBoolean(password_state, true);
        editor2.commit();
    }

    public void setCookingSide(int data) {
        editor.putInt(SHARED_DATA_COOKING_SIDE, data);
        editor.commit();
    }
    public int getCookingSide() {
        // Returns 0 until a cooking side is saved.
        return preferences.getInt(SHARED_DATA_COOKING_SIDE, 0);
    }



}
