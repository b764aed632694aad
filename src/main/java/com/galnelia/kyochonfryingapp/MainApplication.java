/*
 * Keeps one static MainData, created at class load; MainService reads the robot IP from it.
 */
package com.galnelia.kyochonfryingapp;

import android.app.Application;

import com.galnelia.kyochonfryingapp.data.MainData;

public class MainApplication extends Application {
    public static MainData mainData = new MainData();

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
