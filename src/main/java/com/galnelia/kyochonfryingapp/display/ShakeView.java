/*
 * Shows a shaking status card that only swaps its background: the empty one for STATE_WAIT and the
 * filled one for STATE_RUN or any other value. It inflates view_shake_item into itself and starts
 * in the running look.
 */
package com.galnelia.kyochonfryingapp.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galnelia.kyochonfryingapp.R;

public class ShakeView extends ConstraintLayout {
    public static final int STATE_WAIT = 0;
    public static final int STATE_RUN = 1;

    private Context context;
    /**
     * With attachToRoot true, inflate returns this view itself, so the backgrounds set in
     * updateState land on the ShakeView.
     */
    View rootView;

    public ShakeView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        rootView = inflater.inflate(R.layout.view_shake_item, this, true);

        updateState(STATE_RUN);
    }

    public void updateState(int state) {
        switch (state) {
            case STATE_WAIT:
                rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.fryer_info_empty_bg));
                break;
            case STATE_RUN:
            default:
                rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.fryer_info_bg));
                break;
        }
    }
}
