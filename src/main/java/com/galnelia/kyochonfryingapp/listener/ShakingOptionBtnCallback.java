/*
 * Callback contract reporting an option index, one of the three event-type codes below, and a
 * value.
 */
package com.galnelia.kyochonfryingapp.listener;

public interface ShakingOptionBtnCallback {
    public final int EVENT_OPTION_ONOFF= 0;
    public final int EVENT_OPTION_PLUS_MINUS= 1;
    public final int EVENT_OPTION_SLIDER= 2;

    void callback(int optionIndex, int eventType, int value);
}
