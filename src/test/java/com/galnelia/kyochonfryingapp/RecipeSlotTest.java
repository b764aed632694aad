/*
 * Tests storing the edited recipe into a numbered slot through RecipeListPopup and loading it back
 * after MainData is replaced. It also covers the confirmation before overwriting a valid slot, the
 * toasts for no pick and for an empty slot, and showing a slot's recipe on a basket. openAndPick
 * only peeks at the started intent, so a test can first check whether the popup finished and then
 * call returnResult to pass the popup's result to MainActivity. Each test begins with an empty
 * robot config folder and zeroed globals.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.display.ShakingOptionView;
import com.galnelia.kyochonfryingapp.popup.RecipeListPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecipeSlotTest extends RobotTestBase {

    /** Opens RecipeListPopup from a main-screen view and picks a row (-1 for none) before pressing ok. */
    private static RecipeListPopup openAndPick(MainActivity activity, int viewId, int row) {
        activity.findViewById(viewId).performClick();
        // This peeks instead of consuming, so the intent stays queued for returnResult. Calling
        // openAndPick twice without returnResult leaves two intents queued.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        RecipeListPopup popup = Robolectric.buildActivity(RecipeListPopup.class, started).setup().get();
        ListView list = popup.findViewById(R.id.recipeList_chicken);
        if (row >= 0) {
            // The row is clicked with a view from the list's own adapter, using row as both
            // position and id.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        popup.findViewById(R.id.okBtn).performClick();
        return popup;
    }

    private static void returnResult(MainActivity activity, RecipeListPopup popup) {
        // Consumes the oldest queued started intent, which is the one openAndPick peeked when the
        // calls are paired.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
    }

    private static void editRecipe(MainActivity activity, String name) {
        ((TextView) activity.findViewById(R.id.recipeNameEdit)).setText(name);
        ShakingOptionView option = activity.findViewById(R.id.shakingOption2);
        option.findViewById(R.id.shakingOnOffBtn).performClick();
        option.findViewById(R.id.timeOptionBtn2).performClick();
        // From a fresh launch, two plus presses set a start time of 10, shown as "00:10".
        option.findViewById(R.id.plusBtn).performClick();
        option.findViewById(R.id.plusBtn).performClick();
        ((SeekBar) option.findViewById(R.id.shakingNumSlider)).setProgress(4);
    }

    @Test
    public void savedRecipeLoadsBackAfterARestart() throws Exception {
        MainActivity activity = launch();
        editRecipe(activity, "Wings");
        assertEquals("00:10", text(activity, R.id.startTimeTxt2));
        // Slot 3 holds no recipe yet, so ok finishes the popup without asking.
        RecipeListPopup popup = openAndPick(activity, R.id.saveBtn, 3);
        assertTrue(popup.isFinishing());
        returnResult(activity, popup);
        assertEquals("Wings", MainApplication.mainData.getRecipeDataList().get(3).getRecipeName());

        closeActivity();
        // A new MainData and a relaunch mean the load must come from what the save stored, not
        // from the old in-memory list.
        MainApplication.mainData = new MainData();
        activity = launch();
        returnResult(activity, openAndPick(activity, R.id.loadBtn, 3));
        assertEquals("Wings", text(activity, R.id.recipeNameEdit));
        ShakingOptionView option = activity.findViewById(R.id.shakingOption2);
        assertEquals(1, option.getOnOffState());
        assertEquals(10, option.getStartingTime());
        assertEquals("00:10", text(activity, R.id.startTimeTxt2));
        assertEquals(4, option.getShakingCount());
        assertEquals(0, ((ShakingOptionView) activity.findViewById(R.id.shakingOption1)).getOnOffState());
    }

    @Test
    public void savingOverAValidSlotAsksFirst() throws Exception {
        MainActivity activity = launch();
        editRecipe(activity, "Old");
        // The first save into slot 0 does not ask, because the slot is empty.
        returnResult(activity, openAndPick(activity, R.id.saveBtn, 0));

        ((TextView) activity.findViewById(R.id.recipeNameEdit)).setText("New");
        RecipeListPopup popup = openAndPick(activity, R.id.saveBtn, 0);
        // Slot 0 is now valid, so the popup stays open until "yes" is pressed in the overwrite
        // dialog.
        assertFalse(popup.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        assertTrue(popup.isFinishing());
        returnResult(activity, popup);
        assertEquals("New", MainApplication.mainData.getRecipeDataList().get(0).getRecipeName());
    }

    @Test
    public void noPickOrAnEmptySlotKeepsThePopupOpen() throws Exception {
        MainActivity activity = launch();
        // Row -1 means ok is pressed with nothing picked.
        RecipeListPopup popup = openAndPick(activity, R.id.loadBtn, -1);
        assertFalse(popup.isFinishing());
        assertEquals(popup.getString(R.string.noti_select_item), ShadowToast.getTextOfLatestToast());

        // Nothing has been saved in this test, so slot 5 is empty and the popup stays open with
        // the no-recipe toast.
        popup = openAndPick(activity, R.id.loadBtn, 5);
        assertFalse(popup.isFinishing());
        assertEquals(popup.getString(R.string.no_recipe_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void basketShowsTheRecipePickedForIt() throws Exception {
        MainActivity activity = launch();
        editRecipe(activity, "Drumsticks");
        returnResult(activity, openAndPick(activity, R.id.saveBtn, 2));

        // The basket opens the same list popup. Picking slot 2 labels the basket with the recipe
        // prefix and "Drumsticks" and sets its state to ready.
        returnResult(activity, openAndPick(activity, R.id.basket1, 2));
        assertEquals(activity.getString(R.string.recipe) + "Drumsticks", text(activity.findViewById(R.id.basket1), R.id.recipeTxt));
        assertEquals(activity.getString(R.string.basket_state_ready), text(activity.findViewById(R.id.basket1), R.id.basketTxt));
    }
}
