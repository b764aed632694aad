/*
 * Activity that shows up to sixteen fixed buttons for picking one menu item and returns the pick
 * to its caller. Slot index 0 fills the buttons with chicken names and colors through init; any
 * other slot uses the side list through init2. Both look up the names by reflection for the saved
 * language. A tap marks one button selected and records its 1-based number in send_data, which OK
 * returns with the slot index; cancel returns 999 instead, and close sets no result. The saved
 * language is applied to the locale before the layout is inflated.
 */
package com.galnelia.kyochonfryingapp.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.adapter.RecipeListViewAdapter;
import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.util.SharedPrefManager;
import com.galnelia.kyochonfryingapp.util.SoundManager_CLICK;

import java.util.ArrayList;
import java.util.Locale;

public class RecipeSelectPopup extends Activity {

    private Activity activity;

    private int popupId = -1;
    private int slotIndex = -1;

    private TextView selectBtn;

    private ListView listView;
    private RecipeListViewAdapter adapter;
    private ArrayList<String> itemTxtList;
    private ArrayList<String> itemTxtList_side;
    private ListView listView_side;
    private int selectedIndex = -1;
    /**
     * Zero-based index of the last tapped button, or -1 until a tap.
     */
    int button_press = -1;
    /**
     * button_press plus one, the value OK returns; it stays -1 if nothing was tapped.
     */
    int send_data = -1;

    private TextView popupMsgchicken;

    /**
     * Button view ids in display order; position i shows the i-th name and color, and the array
     * length caps how many items can be shown.
     */
    private static final int[] Button_List = new int[]{
            R.id.recipe1_Button,
            R.id.recipe2_Button,
            R.id.recipe3_Button,
            R.id.recipe4_Button,
            R.id.recipe5_Button,
            R.id.recipe6_Button,
            R.id.recipe7_Button,
            R.id.recipe8_Button,
            R.id.recipe9_Button,
            R.id.recipe10_Button,
            R.id.recipe11_Button,
            R.id.recipe12_Button,
            R.id.recipe13_Button,
            R.id.recipe14_Button,
            R.id.recipe15_Button,
            R.id.recipe16_Button,
    };

    /**
     * Padding is 8 dp converted to pixels, e.g. 16 px at density 2.0. Text wraps to at most three
     * lines, ends in an ellipsis when cut, and auto-sizes between 14 and 25 sp in 1 sp steps to
     * fit the button.
     */
    private void configureRecipeButton(TextView button) {
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);

