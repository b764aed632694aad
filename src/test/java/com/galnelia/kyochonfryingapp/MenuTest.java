/*
 * Tests that the menu lists in the robot's ui_recipe.json reach MainData's static tables, appear
 * in the chosen language in RecipeSelectPopup, and that a confirmed pick writes that menu's idx to
 * the robot's select-menu global. Each UI test calls startWithMenus to put UI_RECIPE on the robot
 * and launch MainActivity. It then drives each popup by building it from the intent MainActivity
 * started and passing the popup's result back to MainActivity. Because the tables are static, a
 * later launch that reads a bad file is expected to leave the earlier tables in place. The
 * fryer-type test calls MainData directly and does not use the robot.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.data.ModbusData;
import com.galnelia.kyochonfryingapp.popup.RecipeSelectPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class MenuTest extends RobotTestBase {

    /**
     * One chicken menu (idx 7, time 500) and two side menus (idx 150 and 160), each named in four
     * languages. Because there are two side menus, the first two side buttons are filled and the
     * third is hidden.
     */
    private static final String UI_RECIPE = "{\"chicken\": ["
            + "{\"idx\": 7, \"ko\": \"간장\", \"en\": \"Soy\", \"es\": \"Soja\", \"zh\": \"酱油\", \"selected_color\": \"#000000\", \"unselected_color\": \"#FFFFFF\", \"total_time\": 500}],"
            + "\"side\": ["
            + "{\"idx\": 150, \"ko\": \"웨지\", \"en\": \"Wedges\", \"es\": \"Gajos\", \"zh\": \"薯角\", \"selected_color\": \"#000000\", \"unselected_color\": \"#FFFFFF\", \"total_time\": 200},"
            + "{\"idx\": 160, \"ko\": \"볼\", \"en\": \"Balls\", \"es\": \"Bolas\", \"zh\": \"球\", \"selected_color\": \"#000000\", \"unselected_color\": \"#FFFFFF\", \"total_time\": 300}]}";

    private MainActivity startWithMenus() throws Exception {
        placeOnRobot(Config.UI_RECIPE_REMOTE_PATH, UI_RECIPE);
        MainActivity activity = launch();
        // The tables can fill after launch returns, so the helper polls until both side menus from
        // UI_RECIPE are in SIDE_IDX.
        waitFor(() -> MainData.SIDE_IDX.length == 2);
        return activity;
    }

    /** Opens RecipeSelectPopup from the main screen, taps a button (0 for none) and presses one of its buttons. */
    private static void order(MainActivity activity, int menuButton, int button, int popupButton) {
        activity.findViewById(menuButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        RecipeSelectPopup popup = Robolectric.buildActivity(RecipeSelectPopup.class, started).setup().get();
        if (button > 0) {
            // Buttons are looked up by name, so button 2 resolves to recipe2_Button.
            popup.findViewById(popup.getResources().getIdentifier("recipe" + button + "_Button", "id", popup.getPackageName())).performClick();
        }
        popup.findViewById(popupButton).performClick();
        // The result code is RESULT_OK even for cancel. MainActivity acts on whatever the popup
        // put in its result intent.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
    }

    @Test
    public void downloadedMenusShowInTheChosenLanguage() throws Exception {
        MainActivity activity = startWithMenus();
        // Each table keeps UI_RECIPE's order: CHICKEN_IDX holds the idx values and CHICKEN_TIME
        // holds the total_time values.
        assertArrayEquals(new int[]{7}, MainData.CHICKEN_IDX);
        assertArrayEquals(new int[]{500}, MainData.CHICKEN_TIME);
        assertArrayEquals(new String[]{"Wedges", "Balls"}, MainData.SIDE_NAME_en);

        // The language is switched before the popup opens, so its labels use the "es" names.
        activity.findViewById(R.id.languageEs).performClick();
        activity.findViewById(R.id.sideBtn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        RecipeSelectPopup popup = Robolectric.buildActivity(RecipeSelectPopup.class, started).setup().get();
        assertEquals("Gajos", text(popup, R.id.recipe1_Button));
        assertEquals("Bolas", text(popup, R.id.recipe2_Button));
        // Only two side menus exist, so the third button is hidden rather than left blank.
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.recipe3_Button).getVisibility());
    }

    @Test
    public void failedDownloadShowsAToastAndKeepsTheTables() throws Exception {
        startWithMenus();
        closeActivity();
        // The second file has a chicken entry with only an idx and an empty side list. The test
        // expects this launch to report a failed download.
        placeOnRobot(Config.UI_RECIPE_REMOTE_PATH, "{\"chicken\": [{\"idx\": 1}], \"side\": []}");
        MainActivity activity = launch();
        waitFor(() -> activity.getString(R.string.menu_download_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The tables still hold the first launch's menus, not anything from the failed file.
        assertArrayEquals(new int[]{7}, MainData.CHICKEN_IDX);
        assertArrayEquals(new int[]{150, 160}, MainData.SIDE_IDX);
    }

    @Test
    public void confirmedOrderWritesTheMenuCode() throws Exception {
        MainActivity activity = startWithMenus();
        activity.findViewById(R.id.languageEn).performClick();
        // Button 2 is "Balls", whose idx is 160.
        order(activity, R.id.sideBtn, 2, R.id.okBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.popupMsgTxt).contains("Balls"));
        dialog.findViewById(R.id.yesBtn).performClick();
        // The robot receives the menu's idx (160), not its button position (2).
        waitFor(() -> robot.get(ModbusData.ADDRESS_SELECT_MENU_CMD) == 160);
    }

    @Test
    public void cancelNoPickAndNoSendNothing() throws Exception {
        MainActivity activity = startWithMenus();
        order(activity, R.id.chickenBtn, 1, R.id.cancelBtn);
        order(activity, R.id.chickenBtn, 0, R.id.okBtn);
        assertEquals(null, ShadowDialog.getLatestDialog());
        order(activity, R.id.chickenBtn, 1, R.id.okBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.noBtn).performClick();
        settle();
        // The global was zeroed before the test, so 0 shows that nothing was written.
        assertEquals(0, robot.get(ModbusData.ADDRESS_SELECT_MENU_CMD));
    }

    @Test
    public void fryerTypeSwitchesTheTimeTables() {
        ArrayList<Integer> names = new ArrayList<>(Arrays.asList(1, 2));
        // The three time lists after the idx list are picked by fryer type. The default is the
        // first list (100, 200), "E" selects the second and "U" selects the third.
        MainData.update_chicken_data(names, new ArrayList<>(Arrays.asList(100, 200)), new ArrayList<>(Arrays.asList(110, 210)),
                new ArrayList<>(Arrays.asList(120, 220)), new ArrayList<>(Arrays.asList(1, 2)));
        MainData.update_side_data(names, new ArrayList<>(Arrays.asList(10, 20)), new ArrayList<>(Arrays.asList(11, 21)),
                new ArrayList<>(Arrays.asList(12, 22)));
        assertArrayEquals(new int[]{100, 200}, MainData.CHICKEN_TIME);

        assertTrue(MainData.update_Fryer_Type("E"));
        assertArrayEquals(new int[]{110, 210}, MainData.CHICKEN_TIME);
        assertArrayEquals(new int[]{11, 21}, MainData.SIDE_TIME);
        assertTrue(MainData.update_Fryer_Type("U"));
        assertArrayEquals(new int[]{12, 22}, MainData.SIDE_TIME);
        // An unknown type returns false and leaves the "U" tables in place: CHICKEN_TIME stays
        // 120, 220.
        assertFalse(MainData.update_Fryer_Type("X"));
        assertArrayEquals(new int[]{120, 220}, MainData.CHICKEN_TIME);

        // add_main_data replaces RECIPE_COOKING_TIME_GAS with the given values.
        assertTrue(MainData.add_main_data(new ArrayList<>(Arrays.asList(5, 6))));
        assertArrayEquals(new int[]{5, 6}, MainData.RECIPE_COOKING_TIME_GAS);
    }
}
