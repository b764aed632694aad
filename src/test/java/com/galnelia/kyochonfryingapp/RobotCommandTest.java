/*
 * Tests that panel buttons write command values to the robot's Modbus globals. The recovery
 * popup's buttons are pressed one after another, and a fryer's end command is written only after
 * the finish dialog is answered "yes".
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.ModbusData;
import com.galnelia.kyochonfryingapp.popup.RobotRestorePopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

public class RobotCommandTest extends RobotTestBase {

    @Test
    public void eachRecoveryButtonWritesItsCommand() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.robotBtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // robotBtn opens RobotRestorePopup with the POPUP_RESTORE request code.
        assertEquals(Config.POPUP_RESTORE, started.requestCode);
        RobotRestorePopup popup = Robolectric.buildActivity(RobotRestorePopup.class, started.intent).setup().get();

        // Each row is button id, global address and expected value. An on/off pair shares one
        // address, with on writing 1 and off writing 2.
        int[][] buttonAddressValue = {
                {R.id.reset_collistion, ModbusData.ADDRESS_RECOVERY_COLLISION_CMD, 1},
                {R.id.stop_robot, ModbusData.ADDRESS_RECOVERY_CMD, 1},
                {R.id.direct_teaching_on, ModbusData.ADDRESS_DIRECT_MODE_CMD, 1},
                {R.id.direct_teaching_off, ModbusData.ADDRESS_DIRECT_MODE_CMD, 2},
                {R.id.gripperonoff_on, ModbusData.ADDRESS_GRIPPER_MODE_CMD, 1},
                {R.id.gripperonoff_off, ModbusData.ADDRESS_GRIPPER_MODE_CMD, 2},
                {R.id.robot_go_home, ModbusData.ADDRESS_MOVE_TO_HOME_POS_CMD, 1},
        };
        for (int[] each : buttonAddressValue) {
            popup.findViewById(each[0]).performClick();
            // Each button is checked before the next is pressed, because the second button of a
            // pair overwrites the first one's value at the same address.
            waitFor(() -> robot.get(each[1]) == each[2]);
        }
    }

    @Test
    public void finishingAFryerAsksAndYesWritesItsEndCommand() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.fryer4).performClick();
        // fryer4's dialog is answered "no", so its end command must stay 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.noBtn).performClick();
        activity.findViewById(R.id.fryer3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        waitFor(() -> robot.get(ModbusData.ADDRESS_FRYER3_END_CMD) == 1);
        // Waits a fixed time so any stray write for fryer4 or fryer2 would have arrived before the
        // zero checks.
        settle();
        assertEquals(0, robot.get(ModbusData.ADDRESS_FRYER4_END_CMD));
        assertEquals(0, robot.get(ModbusData.ADDRESS_FRYER2_END_CMD));
    }
}
