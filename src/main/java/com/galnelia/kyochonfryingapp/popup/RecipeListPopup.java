/*
 * Activity that lists every stored recipe slot and returns the user's pick to the launching
 * activity through setResult. The POPUP_ID extra chooses the mode (select, save or load), which
 * sets the OK button's label and what onBtnClick does; select mode also carries a slot index
 * through to the result. Tapping a row highlights it and stores its position in selectedIndex,
 * which OK then uses to index MainApplication.mainData's recipe list directly. Saving over a slot
 * that holds a valid recipe first asks for confirmation in a non-cancelable YesNoPopupDialog.
 */
package com.galnelia.kyochonfryingapp.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.adapter.RecipeListViewAdapter;
import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.RecipeData;
import com.galnelia.kyochonfryingapp.listener.YesNoDialogListener;
import com.galnelia.kyochonfryingapp.util.SoundManager_CLICK;
import com.galnelia.kyochonfryingapp.util.Util;

import java.util.ArrayList;

public class RecipeListPopup extends Activity {

    private Activity activity;

    /**
     * Mode from the launching intent; it stays -1 when the extra is missing, and then the OK
     * button keeps its layout text and does nothing.
     */
    private int popupId = -1;
    /**
     * Only read in select mode; in the other modes it remains -1.
     */
    private int slotIndex = -1;

    private TextView okBtn;

    private ListView listView;
    private RecipeListViewAdapter adapter;
    private ArrayList<String> itemTxtList;
    private ArrayList<String> itemTxtList_side;
    /**
     * List position of the tapped row, or -1 until a row is tapped; rows map one-to-one to recipe
     * list indexes.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recipe_list_popup);

        activity = this;

        Intent intent = getIntent();
        popupId = intent.getIntExtra(Config.POPUP_ID, -1);
        switch (popupId) {
            case Config.POPUP_ID_RECIPE_SELECT:
                slotIndex = intent.getIntExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, -1);
                break;
            default:
                break;
        }

        // One label per recipe, in recipe order, so a row's position equals its recipe index.
        // Invalid entries still get a row, with a placeholder label instead of a name, so empty
        // slots can be picked as save targets.
        int len = MainApplication.mainData.getRecipeDataList().size();
        itemTxtList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            RecipeData recipeData = MainApplication.mainData.getRecipeDataList().get(i);
            if (recipeData.isValid()) {
                // add(i, ...) inserts at the current end because exactly one item is added per
                // pass. The number shown is 1-based: recipe 0 is labelled with Util.digit(1).
                itemTxtList.add(i, "[" + Util.digit(i + 1) + "번 인덱스] " + recipeData.getRecipeName());
            }
            else {
                itemTxtList.add(i, "[" + Util.digit(i + 1) + "번 인덱스] 레시피 없음");
            }
        }

        // init needs itemTxtList already filled, because the adapter is built from it.
        init();
    }

    private void init() {
        listView = findViewById(R.id.recipeList_chicken);
        adapter = new RecipeListViewAdapter(this, itemTxtList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clear every visible row first so that only the tapped row shows as checked.
                resetAllItemState();

                TextView txt = view.findViewById(R.id.completeStateTxt);
                txt.setTextColor(getResources().getColor(R.color.kyochon_main, activity.getTheme()));

                View icon = view.findViewById(R.id.itemIcon);
                icon.setBackground(getResources().getDrawable(R.drawable.icon_check_circle_active, activity.getTheme()));

                selectedIndex = position;
            }
        });

        okBtn = findViewById(R.id.okBtn);
        // Label the OK button per mode; an unknown popupId leaves the layout's own text.
        switch (popupId) {
            case Config.POPUP_ID_RECIPE_SELECT:
                okBtn.setText(R.string.select_btn);
                break;
            case Config.POPUP_ID_RECIPE_SAVE:
                okBtn.setText(R.string.save_btn);
                break;
            case Config.POPUP_ID_RECIPE_LOAD:
                okBtn.setText(R.string.load_btn);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the color and icon of the rows that currently exist as child views; a ListView only
     * holds views for its visible rows.
     */
    private void resetAllItemState() {
        int len = listView.getChildCount();
        for (int i = 0; i < len; i++) {
            View view = listView.getChildAt(i);

            TextView txt = view.findViewById(R.id.completeStateTxt);
            txt.setTextColor(getResources().getColor(R.color.t_g100, activity.getTheme()));

            View icon = view.findViewById(R.id.itemIcon);
            icon.setBackground(getResources().getDrawable(R.drawable.icon_check_circle_inactive, activity.getTheme()));
        }
    }

    private ListView listView_side;

    private void resetSideItemState() {
        int len_side = listView_side.getChildCount();
        for (int i = 0; i < len_side; i++) {
            View view_side = listView_side.getChildAt(i);

            TextView txt = view_side.findViewById(R.id.completeStateTxt);
            txt.setTextColor(getResources().getColor(R.color.t_g100, activity.getTheme()));

            View icon = view_side.findViewById(R.id.itemIcon);
            icon.setBackground(getResources().getDrawable(R.drawable.icon_check_circle_inactive, activity.getTheme()));
        }
    }

