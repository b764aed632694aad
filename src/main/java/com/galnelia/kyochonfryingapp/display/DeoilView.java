/*
 * Shows the de-oil status card: a waiting text when idle, otherwise the running menu's name, a
 * time and a progress bar. Both constructors only inflate view_deoil_info and cache its children.
 * Every display change goes through updateState.
 */
package com.galnelia.kyochonfryingapp.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.util.Util;

public class DeoilView extends ConstraintLayout {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_RUN = 1;

    private View iconBg, oilIcon;
    private TextView stateTxt, timeTxt;
    /**
     * Only toggled between visible and invisible; this class does not set its progress value.
     */
    private ProgressBar deoilProgressBar;

    private int state = STATE_EMPTY;

    private Context context;

    public DeoilView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public DeoilView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_deoil_info, this, true);
        iconBg = view.findViewById(R.id.icon_bg);
        oilIcon = view.findViewById(R.id.oil_icon);
        stateTxt = view.findViewById(R.id.deoil_state_txt);
        timeTxt = view.findViewById(R.id.deoilTimeTxt);
        deoilProgressBar = view.findViewById(R.id.deoil_progress_bar);
    }

    /**
     * STATE_EMPTY shows the waiting text and hides time and progress. Any other state shows the
     * menu's name, looked up as FryerView does, the time as mm:ss and the progress bar.
     */
    public void updateState(int state, int menu, int min, int sec) {
        this.state = state;
        // The early return leaves the last time text in place, only hidden.
        if (state == STATE_EMPTY) {
            stateTxt.setText(R.string.waiting);
            timeTxt.setVisibility(View.INVISIBLE);
            deoilProgressBar.setVisibility(View.INVISIBLE);
            return;
        }
        try {
            // Only the 100 boundary is checked: 101 and 460 both search the side arrays, while 0
            // and negatives search the chicken arrays.
            String[] names = (String[]) MainData.class.getField((menu > 100 ? "SIDE_NAME_" : "CHICKEN_NAME_") + MainApplication.mainData.getRobotLanguage()).get(null);
            int text_idx = FryerView.findIndex(menu > 100 ? MainData.SIDE_IDX : MainData.CHICKEN_IDX, menu);
            // When the index found lies past the name array, the previous name stays shown.
            if (names.length > text_idx)
                stateTxt.setText(names[text_idx]);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        timeTxt.setText(Util.digit(min) + ":" + Util.digit(sec));
        // Visibility is restored here because the empty state hid both views.
        timeTxt.setVisibility(View.VISIBLE);
        deoilProgressBar.setVisibility(View.VISIBLE);
    }
}
