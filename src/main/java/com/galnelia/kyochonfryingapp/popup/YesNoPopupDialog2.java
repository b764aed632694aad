/*
 * Behaves the same as YesNoPopupDialog (message shown, listener notified, then dismissed) but
 * inflates dialog_yes_no_popup2, so only the layout differs.
 */
package com.galnelia.kyochonfryingapp.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.listener.YesNoDialogListener;

public class YesNoPopupDialog2 extends Dialog {

    private TextView msgTxt,yesBtn, noBtn, direct_on,direct_off,gripper_on,gripper_off,stop,gohome,colision,finish_popup,close_btn;

    private String popupMsg = "";

    private YesNoDialogListener yesNoDialogListener;

    public YesNoPopupDialog2(Context context, String popupMsg, YesNoDialogListener yesNoDialogListener) {
        super(context);
        this.popupMsg = popupMsg;
        this.yesNoDialogListener = yesNoDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_yes_no_popup2);

        msgTxt = findViewById(R.id.popupMsgTxt);
        yesBtn = findViewById(R.id.yesBtn);
        noBtn = findViewById(R.id.noBtn);

        // The listener must be non-null, because both click handlers call it without a check.
        msgTxt.setText(popupMsg);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesNoDialogListener.onClickYes();
                dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A No tap is reported through onClickstop, the same callback YesNoPopupDialog
                // uses.
                yesNoDialogListener.onClickstop();
                dismiss();
            }
        });
    }
 }
