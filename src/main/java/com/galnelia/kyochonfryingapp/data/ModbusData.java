/*
 * Collects the integer addresses for a Modbus exchange with the robot. Names starting with
 * ADDRESS_ or ending in _STATE take values 1 to 64 and read as status addresses. The _CMD names
 * take 70 to 121 and read as command addresses. Beside them the class wraps one int array and does
 * no range or bounds checking of its own.
 */
package com.galnelia.kyochonfryingapp.data;

public class ModbusData {
    public static final int ADDRESS_ROBOT_STATE = 1;
    public static final int ADDRESS_WORK_TIME = 2;
    public static final int ADDRESS_WORK_MINUTE = 3;
    public static final int ADDRESS_WORK_COUNT = 4;
    public static final int ADDRESS_WORK_STATE = 5;
    public static final int ADDRESS_FRYER1_STATE = 6;
    /**
     * Hour, minute and second sit four apart (10, 14, 18), so addresses 11–13, 15–17 and 19–21
     * have no name in this class.
     */
    public static final int ADDRESS_FRYER1_PROGRESS_TIME_HOUR = 10;
    public static final int ADDRESS_FRYER1_PROGRESS_TIME_MIN = 14;
    public static final int ADDRESS_FRYER1_PROGRESS_TIME_SEC = 18;
    /**
     * Completion state and menu are two apart (22, 24), leaving 23 and 25 unnamed.
     */
    public static final int ADDRESS_COMPLETE_STATE = 22;
    public static final int ADDRESS_COMPLETE_MENU = 24;
    public static final int ADDRESS_DIRECT_TEACHING_STATE = 26;
    public static final int ADDRESS_GRIPPER_STATE = 27;
    public static final int ADDRESS_PROGRAM_STATE = 28;
    public static final int ADDRESS_PRE_HEAT_STATE = 29;
    /**
     * Listed out of numeric order: 64 is above every button state below, and APP_VERSION next is
     * 60.
     */
    public static final int ADDRESS_MANUAL_AGAIN_GRIP_BTN_STATE = 64;
    public static final int ADDRESS_APP_VERSION = 60;

    /**
     * This value and 45 and 50 below have no ADDRESS_ prefix, yet they fall in the same 1–64
     * status range.
     */
    public static final int VISION_RESULT_STATE = 55;



    public static final int GRIP_TEST_BUTTON1_STATE = 50;
    public static final int VISON_CALIBRATION_BUTTON1_STATE = 45;

    /**
     * Each pair puts the finish button on the odd address and its partner on the next even one
     * (31/32, 33/34, 35/36), with 30 just before them.
     */
    public static final int SECOND1_SUGERY_BTN_STATE = 32;
    public static final int SECOND1_FINISH_BTN_STATE = 31;
    public static final int SECOND2_SUGERY_BTN_STATE = 34;
    public static final int SECOND2_FINISH_BTN_STATE = 33;
    public static final int SECOND3_SUGERY_BTN_STATE = 36;
    public static final int SECOND3_FINISH_BTN_STATE = 35;
    public static final int FIRST_SECOND_MOVE_BTN_STATE = 30;

    /**
     * On-buttons for fryers 1–4 take 37–40 and off-buttons take 41–44, so fryer n's off address is
     * its on address plus 4.
     */
    public static final int FRYER1_CLEANING_BTN_STATE = 37;
    public static final int FRYER2_CLEANING_BTN_STATE = 38;
    public static final int FRYER3_CLEANING_BTN_STATE = 39;
    public static final int FRYER4_CLEANING_BTN_STATE = 40;
    public static final int FRYER1_CLEANING_OFFBTN_STATE = 41;
    public static final int FRYER2_CLEANING_OFFBTN_STATE = 42;
    public static final int FRYER3_CLEANING_OFFBTN_STATE = 43;
    public static final int FRYER4_CLEANING_OFFBTN_STATE = 44;

    /**
     * Command addresses run from 70 to 107, then 110, 111 and 121, and are declared out of numeric
     * order.
     */
    public static final int ADDRESS_DIRECT_MODE_CMD = 71;
    public static final int ADDRESS_GRIPPER_MODE_CMD = 72;

