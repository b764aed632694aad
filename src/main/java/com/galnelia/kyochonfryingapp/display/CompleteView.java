/*
 * Shows one completion slot as a card numbered from its slot index, with two looks. A muted look
 * covers empty or absent trays and a green-toned one covers complete. init inflates
 * view_complete_info and sets the number and the start state. updateInfo applies the look and then
 * the status text, turning menu numbers into names by reflection on MainData's per-language name
 * arrays and the index arrays searched by findIndex.
 */
package com.galnelia.kyochonfryingapp.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.data.MainData;

public class CompleteView extends ConstraintLayout {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_NO_EXIST = 1;
    public static final int STATE_COMPLETE = 2;

    private View baseBg, headerBg;
    /**
     * -1 only until init, which both constructors call, replaces it with the attribute index.
     */
    private int slotIndex = -1;
    private int state = STATE_EMPTY;
    private TextView titleTxt, stateTxt;

    private Context context;

    public CompleteView(Context context) {
        super(context);
        this.context = context;
        init(context, 0);
    }

    public CompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompleteView);
        int index = typedArray.getInteger(0, 0);
        typedArray.recycle();

        this.context = context;

        init(context, index);
    }

    private void init(Context context, int index) {
        LayoutInflater inflater = LayoutInflater.from(context);
        slotIndex = index;

        View view = inflater.inflate(R.layout.view_complete_info, this, true);
        baseBg = view.findViewById(R.id.view);
        headerBg = view.findViewById(R.id.completeHeaderBg);

        titleTxt = view.findViewById(R.id.titleTxt);
        stateTxt = view.findViewById(R.id.completeStateTxt);

        // Shown 1-based: attribute index 0 displays "1" and index 2 displays "3".
        titleTxt.setText(String.valueOf(slotIndex + 1));

        // Complete is the default start look, and only index 1 starts empty.
        updateState(STATE_COMPLETE);
        if(index == 1) {
            updateState(STATE_EMPTY);
        }
    }

    public void updateState(int state) {
        this.state = state;
        switch (state) {
            case STATE_EMPTY:
            // EMPTY and NO_EXIST share one look, and updateInfo tells them apart only by their
            // text.
            case STATE_NO_EXIST:
                stateTxt.setTextColor(getResources().getColor(R.color.g800, context.getTheme()));
                titleTxt.setTextColor(getResources().getColor(R.color.g800, context.getTheme()));
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.fryer_incomplete_bg));
                headerBg.setBackground(ContextCompat.getDrawable(context, R.drawable.incomplete_view_header_bg));
                break;
            case STATE_COMPLETE:
                stateTxt.setTextColor(getResources().getColor(R.color.white, context.getTheme()));
                titleTxt.setTextColor(getResources().getColor(R.color.alpha_green, context.getTheme()));
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.fryer_complete_bg));
                headerBg.setBackground(ContextCompat.getDrawable(context, R.drawable.complete_view_header_bg));
                break;
        }
    }

    public void updateInfo(int state, int menuIndex) {
        updateState(state);
        switch (state) {
            case STATE_EMPTY:
                stateTxt.setText(R.string.no_Tray);
                break;
            case STATE_NO_EXIST:
                stateTxt.setText(R.string.emptied);
                break;
            // Negative numbers also pass the <= 100 test and take the chicken branch. Numbers from
            // 301 to 450 match no branch and leave the previous text in place.
            case STATE_COMPLETE:
                // Menu numbers up to 100 are chicken, up to 300 side dishes, above 450 manual mode
                if(menuIndex == 0) {
                    stateTxt.setText(R.string.cooking_complete);
                }else if(menuIndex <= 100) {
                    try {
                        // The field name is built from the robot language, so each language needs
                        // a public static String[] on MainData. A missing field surfaces as a
                        // RuntimeException.
                        String[] chicken_name = (String[]) MainData.class.getField("CHICKEN_NAME_" + MainApplication.mainData.getRobotLanguage()).get(null);
                        // findIndex gives 0 for a number not in CHICKEN_IDX, so an unknown menu
                        // shows the first name. The length check skips the text when the name
                        // array is shorter than the index found.
                        int text_idx = findIndex(MainData.CHICKEN_IDX, menuIndex);
                        if(chicken_name.length > text_idx)
                            stateTxt.setText(chicken_name[text_idx]);
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }else if(menuIndex <= 300) {
                    try {
                        String[] side_name = (String[]) MainData.class.getField("SIDE_NAME_" + MainApplication.mainData.getRobotLanguage()).get(null);
                        int text_idx = findIndex(MainData.SIDE_IDX, menuIndex);
                        if(side_name.length > text_idx)
                            stateTxt.setText(side_name[text_idx]);
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }else if(menuIndex > 450) {
                    stateTxt.setText(R.string.manual_mode_name);
                }
                break;
        }
    }

    public int getSlotIndex() {
        return slotIndex;
    }
    public int getSlotState() { return state; }

    /**
     * A linear scan that returns the first matching position, or 0 when nothing matches, so a miss
     * looks like a hit at position 0. In {5, 7, 9}, 7 gives 1 and 8 gives 0.
     */
    public static int findIndex(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return 0;
    }
}
