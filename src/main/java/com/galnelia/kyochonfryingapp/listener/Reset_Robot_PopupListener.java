/*
 * Callback contract reporting a slot index, one of the five command codes below, and an int value.
 */
package com.galnelia.kyochonfryingapp.listener;

public interface Reset_Robot_PopupListener {
    public final int COLISION_RESET = 0;
    public final int STOP_ROBOT = 1;
    public final int DIRECT_TEACHING_ONOFF = 2;
    public final int GRIPER_ONOFF = 3;
    public final int MOVEHOME= 4;
    void callback(int slotIndex, int command, int data);
}