        button.setPadding(padding, padding, padding, padding);
        button.setMaxLines(3);
        button.setHorizontallyScrolling(false);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                button,
                14,
                25,
                1,
                TypedValue.COMPLEX_UNIT_SP
        );
    }

    /**
     * Builds a background that follows the selected state, not the touch state: after
     * setSelected(true) it shows selectedColor with a black border, otherwise unselectedColor with
     * a white border. Radius and stroke are raw pixels. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private void applyRecipeButtonColors(TextView button, String selectedColor, String unselectedColor) {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor(unselectedColor));
        normal.setCornerRadius(24);
        normal.setStroke(6, Color.WHITE);

        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(Color.parseColor(selectedColor));
        pressed.setCornerRadius(24);
        pressed.setStroke(6, Color.BLACK);

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, pressed);
        states.addState(new int[]{-android.R.attr.state_selected}, normal);

        button.setBackground(states);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        String local_language = SharedPrefManager.getInstance(this).getLanguageType();
        // Must run before setContentView so that string resources inflated with the layout use the
        // saved language.
        setLocale(local_language);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recipe_button_popup);

        Intent intent = getIntent();
        slotIndex = intent.getIntExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, -1);
        // Slot 0 picks the chicken list; every other value, including -1 when the extra is
        // missing, picks the side list.
        if(slotIndex == 0){
            init();
        }else {
            init2();
        }

    }

    private void setLocale(String lang) {
        // Locale.setDefault changes the default locale for the whole process, not just this
        // activity.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    private void init() {
        popupMsgchicken = findViewById(R.id.popupMsgchicken);   //팝업 이름 설정
        popupMsgchicken.setText(R.string.title_chicken);

        try {

            // Reads a public String[] field of MainData whose name ends with the stored language
            // type; get(null) reads it as a static field. A missing field or an access error is
            // rethrown as a RuntimeException, so creation of the activity fails.
            String[] chicken_name = (String[]) MainData.class.getField("CHICKEN_NAME_" + SharedPrefManager.getInstance(activity).getLanguageType()).get(null);
            String[] chicken_selected_color = MainData.CHICKEN_SELECTED_COLOR;
            String[] chicken_unselected_color = MainData.CHICKEN_UNSELECTED_COLOR;
            // Shows only as many buttons as every array can supply, e.g. 12 names with 16 colors
            // and 16 buttons gives 12.
            int len = Math.min(
                    Math.min(chicken_name.length, chicken_selected_color.length),
                    Math.min(chicken_unselected_color.length, Button_List.length)
            );

            // Hide all sixteen buttons first, so those beyond len stay invisible but keep their
            // layout space.
            for (int i : Button_List) {
                TextView button_clear = findViewById(i);
                button_clear.setVisibility(View.INVISIBLE);
            }

            for (int i = 0; i < len; i++) {
                TextView button = findViewById(Button_List[i]);
                configureRecipeButton(button);
                button.setText(chicken_name[i]);
                applyRecipeButtonColors(button, chicken_selected_color[i], chicken_unselected_color[i]);
                button.setVisibility(View.VISIBLE);
            }

        for (int i = 0; i < len; i++) {
            // A copy of i for the anonymous listener, which can only capture effectively final
            // locals; len is captured the same way.
            final int finalIndex = i;
                TextView button = findViewById(Button_List[i]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button_press = finalIndex;
                        // Tapping the third button (index 2) gives send_data 3.
                        send_data = button_press + 1;

                        // Only the tapped button is marked selected with white text; the rest are
                        // deselected with black text, so at most one stays highlighted.
                        for (int j = 0; j < len; j++) {
                            TextView b = findViewById(Button_List[j]);
                            if (button_press == j) {
                                b.setSelected(true);
                                b.setTextColor(Color.WHITE);
                            } else {
                                b.setSelected(false);
                                b.setTextColor(Color.BLACK);
                            }
                        }
                    }
                });
        }
        } catch (NoSuchFieldException | IllegalAccessException error) {
            // Rethrown unchecked, so onCreate fails instead of showing empty buttons.
            throw new RuntimeException(error);
        }
        selectBtn = findViewById(R.id.okBtn);   //버튼 글씨 설정
        selectBtn.setText(R.string.select_btn);



    }
    private void init2() {
        popupMsgchicken = findViewById(R.id.popupMsgchicken);   //팝업 이름 설정
        popupMsgchicken.setText(R.string.title_side);

        try {
            String[] side_name = (String[]) MainData.class.getField("SIDE_NAME_" + SharedPrefManager.getInstance(activity).getLanguageType()).get(null);
            String[] side_selected_color = MainData.SIDE_SELECTED_COLOR;
            String[] side_unselected_color = MainData.SIDE_UNSELECTED_COLOR;
            // The side list is also bounded by the length of MainData.SIDE_IDX.
            int len_side= Math.min(Math.min(Math.min(side_name.length,MainData.SIDE_IDX.length),
                    Math.min(side_selected_color.length,side_unselected_color.length)),Button_List.length);

            for (int i : Button_List) {
                TextView button_update = findViewById(i);
                button_update.setVisibility(View.INVISIBLE);
            }

            for (int i = 0; i < len_side; i++) {
                TextView button = findViewById(Button_List[i]);
                configureRecipeButton(button);
                button.setText(side_name[i]);
                applyRecipeButtonColors(button, side_selected_color[i], side_unselected_color[i]);
                button.setVisibility(View.VISIBLE);
            }

        for (int i = 0; i < len_side; i++) {
            final int finalIndex = i;
            TextView button_update = findViewById(Button_List[i]);
            button_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button_press = finalIndex;
                    send_data = button_press + 1;

                    for (int j = 0; j < len_side; j++) {
                        TextView b = findViewById(Button_List[j]);
                        if (button_press == j) {
                            b.setSelected(true);
                            b.setTextColor(Color.WHITE);
                        } else {
                            b.setSelected(false);
                            b.setTextColor(Color.BLACK);
                        }
                    }


                }
            });
        }
        } catch (NoSuchFieldException | IllegalAccessException error) {
            throw new RuntimeException(error);
        }
        selectBtn = findViewById(R.id.okBtn);   //버튼 글씨 설정
        selectBtn.setText(R.string.select_btn);

    }

    private void resetAllItemState() {
        int len = listView.getChildCount();
        for (int i = 0; i < len; i++) {
            View view = listView.getChildAt(i);

            TextView txt = view.findViewById(R.id.completeStateTxt);
            txt.setTypeface(null, Typeface.NORMAL);

            // 사운드 재생
            SoundManager_CLICK.getInstance(activity).play(R.raw.click_sound);

            View icon = view.findViewById(R.id.itemIcon);
            icon.setBackground(getResources().getDrawable(R.drawable.icon_check_circle_inactive, activity.getTheme()));
        }
    }

    /**
     * Dispatches on the clicked view's id; the OK and cancel branches both return RESULT_OK and
     * differ only in the item index.
     */
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:

                Intent resultIntent2 = new Intent();
                resultIntent2.putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_SELECT);
                resultIntent2.putExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, slotIndex);
                // send_data is sent as is, so it is -1 when OK is pressed before any button was
                // tapped.
                resultIntent2.putExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, send_data);

                setResult(RESULT_OK, resultIntent2);

                // 사운드 재생
                SoundManager_CLICK.getInstance(activity).play(R.raw.click_sound);

                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.cancelBtn:
                Intent intent_return_none = new Intent();
                intent_return_none.putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_SELECT);
                intent_return_none.putExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, slotIndex);
                // 999 lies outside the 1-to-16 range of button numbers, so the caller can tell it
                // apart from a pick.
                intent_return_none.putExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, 999);

                setResult(RESULT_OK, intent_return_none);

                // 사운드 재생
                SoundManager_CLICK.getInstance(activity).play(R.raw.click_sound);

                finish();
                overridePendingTransition(0, 0);
                break;

            // Close calls no setResult, so the caller receives Activity's default RESULT_CANCELED.
            case R.id.recipeSavePopupCloseBtn:
                // 사운드 재생
                SoundManager_CLICK.getInstance(activity).play(R.raw.click_sound);
                finish();
                overridePendingTransition(0, 0);
                break;

            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses skip super.onKeyDown, so this key-down does not start Activity's default
        // back handling and the popup is left through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
