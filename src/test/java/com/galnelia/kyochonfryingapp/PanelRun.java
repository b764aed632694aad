/*
 * Saves the robot IP before PanelHost.launch, because launch applies the saved IP to MainData
 * before MainService is bound. Real time passes in 100 ms sleeps so the service's background
 * polling can run, and the main looper is idled after each sleep so posted UI updates reach the
 * views. NATIVE graphics mode lets the decor view really draw into the bitmap.
 */
package com.galnelia.kyochonfryingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.util.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

/**
 * Runs the panel app in Robolectric against the robot at -Drobot.ip (127.0.0.1 unless given; the
 * robot stand-in must be running): polls it for -Dpanel.seconds (5), prints the texts on the main
 * screen and writes target/panel.png. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PanelRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The IP must be saved before launching, because PanelHost.launch reads it from
        // SharedPrefManager.
        SharedPrefManager.getInstance(app).setRobotIP(System.getProperty("robot.ip", "127.0.0.1"));
        ActivityController<MainActivity> controller = PanelHost.launch(app);
        // With no panel.seconds property this is now + 1000 × 5 = 5000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("panel.seconds", 5);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // Idling runs whatever the background threads posted to the main thread during the
            // sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = controller.get().getWindow().getDecorView();
        printTexts(screen);
        // The bitmap matches the decor view's size, so the PNG covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target/ does not exist.
        try (FileOutputStream out = new FileOutputStream("target/panel.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/panel.png");
        // Tears the activity down in lifecycle order so its service connection and threads are
        // closed.
        controller.pause().stop().destroy();
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all its
     * children, so hidden panels print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