    /**
     * Dispatches on the clicked view's id. OK follows the current mode; the close button finishes
     * without calling setResult, so the caller gets Activity's default RESULT_CANCELED.
     */
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                switch (popupId) {
                    case Config.POPUP_ID_RECIPE_SAVE:
                        // Each mode first needs a tapped row; without one a toast is shown and the
                        // popup stays open.
                        if (selectedIndex == -1) {
                            Util.showShortToast(activity, Util.getString(activity, R.string.noti_select_item));
                            return;
                        }

                        // Saving onto a slot that already holds a valid recipe needs confirmation;
                        // an empty slot is saved at once further down.
                        boolean isValid = MainApplication.mainData.getRecipeDataList().get(selectedIndex).isValid();
                        if (isValid) {
                            YesNoPopupDialog yesNoPopupDialog = new YesNoPopupDialog(activity, Util.getString(activity, R.string.ask_overwrite_data), new YesNoDialogListener() {
                                @Override
                                public void onClickYes() {
                                    // 사운드 재생
                                    SoundManager_CLICK.getInstance(activity).play(R.raw.click_sound);
                                    // setResult runs before finish so the result is delivered when
                                    // this activity closes.
                                    sendSaveRecipeEvent();
                                    finish();
                                    overridePendingTransition(0, 0);

                                }
                                // The remaining callbacks are empty, so only the yes path sets a
                                // result and closes this popup.
                                @Override
                                public void onClickdGripper_On() {

                                }

                                @Override
                                public void onClickdGripper_Off() {

                                }

                                @Override
                                public void onClickdirect_On() {

                                }

                                @Override
                                public void onClickdirect_Off() {

                                }

                                @Override
                                public void onClickReset() {

                                }
                                @Override
                                public void onClickstop() {

                                }
                                @Override
                                public void onClickHome() {

                                }
                                @Override
                                public void onClickHome_off() {

                                }
                                @Override
                                public void onClickfinish() {

                                }

                            });
                            // Both calls together stop an outside touch or a back press from
                            // dismissing the confirmation dialog.
                            yesNoPopupDialog.setCanceledOnTouchOutside(false);
                            yesNoPopupDialog.setCancelable(false);
                            yesNoPopupDialog.show();

                            // Return without finishing; the dialog's yes callback finishes the
                            // activity instead.
                            return;
                        }

                        sendSaveRecipeEvent();
                        finish();
                        // A zero-duration transition, so the popup closes without an exit
                        // animation.
                        overridePendingTransition(0, 0);
                        break;
                    case Config.POPUP_ID_RECIPE_LOAD:
                        if (selectedIndex == -1) {
                            Util.showShortToast(activity, Util.getString(activity, R.string.noti_select_item));
                            return;
                        }
                        // Loading needs a valid recipe at the chosen index; an empty slot shows a
                        // toast and keeps the popup open.
                        boolean isValid_load1 = MainApplication.mainData.getRecipeDataList().get(selectedIndex).isValid();
                        if (!isValid_load1) {
                            Util.showLongToast(activity, activity.getResources().getString(R.string.no_recipe_msg));
                            return;
                        }

                        // The load result carries only the mode and the recipe index.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_LOAD);
                        resultIntent.putExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, selectedIndex);

                        setResult(RESULT_OK, resultIntent);

                        finish();
                        overridePendingTransition(0, 0);
                        break;
                    case Config.POPUP_ID_RECIPE_SELECT:
                        if (selectedIndex == -1) {
                            Util.showShortToast(activity, Util.getString(activity, R.string.noti_select_item));
                            return;
                        }
                        boolean isValid_load = MainApplication.mainData.getRecipeDataList().get(selectedIndex).isValid();
                        if (!isValid_load) {
                            Util.showLongToast(activity, activity.getResources().getString(R.string.no_recipe_msg));
                            return;
                        }

                        // The select result also returns the slot index received in the launching
                        // intent, alongside the chosen recipe index.
                        Intent resultIntent2 = new Intent();
                        resultIntent2.putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_SELECT);
                        resultIntent2.putExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, slotIndex);
                        resultIntent2.putExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, selectedIndex);

                        setResult(RESULT_OK, resultIntent2);

                        finish();
                        overridePendingTransition(0, 0);
                        break;
                }
                break;
            case R.id.recipeSavePopupCloseBtn:
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Sets a RESULT_OK result with save mode and selectedIndex but does not finish; both callers
     * call finish right after. It is only reached after the -1 check, so the index is a real row.
     */
    private void sendSaveRecipeEvent() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_SAVE);
        resultIntent.putExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, selectedIndex);

        setResult(RESULT_OK, resultIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses skip super.onKeyDown, so this key-down does not start Activity's default
        // back handling; other keys pass through unchanged.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