    public static final int ADDRESS_SELECT_MENU_CMD = 70;
    public static final int ADDRESS_RECOVERY_CMD = 73;
    public static final int ADDRESS_DEFAULT_PROGRAM_CMD = 74;
    public static final int ADDRESS_MOVE_TO_HOME_POS_CMD = 75;
    public static final int ADDRESS_MOVE_TO_ZERO_POS_CMD = 76;
    public static final int ADDRESS_MOVE_TO_PACKAGE_POS_CMD = 77;
    /**
     * ADDRESS_IGNORE_GRIP_TEST_CMD below also has the value 95, so both names give the same
     * address.
     */
    public static final int ADDRESS_MOVE_TO_CAMERA_POS_CMD = 95;
    public static final int ADDRESS_SELECT_MENU_MODE_CMD = 78;
    public static final int ADDRESS_PRE_HEAT_CMD = 81;
    /**
     * The cancel commands are 83 for the first entry and 105–107 for the next three, not one
     * contiguous run.
     */
    public static final int ADDRESS_CANCEL_CURRENT_MENU_CMD = 83;
    public static final int ADDRESS_CANCEL_CURRENT_MENU2_CMD = 105;
    public static final int ADDRESS_CANCEL_CURRENT_MENU3_CMD = 106;
    public static final int ADDRESS_CANCEL_CURRENT_MENU4_CMD = 107;
    /**
     * End commands take 98–101, with fryer 1's 98 declared further down, and de-oil commands take
     * 102–104 for fryers 2–4.
     */
    public static final int ADDRESS_FRYER2_END_CMD = 99;
    public static final int ADDRESS_FRYER3_END_CMD = 100;
    public static final int ADDRESS_FRYER4_END_CMD = 101;
    public static final int ADDRESS_FRYER2_DEOIL_CMD = 102;
    public static final int ADDRESS_FRYER3_DEOIL_CMD = 103;
    public static final int ADDRESS_FRYER4_DEOIL_CMD = 104;
    public static final int ADDRESS_FRYER1_END_CMD = 98;
    public static final int ADDRESS_SHAKING_BASKET_1_CMD = 84;
    public static final int ADDRESS_SHAKING_BASKET_2_CMD = 85;
    public static final int ADDRESS_SHAKING_BASKET_3_CMD = 86;
    public static final int ADDRESS_RESET_WORKING_TIME_CMD = 87;
    public static final int ADDRESS_RECOVERY_COLLISION_CMD = 82;
    public static final int ADDRESS_CLEANING_FRYER_1_CMD = 88;
    public static final int ADDRESS_CLEANING_FRYER_2_CMD = 89;
    public static final int ADDRESS_CLEANING_FRYER_3_CMD = 90;
    public static final int ADDRESS_CLEANING_FRYER_4_CMD = 91;
    public static final int ADDRESS_SELECT_MENU_FRYER_2_CMD = 92;
    public static final int ADDRESS_SELECT_MENU_FRYER_3_CMD = 93;
    public static final int ADDRESS_SELECT_MENU_FRYER_4_CMD = 94;
    public static final int ADDRESS_CALIBRATION_TEST_CMD = 96;
    public static final int ADDRESS_IGNORE_GRIP_TEST_CMD = 95;
    public static final int ADDRESS_CALIBRATION_CMD = 97;

    public static final int ADDRESS_MANUAL_GRIP_AGAIN_CMD = 121;


    public static final int ADDRESS_RELOAD_RECIPE_CMD = 110;
    public static final int ADDRESS_UPLOAD_RECIPE_CMD = 111;



    /**
     * Held by reference: the constructor and setter keep the caller's array, and the getter
     * returns that same array, so edits on any side are shared.
     */
    private int[] dataList;

    public ModbusData(int[] dataList) {
        this.dataList = dataList;
    }

    public int[] getDataList() {
        return dataList;
    }

    public void setDataList(int[] dataList) {
        this.dataList = dataList;
    }
}
