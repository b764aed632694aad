/*
 * Two-button dialog that shows a message and reports the choice to a YesNoDialogListener: the yes
 * button calls onClickYes, the no button calls onClickstop, and either one then dismisses the
 * dialog. The message is kept from the constructor and only written to the view in onCreate, once
 * the layout exists.
 */
package com.galnelia.kyochonfryingapp.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.listener.YesNoDialogListener;

public class RecipeChooseDialog extends Dialog {

    private YesNoDialogListener yesNoDialogListener;
    private String popupMsg = "";
    private TextView msgTxt;
    private TextView yesBtn,noBtn, finish_popup,stop,direct_on,direct_off,gripper_on,gripper_off,gohome,close_btn;
    private TextView colision;
    public RecipeChooseDialog(Context context, String msg, YesNoDialogListener yesNoDialogListener) {
        super(context);
        this.popupMsg = msg;
        this.yesNoDialogListener = yesNoDialogListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recipe_choose);

        msgTxt = findViewById(R.id.popupMsgTxt);
        yesBtn = findViewById(R.id.yesBtn);
        noBtn = findViewById(R.id.noBtn);
        // msgTxt is null until setContentView and findViewById have run, so the text can only be
        // set here.
        msgTxt.setText(popupMsg);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesNoDialogListener.onClickYes();
                dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no button is wired to onClickstop; this dialog calls no other listener
                // method.
                yesNoDialogListener.onClickstop();
                dismiss();
            }
        });

    }
}
