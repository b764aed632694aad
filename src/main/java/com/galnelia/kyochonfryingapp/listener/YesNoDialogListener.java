/*
 * Callback contract with one method per dialog button; as an interface, every implementer must
 * supply all ten, even as empty bodies.
 */
package com.galnelia.kyochonfryingapp.listener;

public interface YesNoDialogListener {
    void onClickYes();

    void onClickstop();

    void onClickdirect_On();

    void onClickdirect_Off();

    void onClickdGripper_On();

    void onClickdGripper_Off();
    void onClickHome();
    void onClickHome_off();
    void onClickReset();
    void onClickfinish();
}
