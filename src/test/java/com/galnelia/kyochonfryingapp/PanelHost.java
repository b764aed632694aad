package com.galnelia.kyochonfryingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galnelia.kyochonfryingapp.util.SharedPrefManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Does the device's part for MainActivity under Robolectric: Wi-Fi connected and MainService
 * bound, then launches the activity.
 */
public class PanelHost {

    public static ActivityController<MainActivity> launch(Application app) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // On a device MainService is created when MainActivity binds it, after onCreate applied the
        // saved robot IP; Robolectric needs the bound service first, so that IP is applied here.
        MainApplication.mainData.setRobotIp(SharedPrefManager.getInstance(app).getRobotIP());
        MainService service = Robolectric.setupService(MainService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }
}
