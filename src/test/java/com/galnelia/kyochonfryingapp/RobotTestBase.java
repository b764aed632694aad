/*
 * Provides the shared robot setup for the test classes. Each class gets one RobotStandIn serving a
 * fresh temp folder. Before each test, the SharedPrefManager singleton, MainApplication.mainData,
 * the robot's config folder and every global are reset, so nothing carries over between tests.
 * launch() records the controller that closeActivity tears down after the test. Remote paths are
 * absolute robot paths mapped into robotFolder by dropping their leading slash.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.util.SharedPrefManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import standin.RobotStandIn;

/**
 * Runs each test class against the robot stand-in on 127.0.0.1, with the robot IP setting pointed
 * there before anything connects, and launches MainActivity as the panel does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobotTestBase {
    /**
     * Shared by every test in the class, so the per-test reset below has to clear its state.
     */
    protected static RobotStandIn robot;
    protected static Path robotFolder;

    protected Application app;
    protected ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startRobot() throws IOException {
        // A new folder for each test class, so classes never see each other's files.
        robotFolder = Files.createTempDirectory("robot");
        robot = new RobotStandIn(robotFolder);
    }

    @AfterClass
    public static void stopRobot() throws IOException {
        robot.close();
    }

    @Before
    public void pointAtRobot() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = SharedPrefManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes getInstance build a new one on this test's
        // Application instead of reusing one from an earlier test.
        instance.set(null, null);
        SharedPrefManager.getInstance(app).setRobotIP("127.0.0.1");
        MainApplication.mainData = new MainData();
        MainApplication.mainData.setRobotIp("127.0.0.1");
        // Only the direct children of the config folder are deleted.
        for (File file : robotFolder.resolve(Config.STD_CONFIG_DIRECTORY.substring(1)).toFile().listFiles()) {
            file.delete();
        }
        for (int i = 0; i < RobotStandIn.GLOBAL_COUNT; i++) {
            // With every global at 0, a 0 seen later means nothing was written there.
            robot.set(i, 0);
        }
    }

    @After
    public void closeActivity() {
        // controller is null in tests that never launch. Tests that call this before relaunching
        // replace controller, so the same activity is not destroyed twice.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected MainActivity launch() {
        controller = PanelHost.launch(app);
        return controller.get();
    }

    /** Puts a file at a remote path in the robot's folder. */
    protected static void placeOnRobot(String remotePath, String text) throws IOException {
        // Dropping the leading slash makes the path relative, because Path.resolve with an
        // absolute path would ignore robotFolder.
        Files.write(robotFolder.resolve(remotePath.substring(1)), text.getBytes(StandardCharsets.UTF_8));
    }

    protected static String readOnRobot(String remotePath) throws IOException {
        return new String(Files.readAllBytes(robotFolder.resolve(remotePath.substring(1))), StandardCharsets.UTF_8);
    }

    protected static String asset(String name) throws IOException {
        // Reads the copy packaged in the app's assets, which an upload should reproduce on the
        // robot.
        return new String(RuntimeEnvironment.getApplication().getAssets().open(name).readAllBytes(), StandardCharsets.UTF_8);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Runs the main looper's posted work until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any sleep, so one that already holds returns at once.
        // Otherwise the loop polls every 50 ms and idles the looper in between.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets threads that should send nothing have their chance to, then runs posted work. */
    protected static void settle() throws InterruptedException {
        // A fixed one-second wait, with no condition to poll for.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
