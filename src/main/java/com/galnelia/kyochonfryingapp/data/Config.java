/*
 * Gathers the app's fixed settings in one class of constants: the server port, display labels for
 * robot and work states, the Android permission list and the request code that tags its result,
 * intent extra keys and popup IDs for the recipe dialogs, and SSH settings plus remote paths for
 * the recipe configuration files.
 */
package com.galnelia.kyochonfryingapp.data;

import android.Manifest;

public class Config {
    // 디버깅용 변수
    public static final boolean DEBUG = true;

    public static final int SERVER_PORT = 502;
    public static final String[] ROBOT_STATE = {"Init", "Off", "Emg", "Error", "Ready", "Error"};
    public static final String[] WORK_STATE = {"대기", "흔들기", "탈유", "치킨 성형", "바스켓 이송", "예열", "청소"};
    public static final String[] PERMISSION_LIST = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.SYSTEM_ALERT_WINDOW
    };

    public static final int PERMISSIONS_REQUEST_CODE = 100;

    /**
     * MainData's constructor creates this many default recipe slots in each of its two recipe
     * lists, so slot indices run from 0 to 19.
     */
    public static final int MAX_RECIPE_NUM = 20;

    // 레시피 파일 이름
    public static final String RECIPE_FILE_NAME = "recipeList.json";
    public static final String RECIPE_POPUP_INTENT_SLOT_INDEX = "slotIndex";
    public static final String RECIPE_POPUP_INTENT_ITEM_INDEX = "itemIndex";
    public static final String YES_NO_POPUP_DATA_INDEX = "dataIndex";

    public static final String POPUP_ID = "POPUP_ID";
    public static final int POPUP_ID_RECIPE_SAVE            = 0;
    public static final int POPUP_ID_ASK_FIN_COOKING        = 1;
    public static final int POPUP_ID_RECIPE_LOAD            = 2;
    public static final int POPUP_ID_RECIPE_SELECT = 3;
    public static final int POPUP_RESTORE  = 4; // Restore 팝업 ID

    /**
     * Shares the string "slotIndex" with RECIPE_POPUP_INTENT_SLOT_INDEX, so both names read and
     * write the same intent extra.
     */
    public static final String RECIPE_RESTORE_INDEX = "slotIndex";

    public final static String STD_SSH_USER = "user";
    public final static String STD_SSH_PASSWORD = "<SSH_PASSWORD>";
    public final static String STD_CONFIG_DIRECTORY = "/home/user/standard_fsm/projects/kyochon_frying/configs/";
    public final static int STD_SSH_PORT = 22;
    public final static int STD_SSH_TIMEOUT_MS = 5000;


    public static final String FRYING_RECIPE_FILE_NAME = "frying_recipe.json";
    /**
     * Built by plain concatenation, which relies on STD_CONFIG_DIRECTORY ending in a slash; the
     * result is that directory followed by frying_recipe.json, and UI_RECIPE_REMOTE_PATH below is
     * formed the same way.
     */
    public static final String FRYING_RECIPE_REMOTE_PATH = STD_CONFIG_DIRECTORY+FRYING_RECIPE_FILE_NAME;
    public static final String UI_RECIPE_FILE_NAME = "ui_recipe.json";
    public static final String UI_RECIPE_REMOTE_PATH = STD_CONFIG_DIRECTORY+UI_RECIPE_FILE_NAME;
    public static final String RECIPE_UPLOAD_PASSWORD = "<RECIPE_UPLOAD_PASSWORD>";
    public static final long RECIPE_UPLOAD_HOLD_MS          = 3000L;
}
