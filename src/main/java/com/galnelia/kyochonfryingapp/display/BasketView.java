/*
 * Shows one basket slot as an inflated card whose backgrounds and text colours follow one of four
 * states: empty, ready, done or cooking. Both constructors store the context and call init, which
 * inflates view_basket_info, keeps the slot index and picks a start state from it. updateInfo sets
 * the state and writes a recipe label from the shared recipe list in MainApplication.mainData.
 * setRecipeIndex rewrites only that label.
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
import com.galnelia.kyochonfryingapp.util.Util;

public class BasketView extends ConstraintLayout {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_COOKING = 3;

    private View baseBg, headerBg;
    private TextView basketStatusTxt, recipeInfoTxt;

    private int slotIndex;
    /**
     * Stays -1 until updateInfo or setRecipeIndex stores a value, and those two read it with
     * different bases, as noted on each.
     */
    private int recipeIndex = -1;
    private int state = STATE_EMPTY;

    private Context context;

    public BasketView(Context context) {
        super(context);
        // The context must be set before init, because updateState reads it for every drawable and
        // colour.
        this.context = context;
        init(context, 0);
    }

    public BasketView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasketView);
        // Reads the first attribute of the BasketView styleable, defaulting to 0 when it is
        // absent, and init keeps it as the slot index.
        int index = typedArray.getInteger(0, 0);
        typedArray.recycle();

        this.context = context;

        init(context, index);
    }

    private void init(Context context, int index) {
        LayoutInflater inflater = LayoutInflater.from(context);
        slotIndex = index;

        View view = inflater.inflate(R.layout.view_basket_info, this, true);
        baseBg = view.findViewById(R.id.view);
        headerBg = view.findViewById(R.id.basketHeader);
        basketStatusTxt = view.findViewById(R.id.basketTxt);
        recipeInfoTxt = view.findViewById(R.id.recipeTxt);

        // Empty is applied first, so an index of 0 or above 3 keeps the empty look. Indexes 1, 2
        // and 3 then switch to ready, done and cooking.
        updateState(STATE_EMPTY);

        if(index == 1) {
            updateState(STATE_READY);
        }else if(index == 2) {
            updateState(STATE_DONE);
        }else if(index == 3) {
            updateState(STATE_COOKING);
        }

    }

    public void updateState(int state) {
        // Status text and recipe text share one colour per state. A value outside 0–3 matches no
        // case and leaves the card as it was.
        switch (state) {
            case STATE_EMPTY:
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.basket_info_empty_bg));
                headerBg.setBackground(ContextCompat.getDrawable(context, R.drawable.basket_info_empty_header));
                basketStatusTxt.setTextColor(getResources().getColor(R.color.pink, context.getTheme()));
                basketStatusTxt.setText(R.string.basket_state_empty);
                recipeInfoTxt.setTextColor(getResources().getColor(R.color.pink, context.getTheme()));
                break;
            case STATE_READY:
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.basket_info_bg));
                headerBg.setBackground(ContextCompat.getDrawable(context, R.drawable.basket_info_header));
                basketStatusTxt.setTextColor(getResources().getColor(R.color.g700, context.getTheme()));
                basketStatusTxt.setText(R.string.basket_state_ready);
                recipeInfoTxt.setTextColor(getResources().getColor(R.color.g700, context.getTheme()));
                break;
            case STATE_DONE:
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.basket_info_complete_bg));
                headerBg.setBackground(ContextCompat.getDrawable(context, R.drawable.basket_info_complete_header));
                basketStatusTxt.setTextColor(getResources().getColor(R.color.green, context.getTheme()));
                basketStatusTxt.setText(R.string.basket_state_done);
                recipeInfoTxt.setTextColor(getResources().getColor(R.color.green, context.getTheme()));
                break;
            case STATE_COOKING:
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.basket_info_cooking_bg));
                headerBg.setBackground(ContextCompat.getDrawable(context, R.drawable.basket_info_cooking_header));
                basketStatusTxt.setTextColor(getResources().getColor(R.color.sub_y500, context.getTheme()));
                basketStatusTxt.setText(R.string.basket_state_cooking);
                recipeInfoTxt.setTextColor(getResources().getColor(R.color.sub_y500, context.getTheme()));
                break;
        }
    }

    public void updateInfo(int state, int recipeIndex) {
        updateState(state);
        this.recipeIndex = recipeIndex;

        // recipeIndex is 1-based here: 3 shows the name of list element 2, while 0 or below shows
        // the bare label. Label and name are joined with no separator.
        if(recipeIndex > 0) {
            recipeInfoTxt.setText(getResources().getString(R.string.recipe) + MainApplication.mainData.getRecipeDataList().get(this.recipeIndex - 1).getRecipeName());
        }else {
            recipeInfoTxt.setText(getResources().getString(R.string.recipe));
        }
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public int getRecipeIndex() { return recipeIndex; }
    /**
     * Unlike updateInfo, the index is used 0-based here, so 3 shows list element 3. The state and
     * its colours are left unchanged.
     */
    public void setRecipeIndex(int recipeIndex) {
        this.recipeIndex = recipeIndex;
        recipeInfoTxt.setText(Util.getString(context, R.string.recipe) + MainApplication.mainData.getRecipeDataList().get(this.recipeIndex).getRecipeName());
    }
}
