/*
 * Shows one shaking-motion option slot: an on/off toggle, a slider for the shaking count, plus and
 * minus buttons and three step-size buttons. init inflates the layout, labels the slot by its
 * index and selects the first step; setShakingOptionBtnCallback must then be called to wire the
 * clicks, since no listener exists before it. The toggle flips the state through setOnOffUI and
 * reports it, plus and minus report a signed step from the selected step button, and slider moves
 * report the count, each tagged with the slot index. Step-button clicks only change the local
 * highlight.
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

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.listener.ShakingOptionBtnCallback;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class ShakingOptionView extends ConstraintLayout {
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    /**
     * One label per slot, so the slot index must be 0 to 2 or init throws.
     */
    private static final int[] BTN_LABEL_ID_LIST = {
            R.string.motion_1st_title,
            R.string.motion_2nd_title,
            R.string.motion_3th_title
    };
    /**
     * Step sizes behind step buttons 1 to 3; timeOption indexes this array when plus or minus is
     * pressed.
     */
    private static final int[] TIME_OPTION_VALUE_LIST = {1, 5, 60};

    private ShakingOptionBtnCallback shakingOptionBtnCallback;
    private View onOffBtnIcon;
    private TextView onOffBtnLabel, timeOptionBtn1, timeOptionBtn2, timeOptionBtn3;
    private IndicatorSeekBar shakingNumSlider;
    private ConstraintLayout onOffBtn, minusBtn, plusBtn;
    /**
     * Starts off, but neither init nor initSetting calls setOnOffUI, so the controls keep the
     * layout's initial look until setOnOffUI is first called.
     */
    private int onOffState = STATE_OFF;
    private int slotIndex, timeOption = 0;
    /**
     * Held only for getStartingTime; nothing else in this view reads it.
     */
    private int startingTime = 0;

    private Context context;


    public ShakingOptionView(Context context) {
        super(context);
        this.context = context;
        init(context, 0);
    }

    public ShakingOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShakingOptionView);
        int slotIndex = a.getInteger(0, 0);
        a.recycle();

        this.context = context;
        init(this.context, slotIndex);
    }

    private void init(Context context, int index) {
        LayoutInflater inflater = LayoutInflater.from(context);

        this.slotIndex = index;
        View rootView = inflater.inflate(R.layout.view_shaking_option_slot, this, true);

        onOffBtnIcon = rootView.findViewById(R.id.onOffBtnIcon);
        onOffBtnLabel = rootView.findViewById(R.id.shakingOnOffBtnLabel);
        onOffBtn = rootView.findViewById(R.id.shakingOnOffBtn);
        shakingNumSlider = rootView.findViewById(R.id.shakingNumSlider);

        timeOptionBtn1 = rootView.findViewById(R.id.timeOptionBtn1);
        timeOptionBtn2 = rootView.findViewById(R.id.timeOptionBtn2);
        timeOptionBtn3 = rootView.findViewById(R.id.timeOptionBtn3);

        minusBtn = rootView.findViewById(R.id.minusBtn);
        plusBtn = rootView.findViewById(R.id.plusBtn);

        // The shaking count starts at 1.
        shakingNumSlider.setProgress(1);

        this.slotIndex = index;
        onOffBtnLabel.setText(getResources().getString(BTN_LABEL_ID_LIST[slotIndex]));
        selectTimeOption(0);
    }

    /**
     * Resets all three buttons to the normal look and then highlights the chosen one; timeOption
     * is stored first, so plus and minus use the new step at once.
     */
    private void selectTimeOption(int index) {
        timeOption = index;

        timeOptionBtn1.setTextColor(getResources().getColor(R.color.kyochon_main, context.getTheme()));
        timeOptionBtn2.setTextColor(getResources().getColor(R.color.kyochon_main, context.getTheme()));
        timeOptionBtn3.setTextColor(getResources().getColor(R.color.kyochon_main, context.getTheme()));

        timeOptionBtn1.setBackground(ContextCompat.getDrawable(context, R.drawable.time_option_btn_normal));
        timeOptionBtn2.setBackground(ContextCompat.getDrawable(context, R.drawable.time_option_btn_normal));
        timeOptionBtn3.setBackground(ContextCompat.getDrawable(context, R.drawable.time_option_btn_normal));
        switch (index) {
            case 0:
                timeOptionBtn1.setTextColor(getResources().getColor(R.color.white, context.getTheme()));
                timeOptionBtn1.setBackground(ContextCompat.getDrawable(context, R.drawable.time_option_btn_focus));
                break;
            case 1:
                timeOptionBtn2.setTextColor(getResources().getColor(R.color.white, context.getTheme()));
                timeOptionBtn2.setBackground(ContextCompat.getDrawable(context, R.drawable.time_option_btn_focus));
                break;
            case 2:
                timeOptionBtn3.setTextColor(getResources().getColor(R.color.white, context.getTheme()));
                timeOptionBtn3.setBackground(ContextCompat.getDrawable(context, R.drawable.time_option_btn_focus));
                break;
            default:
                break;

        }
    }

    /**
     * Restores the first step and a count of 1 without touching the on/off state.
     */
    public void initSetting() {
        selectTimeOption(0);

        shakingNumSlider.setProgress(1);
    }

    /**
     * When off, the slider is disabled and the step, plus and minus buttons are hidden but keep
     * their space; this method reports nothing to the callback, so changes made from code stay
     * silent.
     */
    public void setOnOffUI(int onOff) {
        onOffState = onOff;

        onOffBtnIcon.setBackground(ContextCompat.getDrawable(context, onOff == STATE_ON ? R.drawable.icon_check_circle_active : R.drawable.icon_check_circle_inactive));
        onOffBtnLabel.setTextColor(getResources().getColor(onOffState == STATE_ON ? R.color.t_g50 : R.color.t_g100, context.getTheme()));

        shakingNumSlider.setEnabled(onOffState == STATE_ON);

        int targetVisibility = onOffState == STATE_ON ? View.VISIBLE : View.INVISIBLE;
        timeOptionBtn1.setVisibility(targetVisibility);
        timeOptionBtn2.setVisibility(targetVisibility);
        timeOptionBtn3.setVisibility(targetVisibility);
        minusBtn.setVisibility(targetVisibility);
        plusBtn.setVisibility(targetVisibility);
    }

    public int getOnOffState() {
        return onOffState;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    /**
     * Each call replaces every listener; the listeners read timeOption and onOffState at click
     * time, so they always see the latest selection.
     */
    public void setShakingOptionBtnCallback(ShakingOptionBtnCallback callback) {
        this.shakingOptionBtnCallback = callback;

        onOffBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles first so the callback receives the new state rather than the old one.
                setOnOffUI(onOffState == STATE_ON ? STATE_OFF : STATE_ON);

                if (shakingOptionBtnCallback != null) {
                    shakingOptionBtnCallback.callback(slotIndex, ShakingOptionBtnCallback.EVENT_OPTION_ONOFF, onOffState);
                }
            }
        });

        minusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with the second step selected, minus sends -5 and plus sends 5 as the
                // callback value.
                if (shakingOptionBtnCallback != null) {
                    shakingOptionBtnCallback.callback(slotIndex, ShakingOptionBtnCallback.EVENT_OPTION_PLUS_MINUS, TIME_OPTION_VALUE_LIST[timeOption] * -1);
                }
            }
        });

        plusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shakingOptionBtnCallback != null) {
                    shakingOptionBtnCallback.callback(slotIndex, ShakingOptionBtnCallback.EVENT_OPTION_PLUS_MINUS, TIME_OPTION_VALUE_LIST[timeOption]);
                }
            }
        });

        shakingNumSlider.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Fires on every slider move, so the callback gets each intermediate count, not
                // just the final one.
                if (shakingOptionBtnCallback != null) {
                    shakingOptionBtnCallback.callback(slotIndex, ShakingOptionBtnCallback.EVENT_OPTION_SLIDER, shakingNumSlider.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        timeOptionBtn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTimeOption(0);
            }
        });

        timeOptionBtn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTimeOption(1);
            }
        });

        timeOptionBtn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTimeOption(2);
            }
        });
    }

    public void setStartingTime(int timeSec) {
        startingTime = timeSec;
    }

    public int getStartingTime() {
        return startingTime;
    }

    /**
     * Values outside the slider's min and max are dropped rather than clamped; a value in range
     * moves the slider to num.
     */
    public void setShakingCount(int num) {
        if (num < shakingNumSlider.getMin()) return;
        if (num > shakingNumSlider.getMax()) return;

        shakingNumSlider.setProgress(num);
    }

    public int getShakingCount() {
        return shakingNumSlider.getProgress();
    }
}
