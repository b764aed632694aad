/*
 * Runs MainActivity against the robot set up by RobotTestBase: robot.set places a value at a
 * Modbus address, launch starts the screen, and waitFor waits until the expected state appears.
 * The tests cover the live fryer, tray and de-oiling display, status after the screen is
 * recreated, the fryer card on its own, the no-robot and no-wifi banners, and validation of the IP
 * field.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.data.ModbusData;
import com.galnelia.kyochonfryingapp.display.FryerView;
import com.galnelia.kyochonfryingapp.util.SharedPrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends RobotTestBase {

    @Test
    public void liveStatusShowsTheRobotsFryersAndTrays() throws Exception {
        // Puts the app's own UI recipe on the robot so downloadMenus finds three chicken menus,
        // the length the wait below checks.
        placeOnRobot(Config.UI_RECIPE_REMOTE_PATH, asset(Config.UI_RECIPE_FILE_NAME));
        robot.set(ModbusData.ADDRESS_ROBOT_STATE, 4);
        robot.set(ModbusData.ADDRESS_WORK_STATE, 2);
        // Fryer 2 is index 1, offset from the fryer-1 addresses, and holds menu code 2 after 3
        // minutes 36 seconds.
        robot.set(ModbusData.ADDRESS_FRYER1_STATE + 1, 2);
        robot.set(ModbusData.ADDRESS_FRYER1_PROGRESS_TIME_MIN + 1, 3);
        robot.set(ModbusData.ADDRESS_FRYER1_PROGRESS_TIME_SEC + 1, 36);
        robot.set(ModbusData.ADDRESS_COMPLETE_STATE, 2);
        robot.set(ModbusData.ADDRESS_COMPLETE_MENU, 101);
        robot.set(ModbusData.ADDRESS_WORK_MINUTE, 1);
        robot.set(ModbusData.ADDRESS_WORK_TIME, 5);
        MainActivity activity = launch();
        // English is chosen before waiting so the cards show English names.
        activity.findViewById(R.id.languageEn).performClick();
        waitFor(() -> MainData.CHICKEN_IDX.length == 3 && text(activity, R.id.robotStateTxt).equals("Ready"));

        View fryer2 = activity.findViewById(R.id.fryer2);
        waitFor(() -> text(fryer2, R.id.completeStateTxt).equals("Honey"));
        // The 12:00 total comes from the downloaded time table for code 2.
        assertEquals("03:36 / 12:00", text(fryer2, R.id.timeTxt));
        // 3:36 out of 12:00 is 216 of 720 seconds, which is 30%.
        assertEquals("30%", text(fryer2, R.id.deoil_state_txt));
        assertEquals(Config.WORK_STATE[2], text(activity, R.id.workStateTxt));
        // Code 101 is above 100, so it is looked up among the side menus.
        assertEquals("Fries", text(activity.findViewById(R.id.complete1), R.id.completeStateTxt));
        assertEquals("Fries", text(activity.findViewById(R.id.deoilView), R.id.deoil_state_txt));
        // Work minute 1 and work time 5 show as 01:05.
        assertEquals("01:05", text(activity.findViewById(R.id.deoilView), R.id.deoilTimeTxt));
        assertEquals(View.GONE, activity.findViewById(R.id.connectionTxt).getVisibility());
    }

    @Test
    public void liveStatusGoesOnWhenTheScreenIsRecreated() throws Exception {
        robot.set(ModbusData.ADDRESS_ROBOT_STATE, 4);
        launch();
        // recreate destroys the first activity and binds a new one, which must still receive
        // status.
        MainActivity activity = controller.recreate().get();
        waitFor(() -> text(activity, R.id.robotStateTxt).equals("Ready"));
    }

    @Test
    public void fryerCardLeavesWaitingWhenAnyFryingTypeRuns() {
        FryerView fryer = new FryerView(app);
        fryer.updateInfo(0, 0, 0, 1, 0);
        // After this second update, with menu 2 and 30 seconds, the card must show cooking.
        fryer.updateInfo(2, 30, 0, 1, 1);
        assertEquals(app.getString(R.string.basket_state_cooking), text(fryer, R.id.completeStateTxt));
    }

    @Test
    public void noRobotOrNoWifiShowsItsStatus() throws Exception {
        // No robot answers at this address, so only the connection banner appears.
        SharedPrefManager.getInstance(app).setRobotIP("127.0.0.2");
        MainActivity activity = launch();
        waitFor(() -> activity.findViewById(R.id.connectionTxt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.wifiTxt).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking wifi as disconnected must then show the wifi banner as well.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        waitFor(() -> activity.findViewById(R.id.wifiTxt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void malformedIpIsRefusedAndAGoodOneSavedAndUsed() throws Exception {
        SharedPrefManager.getInstance(app).setRobotIP("127.0.0.2");
        robot.set(ModbusData.ADDRESS_ROBOT_STATE, 4);
        MainActivity activity = launch();
        TextView ipEdit = activity.findViewById(R.id.ipEdit);

        // 256 is out of range, so a toast appears and the saved address stays the same.
        ipEdit.setText("127.0.0.256");
        activity.findViewById(R.id.applyIpBtn).performClick();
        assertEquals(activity.getString(R.string.invalid_ip), ShadowToast.getTextOfLatestToast());
        assertEquals("127.0.0.2", SharedPrefManager.getInstance(app).getRobotIP());

        // A valid address is saved, and status then comes from the robot at that address.
        ipEdit.setText("127.0.0.1");
        activity.findViewById(R.id.applyIpBtn).performClick();
        assertEquals("127.0.0.1", SharedPrefManager.getInstance(app).getRobotIP());
        waitFor(() -> text(activity, R.id.robotStateTxt).equals("Ready"));
    }
}
