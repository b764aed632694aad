/*
 * Shows one selectable recipe row made of a check icon and a label, inflated from recipe_list_item
 * into this layout. The slot index comes from the first RecipeListItem attribute when built from
 * XML, or is 0 otherwise, and is only kept for getSlotIndex. updateState restyles the row for the
 * selected or unselected state.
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

public class RecipeListItem extends ConstraintLayout {
    public static final int STATE_SELECT = 0;
    public static final int STATE_NO_SELECT = 1;

    private Context context;
    private int selectState = STATE_NO_SELECT, slotIndex;
    private TextView itemTxt;
    private View icon;

    public RecipeListItem(Context context) {
        super(context);
        this.context = context;
        init(context, 0);
    }

    public RecipeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecipeListItem);
        // Defaults to slot 0 when the attribute is absent; recycle returns the TypedArray for
        // reuse.
        int slotIndex = a.getInteger(0, 0);
        a.recycle();

        this.context = context;
        init(this.context, slotIndex);
    }

    private void init(Context context, int index) {
        LayoutInflater inflater = LayoutInflater.from(context);

        this.slotIndex = index;
        View rootView = inflater.inflate(R.layout.recipe_list_item, this, true);

        icon = rootView.findViewById(R.id.itemIcon);
        itemTxt = rootView.findViewById(R.id.completeStateTxt);
    }

    /**
     * STATE_SELECT shows the active check with blue text and STATE_NO_SELECT the inactive check
     * with t_g50 text; any other value leaves the row as it was. Resources.getColor with a theme
     * needs API 23 or newer.
     */
    public void updateState(int state) {
        switch (state) {
            case STATE_SELECT:
                icon.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_check_circle_active));
                itemTxt.setTextColor(getResources().getColor(R.color.blue, context.getTheme()));
                break;
            case STATE_NO_SELECT:
                icon.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_check_circle_inactive));
                itemTxt.setTextColor(getResources().getColor(R.color.t_g50, context.getTheme()));
                break;
            default:

                break;
        }
    }

    public int getSlotIndex() {
        return slotIndex;
    }
}
