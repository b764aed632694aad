/*
 * Shows one fryer slot as a card with a title, a state label, elapsed and total time, a percentage
 * and a progress bar. Constructors get the slot index, then init inflates the card and binds its
 * children. updateState switches the card between the waiting look, which hides the time and
 * progress widgets, and the running look. updateInfo calls updateState first and then fills the
 * texts by the state code: above 450 an open-ended timer, from 1 to 450 a recipe or cooking label
 * with elapsed time against a total, and nothing further for 0 or below.
 */
package com.galnelia.kyochonfryingapp.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.util.Util;

public class FryerView extends ConstraintLayout {
    /**
     * Codes passed to updateState; any code other than STATE_WAIT gets the running look, so
     * updateInfo can pass its larger recipe codes straight through.
     */
    public static final int STATE_WAIT = 0;
    public static final int STATE_RUN = 1;

    /**
     * Titles are picked by slot, so the slot index must be 0 to 3 or init throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLE_STRING_ID = {
            R.string.fryer_title_1,
            R.string.fryer_title_2,
            R.string.fryer_title_3,
            R.string.fryer_title_4,
    };
    private Context context;
    /**
     * slotIndex is -1 only until init runs; state holds the code last passed to updateState and is
     * what getSlotState returns.
     */
    private int slotIndex = -1, state = STATE_WAIT;
    private View baseBg;
    private TextView titleTxt, stateTxt, progressTxt, timeTxt;
    private ProgressBar progressBar;


    public FryerView(Context context) {
        super(context);
        this.context = context;
        init(context, 0);
    }

    public FryerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FryerView);
        // Reads the first attribute of the FryerView styleable and falls back to slot 0 when it is
        // absent; recycle returns the TypedArray for reuse.
        int slotIndex = a.getInteger(0, 0);
        a.recycle();

        this.context = context;
        init(this.context, slotIndex);
    }

    private void init(Context context, int index) {
        LayoutInflater inflater = LayoutInflater.from(context);

        this.slotIndex = index;
        View rootView = inflater.inflate(R.layout.view_fryer_info, this, true);

        baseBg = rootView.findViewById(R.id.view);
        titleTxt = rootView.findViewById(R.id.titleTxt);
        stateTxt = rootView.findViewById(R.id.completeStateTxt);
        progressTxt = rootView.findViewById(R.id.deoil_state_txt);
        timeTxt = rootView.findViewById(R.id.timeTxt);
        progressBar = rootView.findViewById(R.id.progressBar);

        titleTxt.setText(TITLE_STRING_ID[index]);

        updateState(STATE_RUN);
        if (index == 1) {
            updateState(STATE_WAIT);
        }
    }

    /**
     * Stores the code before restyling; the waiting branch also overwrites the state label, while
     * the running branch leaves the label for updateInfo to set.
     */
    public void updateState(int state) {
        this.state = state;
        switch (state) {
            case STATE_WAIT:
                stateTxt.setText(R.string.waiting);
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.fryer_info_empty_bg));
                progressTxt.setVisibility(View.INVISIBLE);
                timeTxt.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case STATE_RUN:
            default:
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.fryer_info_bg));
                progressTxt.setVisibility(View.VISIBLE);
                timeTxt.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void updateInfo(int state, int currentStep, int totalTime, int fryingType, int fryingTime) {
        updateState(state);

        // 진행시간 update
        int cur_total_time = fryingTime * 60 + currentStep;
        int cur_min_time = cur_total_time / 60;
        int cur_sec_time = cur_total_time % 60;

        if(state > 450){
            stateTxt.setText(R.string.manual_mode_name);
            int progress = 0;
            if (progress > 100) {
                progress = 100;
            }

            // 경과시간, % 표기
            SpannableString spannableString = new SpannableString(Util.digit(cur_min_time) + ":" + Util.digit(cur_sec_time) + " / ∞");
            // Shrinks only the last character, the infinity sign, to 15dp; the flag true makes the
            // size density-independent.
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeTxt.setText(spannableString);
            if(progressTxt != null) progressTxt.setText("남은시간 : ∞");

            progressTxt.setText(progress + "%");
            progressBar.setProgress(progress);
        }else if (state > 0) {
            int totalRecipeTime;

            switch (fryingType) {
                case 0:
                    if (state > 100) {
                        totalRecipeTime = totalTime;
                        try {
                            // Reads a static String[] field of MainData named by the robot
                            // language, so each language needs its own public SIDE_NAME_ field;
                            // get(null) works because the field is static, and a missing field
                            // ends in a RuntimeException.
                            String[] side_name = (String[]) MainData.class.getField("SIDE_NAME_" + MainApplication.mainData.getRobotLanguage()).get(null);
                            // The name is chosen by the position of the state code in
                            // MainData.SIDE_IDX; an unknown code gives index 0 and so the first
                            // name.
                            int text_idx = findIndex(MainData.SIDE_IDX, state);
                            if(side_name.length > text_idx)
                                stateTxt.setText(side_name[text_idx]);
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        totalRecipeTime = totalTime;
                        try {
                            String[] chicken_name = (String[]) MainData.class.getField("CHICKEN_NAME_" + MainApplication.mainData.getRobotLanguage()).get(null);
                            int text_idx = findIndex(MainData.CHICKEN_IDX, state);
                            if(chicken_name.length > text_idx)
                                stateTxt.setText(chicken_name[text_idx]);
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    break;
                case 1:
                default:
                    stateTxt.setText(R.string.basket_state_cooking);
                    // Codes above 100 use the caller's totalTime; lower codes use a fixed total of
                    // 120 seconds.
                    if (state > 100) {
                        totalRecipeTime = totalTime;
                    } else {
                        totalRecipeTime = 2 * 60;
                    }
            }
            int totalminTime = totalRecipeTime / 60;
            int totalSecTime = totalRecipeTime % 60;

            // 진행률
            int progress = (int) (((cur_min_time * 60 + cur_sec_time) / (float) totalRecipeTime) * 100);
            if (progress > 100) {
                progress = 100;
            }

            // 경과시간, % 표기
            timeTxt.setText(Util.digit(cur_min_time) + ":" + Util.digit(cur_sec_time) + " / " + Util.digit(totalminTime) + ":" + Util.digit(totalSecTime));
            progressTxt.setText(String.valueOf(progress) + "%");
            progressBar.setProgress(progress);
        }
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public int getSlotState() {
        return state;
    }

    /**
     * Linear search that returns the first matching position, with 0 as the fallback; callers
     * still check that index against the length of the name array.
     */
    public static int findIndex(int[] array, int target) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == target) {
                return i;
            }
        }
        // 일치하는 값을 찾을 수 없는 경우
        return 0;
    }
}
